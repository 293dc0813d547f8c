/*
 * Single-constant enum whose toPx converts dp to pixels using the system display density, rounded
 * to the nearest pixel.
 */
package com.welbelix.fusionsdk.util;

import android.content.res.Resources;

/**
 * 尺寸换算: DisplayHelper.dip.toPx(320) 把 dp 换成像素。
 */
enum DisplayHelper {
	dip;

	final int toPx(int value) {
		// Adding 0.5 before the int cast rounds to the nearest value: 15dp at density 1.5 is 22.5,
		// which gives 23.
		return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
