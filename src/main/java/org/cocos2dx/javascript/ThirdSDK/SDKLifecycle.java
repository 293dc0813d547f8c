/*
 * Ties FusionSDK to the host Activity's lifecycle through the SDKClass hooks. init gives
 * SDKAdapter the same context and starts FusionSDK with an SDKListener that relays results to JS.
 * Every override calls super first and then forwards the same event to FusionSDK. Where the SDK
 * needs an Activity, the override casts getContext(), so that context must be an Activity.
 */
package org.cocos2dx.javascript.ThirdSDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.FsInitParams;

import org.cocos2dx.javascript.service.SDKClass;

public class SDKLifecycle extends SDKClass {
    @Override
    public void init(Context context) {
        super.init(context);
        // SDKAdapter receives the same context here, so its requests and this class's lifecycle
        // forwarding target one Activity.
        SDKAdapter.Instance().init(context);
        FsInitParams initParam = new FsInitParams();
        initParam.logLevel = 1;
        initParam.showSubmitDataTipDialog = true;
        // The listener is built for the same Activity, and init success or failure reaches JS
        // through it as onInitSuccess or onInitFailed.
        FusionSDK.getInstance().init((Activity) context, initParam, new SDKListener((Activity) context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts getContext() to Activity, as most hooks below do; a non-Activity context throws
        // ClassCastException here.
        FusionSDK.getInstance().onCreate((Activity)getContext(), savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        FusionSDK.getInstance().onResume((Activity)getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        FusionSDK.getInstance().onPause((Activity) getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FusionSDK.getInstance().onDestroy((Activity)getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FusionSDK.getInstance().onActivityResult((Activity)getContext(), requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This hook, onBackPressed, onConfigurationChanged and onSaveInstanceState forward without
        // passing the Activity.
        FusionSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        FusionSDK.getInstance().onRestart((Activity) getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        FusionSDK.getInstance().onStop((Activity) getContext());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FusionSDK.getInstance().onBackPressed();
    }

    @Override
    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {
        // Only delegates to super; FusionSDK is not given the GL view.
        super.setGLSurfaceView(glSurfaceView);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FusionSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FusionSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        FusionSDK.getInstance().onStart((Activity) getContext());
    }

    @Override
    public Context attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The value from super.attachBaseContext is ignored, and the caller gets whatever context
        // FusionSDK returns for base.
        return FusionSDK.getInstance().attachBaseContext(base);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FusionSDK.getInstance().onWindowFocusChanged((Activity)getContext(), hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FusionSDK.getInstance().onRequestPermissionsResult((Activity) getContext(), requestCode, permissions, grantResults);
    }

    @Override
    public Context getContext() {
        // Only delegates to super; every Activity cast in this class depends on this value.
        return super.getContext();
    }
}
