/*
 * Shows and hides the channel SDK's floating button over the game, and clicks it before and after
 * a guest login. Before login the click only raises a toast and starts no activity; after login it
 * starts the user center. floatView looks the button up by id name inside the game's content view,
 * so null means it has been removed.
 */
package org.cocos2dx.javascript.sdk;

import static org.cocos2dx.javascript.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mk.sdk.ui.activity.users.MKUserCenterActivity;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the floating button over the game opens the user center, or says nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
public class SDKFusionFloatViewTest {

    @Test
    public void floatViewShowsOpensUserCenterAndGoes() {
        AppActivity game = launchGame();
        SDKFusion.showFloatView(true);
        waitFor("the float view", () -> floatView(game) != null);
        assertEquals(View.VISIBLE, floatView(game).getVisibility());

        floatView(game).performClick();
        // The toast says that no user is logged in, and the click must start no screen.
        assertEquals("用户未登陆", ShadowToast.getTextOfLatestToast());
        assertNull(openStartedActivity());

        guestLogin();
        floatView(game).performClick();
        assertTrue(openStartedActivity() instanceof MKUserCenterActivity);

        SDKFusion.showFloatView(false);
        waitFor("the float view removed", () -> floatView(game) == null);
    }

    private static void guestLogin() {
        SDKFusion.login();
        Activity main = openStartedActivity();
        click(main, "mk_guest_login_btn");
        waitForJs("SDKListener.onLoginSuccess");
        // The empty loop pops each activity the login started from Robolectric's queue until it
        // returns null.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the login opened on its way
        }
    }

    private static void click(Activity screen, String id) {
        screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName())).performClick();
    }

    private static View floatView(Activity game) {
        ViewGroup content = game.findViewById(android.R.id.content);
        return content.findViewById(game.getResources().getIdentifier("mk_float_view_btn", "id", game.getPackageName()));
    }
}
