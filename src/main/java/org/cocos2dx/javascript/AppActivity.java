/*
 * Hosts the game and relays Activity events to one SDKLifecycle instance. Each override calls
 * super first and then the SDKLifecycle method of the same name, so SDK code sees each event after
 * the framework has handled it. attachBaseContext takes its base context from sdkLifecycle.
 * onCreate initializes sdkLifecycle and then starts the ad managers.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.game.ADManager;

import org.cocos2dx.javascript.AdSDK.AdSDKAdapter;
import org.cocos2dx.javascript.ThirdSDK.SDKLifecycle;

/**
 * Game activity: starts the SDKs and forwards every lifecycle callback to SDKLifecycle.
 */
public class AppActivity extends Activity {
    /**
     * Initialized during construction, so the object already exists when the framework calls
     * attachBaseContext, which comes before onCreate.
     */
    private final SDKLifecycle sdkLifecycle = new SDKLifecycle();

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context that sdkLifecycle returns becomes this activity's base context.
        super.attachBaseContext(sdkLifecycle.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come first: the other callbacks cast getContext() to this activity
        sdkLifecycle.init(this);
        sdkLifecycle.onCreate(savedInstanceState);
        // The ad initialization runs after sdkLifecycle has handled onCreate: AdSDKAdapter starts
        // first, then ADManager.
        AdSDKAdapter.Instance().init(this);
        ADManager.getInstance().Init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdkLifecycle.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkLifecycle.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkLifecycle.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkLifecycle.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkLifecycle.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdkLifecycle.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdkLifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkLifecycle.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // By the time SDK code hears the back press, the default Activity handling in super has
        // already begun finishing the activity.
        sdkLifecycle.onBackPressed();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sdkLifecycle.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // SDK code writes into the same bundle after super has stored the view state.
        sdkLifecycle.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdkLifecycle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sdkLifecycle.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results for requests made with this activity arrive here, and SDK code
        // receives them only through this forward.
        sdkLifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
