/*
 * The game activity is started with SDK_INT forced to 28, so SDK init asks for READ_PHONE_STATE.
 * The test answers the system permission screen by sending a result intent back to the activity.
 * It then clicks buttons in the latest dialog by their label. Every test refuses the phone
 * permission first and then follows one path: cancel ends the app, a grant made in settings
 * resumes init, or the rationale dialog asks again. SDK_INT is a static field changed by
 * reflection, so @After puts it back after each test.
 */
package com.welbelix.fusionsdk.helper;

import static org.cocos2dx.javascript.GameTestSupport.jsReceived;
import static org.cocos2dx.javascript.GameTestSupport.waitForJs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameTestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The phone permission SDK init asks for on a pre-Android-10 device, and what a refusal leads to. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    /**
     * NAMES and RESULTS are the extras the platform's permission screen returns; Activity turns a
     * result carrying them into onRequestPermissionsResult, so answer() builds one in that form.
     */
    private static final String PHONE = "android.permission.READ_PHONE_STATE";
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private AppActivity game;

    @After
    public void restoreSdk() {
        // Without this reset, tests that run later in the same JVM would still see API level 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    @Test
    public void refusalShowsSettingsTipAndCancelEndsTheApp() {
        startGameAndRefusePhone();
        // A refusal with no rationale flag shows the tip that points to the settings screen.
        assertTrue(dialogHas("允许 电话 权限"));
        click("取消");
        assertTrue(game.isFinishing());
        // Cancel both finishes the activity and kills its own process, and JS never hears that
        // init started.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(jsReceived("SDKListener.onInit"));
    }

    @Test
    public void permissionGivenInSettingsGoesOnWithInit() {
        startGameAndRefusePhone();
        click("设置");
        // The settings button starts the app details screen for a result, addressed to this app's
        // package.
        ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals("package:org.cocos2dx.javascript", settings.intent.getDataString());

        // The grant has to exist before the result arrives, because the activity checks the
        // permission again when settings returns.
        shadowOf(game.getApplication()).grantPermissions(PHONE);
        shadowOf(game).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // init goes on to the channel SDK, which asks for storage next
        answer("android.permission.WRITE_EXTERNAL_STORAGE", 0);
        waitForJs("SDKListener.onInitSuccess");
    }

    @Test
    public void rationaleTipAsksAgainAndGrantGoesOn() {
        // When the package manager reports that a rationale should be shown, the refusal leads to
        // the explanation dialog instead of the settings tip.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        startGameAndRefusePhone();
        assertTrue(dialogHas("正常运行需要被授予电话权限以获取IMEI"));
        click("确定");
        answer(PHONE, 0);
        answer("android.permission.WRITE_EXTERNAL_STORAGE", 0); // granted: init went on to the channel SDK
        waitForJs("SDKListener.onInitSuccess"); // lets init finish here, not in the next test
    }

    /** Opens the game as an Android 9 device would and refuses the phone permission init asks for. */
    private void startGameAndRefusePhone() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        GameTestSupport.startServer();
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // -1 is PERMISSION_DENIED in the result array.
        answer(PHONE, -1);
    }

    /** Answers Android's permission screen, opened by the app's last request, as the player would. */
    private void answer(String permission, int result) {
        // Each call consumes the next intent started for a result, so answers must come in the
        // order the app asked; the assertion fails if the app asked for something else.
        Intent asked = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(permission, asked.getStringArrayExtra(NAMES)[0]);
        shadowOf(game).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, new String[]{permission}).putExtra(RESULTS, new int[]{result}));
    }

    private static boolean dialogHas(String text) {
        return !views(text).isEmpty();
    }

    private static void click(String button) {
        // findViewsWithText also matches labels that only contain the text, so the filter keeps
        // the view whose whole label equals it; get() throws if there is none.
        views(button).stream().filter(v -> button.equals(((TextView) v).getText().toString()))
                .findFirst().get().performClick();
    }

    private static ArrayList<View> views(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Only the most recent dialog is searched, so the dialog under test must be the last one
        // shown.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
