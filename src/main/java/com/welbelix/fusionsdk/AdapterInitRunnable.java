package com.welbelix.fusionsdk;

	final class AdapterInitRunnable implements Runnable{

		final InitPermissionCallback outer;

		AdapterInitRunnable(InitPermissionCallback outer){
			this.outer = outer;
		}

		@Override
		public void run() {
			outer.sdk._adapter.initSDK(outer.activity);
		}
	}
