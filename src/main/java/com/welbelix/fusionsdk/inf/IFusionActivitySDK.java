/*
 * Lifecycle and result events of the game Activity, meant to be called from the matching Activity
 * callbacks. Methods that act on the screen receive the Activity, while onSaveInstanceState,
 * onNewIntent, onBackPressed and onConfigurationChanged get only their event data.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏Activity的生命周期接口
 */
public interface IFusionActivitySDK {

	public void onCreate(Activity activity, Bundle savedInstanceState);

	public void onStart(Activity activity);

	public void onRestart(Activity activity);

	public void onResume(Activity activity);

	public void onPause(Activity activity);

	public void onStop(Activity activity);

	public void onDestroy(Activity activity);

	public void onSaveInstanceState(Bundle savedInstanceState);

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public void onNewIntent(Intent intent);

	public void onBackPressed();

	public void onConfigurationChanged(Configuration newConfig);

	public void onWindowFocusChanged(Activity activity, boolean hasFocus);

	/**
	 * Receives the same arrays as Activity.onRequestPermissionsResult, where permissions and
	 * grantResults line up index by index.
	 */
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
