/*
 * Reads the app's version name and the active network's DNS servers. Every failure becomes a
 * logged error and an empty string.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;

import java.net.InetAddress;

/**
 * 应用和网络信息
 */
public class AppInfoUtil {

	/**
	 * 应用的版本名; 读取失败时返回""
	 */
	public static String getVersionName(Activity activity) {
		// The cast makes this call resolve to the private Context overload. Without it, the call
		// would bind back to this method and recurse.
		return getVersionName((Context) activity);
	}

	/**
	 * 应用的版本名(给 Bugly); 读取失败时返回""
	 */
	public static String getAppVersion(Application application) {
		return getVersionName((Context) application);
	}

	private static String getVersionName(Context context) {
		try {
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return versionName == null ? "" : versionName;
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
			return "";
		}
	}

	/**
	 * 当前网络的DNS服务器, 逗号分隔; 没有网络或读取失败时返回""
	 */
	public static String getDns(Activity activity) {
		StringBuilder sb = new StringBuilder();
		try {
			ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			// When no link properties are available, nothing is appended and the result stays
			// empty.
			LinkProperties linkProperties = cm.getLinkProperties(cm.getActiveNetwork());
			if (linkProperties != null) {
				for (InetAddress address : linkProperties.getDnsServers()) {
					// A comma goes before every address except the first, so two servers give A,B.
					if (sb.length() > 0) {
						sb.append(",");
					}
					sb.append(address.getHostAddress());
				}
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return sb.toString();
	}
}
