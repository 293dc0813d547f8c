/*
 * Forwards each activity lifecycle, result, permission and configuration callback to the IAdapter
 * in the public _adapter field, and does nothing while that field is null. So whoever assigns the
 * field decides which adapter receives the callbacks. onDestroy also does extra work after the
 * adapter's own onDestroy: it dismisses the shared loading dialog and calls
 * DestroyCleanup.cleanup.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.inf.IFusionActivitySDK;
import com.welbelix.fusionsdk.util.DestroyCleanup;
import com.welbelix.fusionsdk.util.LoadingProgressDialog;

public class FusionActivitySDK implements IFusionActivitySDK {
	/**
	 * Public and assigned from outside this class; while it is null, every callback below is
	 * dropped.
	 */
	public IAdapter _adapter = null;

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		if (_adapter != null)
			_adapter.onCreate(activity, savedInstanceState);		
	}

	@Override
	public void onStart(Activity activity) {
		if (_adapter != null)
			_adapter.onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		if (_adapter != null)
			_adapter.onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		if (_adapter != null)
			_adapter.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		if (_adapter != null)
			_adapter.onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		if (_adapter != null)
			_adapter.onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		// The dialog dismissal and cleanup run only when an adapter is set, and always after the
		// adapter's own onDestroy, so the adapter still runs before the shared state is cleared.
		if (_adapter != null){
			_adapter.onDestroy(activity);

			LoadingProgressDialog.getInstance().disProgressDialog();
			DestroyCleanup.cleanup();
		}
	}

	/**
	 * Takes no activity, unlike most callbacks here, and passes the bundle on unchanged.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		if (_adapter != null)
			_adapter.onSaveInstanceState(savedInstanceState);		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (_adapter != null)
			_adapter.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (_adapter != null)
			_adapter.onNewIntent(intent);
	}

	@Override
	public void onBackPressed() {
		if (_adapter != null)
			_adapter.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (_adapter != null)
			_adapter.onConfigurationChanged(newConfig);		
	}

	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		if (_adapter != null)
			_adapter.onWindowFocusChanged(activity, hasFocus);
	}

	/**
	 * Request code, permissions and grant results are passed on unchanged, with no check that the
	 * arrays match in length.
	 */
	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		if (_adapter != null)
			_adapter.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

}
