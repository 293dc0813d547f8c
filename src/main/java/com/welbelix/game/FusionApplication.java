/*
 * On create, passes the Application stored in UsLocalSaveHelper, not this instance, to
 * AdApplicationHelper to start the ad SDK.
 */
package com.welbelix.game;

import android.app.Application;

import com.welbelix.game.helper.AdApplicationHelper;
import com.welbelix.game.helper.UsLocalSaveHelper;

public class FusionApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AdApplicationHelper.getInstance().onCreate(UsLocalSaveHelper.getInstance().getFsApplication());
	}
}
