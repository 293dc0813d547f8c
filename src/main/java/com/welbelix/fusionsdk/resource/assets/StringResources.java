/*
 * Looks up a string resource by name at run time through the stored application context, and falls
 * back to the key itself.
 */
package com.welbelix.fusionsdk.resource.assets;

import android.content.Context;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

/**
 * 文字资源: 按名字在应用的 string 资源(res/values/fs_strings.xml)里查找。
 */
public class StringResources {

	/**
	 * 找不到应用或资源时返回 key 本身
	 */
	public static String getString(String key) {
		Context context = UsLocalSaveHelper.getInstance().getFsApplication();
		if (context == null) {
			return key;
		}
		// getIdentifier returns 0 when the app package has no string of that name, so a key such
		// as fs_unknown comes back unchanged.
		int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
		if (id == 0) {
			return key;
		}
		return context.getString(id);
	}
}
