/*
 * Channel-side Application hooks called through a proxy: create, base-context attach,
 * configuration change and terminate, none of which return a value.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 渠道Application监听器：由FsApplicationHelper按sdk名反射创建 (SDK&lt;name&gt;Application)
 */
public interface IApplicationListener {

	public void onProxyCreate(Application application);

	public void onProxyAttachBaseContext(Context base);

	public void onProxyConfigurationChanged(Configuration newConfig);

	public void onTerminate();
}
