/*
 * Deferred call that starts SDK init on sdk._adapter, using the sdk and activity of the given
 * InitPermissionCallback; both are read when run executes, not at construction.
 */
package com.welbelix.fusionsdk;

	final class AdapterInitRunnable implements Runnable{

		final InitPermissionCallback initCallback;

		AdapterInitRunnable(InitPermissionCallback initCallback){
			this.initCallback = initCallback;
		}

		@Override
		public void run() {
			initCallback.sdk._adapter.initSDK(initCallback.activity);
		}
	}
