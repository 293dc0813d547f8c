/*
 * Static helper that sets a Drawable on an ImageView, which must be non-null.
 */
package com.welbelix.fusionsdk.resource.assets;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Drawable 工具类
 */
public class DrawableUtil {

	/**
	 * 把图片设置到 ImageView 上
	 */
	public static void applyDrawable(ImageView imageView, Drawable drawable) {
		imageView.setImageDrawable(drawable);
	}
}
