/*
 * Receives FusionActivityHelper's init result for FusionSDKLaunchActivity and builds the splash
 * screen; success and failure run the same steps, so a failed init still reaches onSplashFinish.
 */
package com.welbelix.fusionsdk;

import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.resource.assets.ResourceHelper;
import com.welbelix.fusionsdk.util.MkUtil;

final class LaunchInitCallback implements IAdapterHelperCallback {

    final FusionSDKLaunchActivity activity;

    LaunchInitCallback(FusionSDKLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitSuccess(String msg) {
        // Images are looked up as mk_game_splash_l_N in landscape and mk_game_splash_p_N in
        // portrait.
        if (MkUtil.isLandScape(activity)) {
            activity.splashImagePrefix = "mk_game_splash_l_";
        } else {
            activity.splashImagePrefix = "mk_game_splash_p_";
        }

        // Only image 1 is checked; if it is absent the animation is skipped even when later
        // numbers exist, since startSplashAnimation is never called.
        int hasSplash = activity.getResources().getIdentifier(activity.splashImagePrefix + "1", "drawable", activity.getApplicationInfo().packageName);

        activity.splashLayout = ResourceHelper.getInstance(activity).inflateLayout("mk_game_splash_layout");
        activity.setContentView(activity.splashLayout);

        if (hasSplash != 0) {
            activity.startSplashAnimation();
        } else {
            activity.finishSplash();
        }

        // Applied after the animation starts or finishSplash runs; the default TRANSPARENT is 0
        // and leaves the layout's own background.
        if (activity.getBackgroundColor() != 0) {
            activity.splashLayout.setBackgroundColor(activity.getBackgroundColor());
        }
    }

    @Override
    public final void onInitFailed(int usCode, int usValue, String msg) {
        if (MkUtil.isLandScape(activity)) {
            activity.splashImagePrefix = "mk_game_splash_l_";
        } else {
            activity.splashImagePrefix = "mk_game_splash_p_";
        }

        int hasSplash = activity.getResources().getIdentifier(activity.splashImagePrefix + "1", "drawable", activity.getApplicationInfo().packageName);

        activity.splashLayout = ResourceHelper.getInstance(activity).inflateLayout("mk_game_splash_layout");
        activity.setContentView(activity.splashLayout);

        if (hasSplash != 0) {
            activity.startSplashAnimation();
        } else {
            activity.finishSplash();
        }

        if (activity.getBackgroundColor() != 0) {
            activity.splashLayout.setBackgroundColor(activity.getBackgroundColor());
        }
    }
}
