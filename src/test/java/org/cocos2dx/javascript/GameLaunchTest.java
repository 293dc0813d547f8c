/*
 * Checks that the manifest's launch intent opens SDKLaunchActivity, which shows the splash layout
 * with a first frame and a running animation and starts nothing yet. After three seconds of
 * main-looper time it must start AppActivity and finish itself. Robolectric's ActivityController
 * drives the lifecycle, and GameTestSupport.passTime advances the looper clock one second per
 * step.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the manifest's launcher shows the splash, then opens the game activity. */
@RunWith(RobolectricTestRunner.class)
public class GameLaunchTest {

    @Test
    public void launcherShowsAnimatedSplashThenOpensGameActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // Taking the intent from the package manager gives the activity the same intent Android's
        // launcher would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SDKLaunchActivity> launcher =
                Robolectric.buildActivity(SDKLaunchActivity.class, launch).create().start().postCreate(null).resume();
        SDKLaunchActivity splash = launcher.get();

        ImageView image = splash.getWindow().getDecorView().findViewWithTag("image_view_splash");
        assertNotNull("mk_game_splash_layout shown", image);
        assertNotNull("first frame mk_game_splash_p_1", image.getDrawable());
        assertNotNull("frame animated", image.getAnimation());
        // peek leaves the started-intent queue untouched, so the intent read at the end is still
        // the first one the splash started.
        assertNull("game opens only after the splash", shadowOf(app).peekNextStartedActivity());

        // The activity is made visible before any time passes, which completes the lifecycle
        // Android reaches on screen.
        launcher.visible();
        GameTestSupport.passTime(3);
        // Consumes the first started intent; it must name AppActivity, and the splash must have
        // called finish.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
