/*
 * Application lifecycle callbacks that receive the context or application as a parameter instead
 * of running inside an Application.
 */
package com.welbelix.game.inf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IAdFusionApplication {
	public void attachBaseContext(Context base);

	public void onCreate(Application application);

	public void onConfigurationChanged(Context context, Configuration newConfig);

	public void onTerminate(Context context);
}
