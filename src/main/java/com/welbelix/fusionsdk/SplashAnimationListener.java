package com.welbelix.fusionsdk;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.welbelix.fusionsdk.resource.assets.DrawableUtil;

import java.util.List;

/**
 * Each frame fades in and out; after every second repeat the image is fully faded out, so the
 * next frame is swapped in then. The end of the animation ends the splash.
 */
final class SplashAnimationListener implements Animation.AnimationListener {

	final FusionSDKLaunchActivity activity;
	final List<Drawable> list;
	/**
	 * Counts repeats; frame n is applied at repeat 2n.
	 */
	private int repeatCount = 0;

	SplashAnimationListener(FusionSDKLaunchActivity activity, List<Drawable> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		repeatCount++;
		// Repeat 2 shows list[1] and repeat 4 shows list[2]; odd repeats fall mid-cycle. A null
		// entry leaves the previous image up. list[0] is never applied here.
		if (repeatCount % 2 == 0 && list.get(repeatCount / 2) != null) {
			DrawableUtil.applyDrawable(activity.splashImage, list.get(repeatCount / 2));
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Ends the splash whatever frame was last shown.
		activity.finishSplash();
	}
}
