/*
 * Opens the channel SDK's exit screen through SDKFusion.exit and presses its buttons by
 * resource-id name, looked up at run time with getIdentifier. The exit button must finish the
 * screen, close the fusion loading dialog opened beforehand and send onExitSuccess to the script.
 * The stay button must finish the screen and send nothing, even after passTime.
 */
package org.cocos2dx.javascript.sdk;

import static org.cocos2dx.javascript.GameTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.mk.sdk.ui.activity.other.MKExitActivity;
import com.welbelix.fusionsdk.util.LoadingProgressDialog;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 12: the channel SDK's exit screen; exit tells the game, stay sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class SDKFusionExitTest {

    @Test
    public void exitButtonCleansUpAndTellsTheGame() {
        AppActivity game = launchGame();
        assertTrue(SDKFusion.isShowExitDialog());
        LoadingProgressDialog.getInstance().showProgressDialog(game, "loading");

        Activity exit = openExitScreen();
        click(exit, "mk_exit_btn");
        waitForJs("SDKListener.onExitSuccess()");
        assertTrue(exit.isFinishing());
        assertFalse("the fusion loading dialog is closed", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void stayButtonClosesTheScreenOnly() {
        launchGame();
        Activity exit = openExitScreen();
        click(exit, "mk_stay_btn");
        passTime(3);
        assertTrue(exit.isFinishing());
        assertFalse(jsReceived("SDKListener.onExitSuccess"));
    }

    private static Activity openExitScreen() {
        SDKFusion.exit();
        Activity[] screen = new Activity[1];
        // The lambda writes into a one-element array because a lambda can capture only effectively
        // final locals.
        waitFor("the exit screen", () -> (screen[0] = openStartedActivity()) != null);
        assertTrue(screen[0] instanceof MKExitActivity);
        return screen[0];
    }

    private static void click(Activity screen, String id) {
        screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName())).performClick();
    }
}
