/*
 * Drives the game activity's SDK init against StandInServer. A normal launch must report
 * onInitSuccess to JS and bind MkSDK to the activity. Server switches set before the activity is
 * built instead make init stop at an update dialog. openGameUntilDialog fixes the order: reset the
 * server and output capture, apply the switch, set up AppActivity directly without the splash,
 * then run the looper until a dialog is recorded. Clicks idle the looper so their handlers finish
 * before the started intent is read.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.GameTestSupport.jsReceived;
import static org.cocos2dx.javascript.GameTestSupport.launchGame;
import static org.cocos2dx.javascript.GameTestSupport.passTime;
import static org.cocos2dx.javascript.GameTestSupport.waitFor;
import static org.cocos2dx.javascript.GameTestSupport.waitForJs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.mk.sdk.MkSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** Job 3: SDK init from the game activity, and its update-dialog paths. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    private static final String INIT_SUCCESS = "SDKListener.onInitSuccess";

    @Test
    public void gameActivityInitRunsChannelAndFusionInitThenTellsJs() {
        AppActivity game = launchGame();
        // The msg value is itself a JSON string, hence the doubled escaping: JS receives an object
        // whose msg holds channelName and an empty creative.
        assertTrue(jsReceived(INIT_SUCCESS + "({\"msg\":\"{\\\"channelName\\\":\\\"mike\\\",\\\"creative\\\":\\\"\\\"}\"})"));
        // The SDK singleton keeps the exact activity instance launchGame returned as its context.
        assertSame(game, MkSDK.getInstance().getContext());
    }

    @Test
    public void channelNewVersionDownloadOpensTheLink() {
        AlertDialog dialog = openGameUntilDialog(() -> StandInServer.setChannelNewVersion(true));
        // With the channel new-version switch on, the dialog message is exactly the version label.
        assertEquals("版本：1.0.1", shadowOf(dialog).getMessage().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertViewOpened("http://127.0.0.1:18089/download/game.apk");
    }

    @Test
    public void channelNewVersionOtherButtonGoesOnWithInit() {
        AlertDialog dialog = openGameUntilDialog(() -> StandInServer.setChannelNewVersion(true));
        // Init success stays held back while the dialog is showing; only the negative button lets
        // init go on.
        assertFalse(jsReceived(INIT_SUCCESS));
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        waitForJs(INIT_SUCCESS);
    }

    @Test
    public void fusionVersionStatus1ShowsUpdateDialogWithDownloadLink() {
        String url = "http://127.0.0.1:18089/download/fusion.apk";
        AlertDialog dialog = openGameUntilDialog(() -> StandInServer.setFusionNewVersion(url));
        // startsWith, because the fusion dialog message carries more text after the version label.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("版本：1.0.1"));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertViewOpened(url);
        // Two seconds of looper time with neither init callback show that init stays stopped once
        // the download link opens.
        passTime(2);
        assertFalse(jsReceived(INIT_SUCCESS) || jsReceived("SDKListener.onInitFailed"));
    }

    /** Opens the game activity against a stand-in server set up by {@code knob}; returns the dialog init shows. */
    private static AlertDialog openGameUntilDialog(Runnable knob) {
        // The server must be reset before the knob runs, since the reset would otherwise undo the
        // switch.
        GameTestSupport.startServer();
        knob.run();
        // setup runs create through resume, which starts init without the launcher.
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor("an update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the click handler posted, such as starting the view intent or
        // resuming init.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertViewOpened(String url) {
        // Consumes the next started intent, which must be a VIEW intent carrying the download
        // link.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }
}
