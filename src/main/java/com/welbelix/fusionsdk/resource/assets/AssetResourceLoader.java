/*
 * Lazily created singleton that reads drawables and layouts from the APK's assets folder. When a
 * file is missing or cannot be parsed, it returns null instead of throwing. It keeps the Resources
 * and AssetManager of the Context passed to the first getInstance call, and later calls ignore
 * their argument.
 */
package com.welbelix.fusionsdk.resource.assets;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import java.io.InputStream;

/**
 * asset 资源加载器
 */
public class AssetResourceLoader {

	/**
	 * The tag uses ResourceHelper's class name, so this loader's log lines appear under that tag.
	 */
	private static final String TAG = ResourceHelper.class.getSimpleName();

	Resources resources;
	Context context;
	AssetManager assets;

	private static AssetResourceLoader instance;

	private AssetResourceLoader(Context context) {
		this.context = context;
		resources = this.context.getResources();
		assets = resources.getAssets();
	}

	public static AssetResourceLoader getInstance(Context context) {
		// Once the instance exists, the lock is skipped. The second check inside the lock stops
		// concurrent first callers from each building a loader.
		if (instance != null) {
			return instance;
		}
		synchronized (AssetResourceLoader.class) {
			if (instance == null) {
				instance = new AssetResourceLoader(context);
			}
		}
		return instance;
	}

	/**
	 * 加載Asset中的Drawable
	 * 
	 * @param name
	 * @return 如果不存在返回null
	 */
	public final Drawable loadDrawable(String name) {
		InputStream is = null;
		try {
			is = assets.open(name);
			TypedValue tv = new TypedValue();
			// Marking the stream as high density (240 dpi) makes the decoder scale the bitmap to
			// the screen's density; for example, a 48-pixel image becomes 96 pixels on a 480 dpi
			// screen.
			tv.density = DisplayMetrics.DENSITY_HIGH;
			return Drawable.createFromResourceStream(resources, tv, is,
					null);

		} catch (Exception e) {
			Log.d(TAG, "", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception err) {
					/* ignore */
				}

			}

		}

		return null;
	}

	/**
	 * 加載Asset中的Drawable xml
	 * 
	 * @param resources
	 * @param name
	 * @return 如果不存在返回null
	 */
	public final Drawable loadDrawableXml(Resources resources, String name) {
		Drawable drawable = null;
		XmlResourceParser parser = null;
		try {
			// openXmlResourceParser takes a path inside the APK, so the assets/ prefix is needed.
			String path = "assets/" + name;
			parser = assets.openXmlResourceParser(path);
			// The parser is closed in finally whether or not createFromXml succeeds, and any
			// failure leaves drawable null.
			drawable = Drawable.createFromXml(resources, parser);

		} catch (Exception e) {

			Log.d(TAG, "", e);
		} finally {
			if (parser != null) {
				parser.close();
			}
		}

		return drawable;
	}
	/**
	 * 加載Asset中的Layout
	 * 
	 * @param name
	 * @return 如果不存在返回null
	 */
	public final View loadLayout(String name) {
		// 加載Xml
		View view = null;
		XmlResourceParser parser = null;
		try {

			String path = "assets/" + name;

			parser = assets.openXmlResourceParser(path);

			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflating with a null parent means the root element's layout_ attributes are not
			// applied until the caller attaches the view to a parent.
			view = inflater.inflate(parser, null);
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} finally {
			if (parser != null) {
				try {
					parser.close();
				} catch (Exception e) {
				}
			}

		}
		return view;
	}


}
