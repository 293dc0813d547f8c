package com.welbelix.fusionsdk.inf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application生命周期接口。
 * Same four methods as com.welbelix.game.inf.IAdFusionApplication; kept apart so the fusion
 * layer does not depend on the game layer.
 */
public interface IFusionApplication {
	public void attachBaseContext(Context base);

	public void onCreate(Application application);

	/**
	 * Takes a Context here, while ApplicationLifecycleHelper.onConfigurationChanged takes the
	 * Application.
	 */
	public void onConfigurationChanged(Context context, Configuration newConfig);

	public void onTerminate(Context context);
}
