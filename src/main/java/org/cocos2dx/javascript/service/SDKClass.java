/*
 * Base class whose hooks do nothing by default, except attachBaseContext, which returns the given
 * context unchanged so the activity keeps its normal base.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * SDK接入基类: the game activity calls these from its own lifecycle callbacks; a subclass
 * overrides what it needs. Only init keeps something: the context, returned by getContext().
 */
public abstract class SDKClass {
    /**
     * Null until init runs. Any hook that uses getContext() therefore relies on init having been
     * called first.
     */
    private Context mainActive = null;

    public void init(Context context) {
        this.mainActive = context;
    }

    public Context getContext() {
        return this.mainActive;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onBackPressed() {
    }

    /**
     * AppActivity does not forward anything to this hook; it only runs if some other caller passes
     * a GLSurfaceView.
     */
    public void setGLSurfaceView(GLSurfaceView view) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * When called from an activity's attachBaseContext, the returned context becomes that
     * activity's base context.
     */
    public Context attachBaseContext(Context base) {
        return base;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
