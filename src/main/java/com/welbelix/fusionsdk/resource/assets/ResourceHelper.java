/*
 * Looks up layouts and drawables by name among the app's compiled resources. When no resource id
 * exists, it falls back to files under the assets folder. Both paths share one singleton built on
 * the application context. The fallback hands AssetResourceLoader the name with a type folder and
 * file extension added.
 */
package com.welbelix.fusionsdk.resource.assets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 资源加载帮助类
 */
public class ResourceHelper {
	public static boolean enabled = false;
	private String packageName;
	private Resources resources;
	private Context context;
	private AssetResourceLoader loader;
	private LayoutInflater inflater;
	private static volatile ResourceHelper instance;

	private ResourceHelper(Context context) {
		// Keeping the application context stops the singleton from holding an activity. The same
		// context also seeds the loader singleton.
		this.context = context.getApplicationContext();
		loader = AssetResourceLoader.getInstance(this.context);
		resources = this.context.getResources();
		packageName = this.context.getApplicationInfo().packageName;
		inflater = LayoutInflater.from(this.context);
	}

	public static ResourceHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (ResourceHelper.class) {
				if (instance == null) {
					instance = new ResourceHelper(context);
				}
			}
		}
		return instance;
	}

	public final View inflateLayout(String name) {
		int id = resources.getIdentifier(name, "layout", packageName);
		// getIdentifier returns 0 when no such resource exists. For example, the name "login" then
		// becomes "layout/login.xml" and is read from assets.
		if (id == 0) {
			name = "layout/" + name + ".xml";
			return loader.loadLayout(name);
		} else {
			return inflater.inflate(id, null);
		}
	}

	public final Drawable getDrawable(String name) {
		int id = resources.getIdentifier(name, "drawable", packageName);
		if (id == 0) {
			name = "drawable/" + name + ".png";
			return loader.loadDrawable(name);
		} else {
			return resources.getDrawable(id);
		}
	}

	/**
	 * Same id lookup as getDrawable. Only the asset fallback differs: it parses
	 * drawable/<name>.xml instead of decoding a PNG.
	 */
	public final Drawable getDrawableXml(String name) {
		int id = resources.getIdentifier(name, "drawable", packageName);
		if (id == 0) {
			name = "drawable/" + name + ".xml";
			return loader.loadDrawableXml(resources, name);
		} else {
			return resources.getDrawable(id);
		}
	}


}
