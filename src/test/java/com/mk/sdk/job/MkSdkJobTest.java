package com.mk.sdk.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mk.sdk.db.MkSdkDBHelper;
import com.mk.sdk.models.respone.MKUsersResponse;
import com.mk.sdk.ui.activity.users.MKLoginActivity;
import com.mk.sdk.utils.UsLocalSaveHelper;

import org.cocos2dx.javascript.GameTestSupport;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The login rules of MkSdkJob: guest account choice, real-name prompt, the isLogin gate. */
@RunWith(RobolectricTestRunner.class)
public class MkSdkJobTest {
    /**
     * Every successful login ends in this JS callback; count() and accountName() search the
     * recorded output for it.
     */
    private static final String OK = "SDKListener.onLoginSuccess";

    /** No local guest registers one, one logs that one in, several open the login screen with a tip. */
    @Test
    public void guestLoginChoosesByLocalGuests() throws Exception {
        Activity game = GameTestSupport.launchGame();
        MkSdkJob.getInstance().guestLogin(game);
        waitCount(1);
        String guest = accountName();
        MkSdkJob.getInstance().guestLogin(game);
        waitCount(2);
        // The second call reuses the stored guest rather than registering another.
        assertEquals(guest, accountName());

        // A second guest row, with login type 3 as guests use in the DB test, makes the choice of
        // local guest ambiguous.
        MkSdkDBHelper.getInstance().insertOrUpdate(game, "guest999999", "abcdef", 3);
        MkSdkJob.getInstance().guestLogin(game);
        assertEquals("本地存在多个游客账号，请选择对应的账号！", ShadowToast.getTextOfLatestToast());
        assertEquals(MKLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The count is still two, because the ambiguous case opens the login screen without
        // logging anyone in.
        assertEquals(2, count());
    }

    /** The prompt shows only for idFlag 1 with loginAuthType != 1; cancel goes on for 2, not for 3. */
    @Test
    public void realNamePromptFollowsServerRule() {
        Activity game = GameTestSupport.launchGame();
        // idFlag 0 gives no prompt whatever loginAuthType is.
        register(game, 0, 3);
        waitCount(1);
        register(game, 1, 1);
        waitCount(2);
        // This is checked after the login has finished, so any prompt would already be showing.
        assertNull(realNameDialog());

        register(game, 1, 2);
        GameTestSupport.waitFor("the real-name dialog", () -> realNameDialog() != null);
        realNameDialog().findViewById(id("mk_realname_cancel_btn")).performClick();
        // With loginAuthType 2, cancel closes the dialog and the login still completes as the
        // third.
        waitCount(3);
        assertNull(realNameDialog());

        register(game, 1, 3);
        GameTestSupport.waitFor("the real-name dialog", () -> realNameDialog() != null);
        Dialog dialog = realNameDialog();
        dialog.findViewById(id("mk_realname_cancel_btn")).performClick();
        // With loginAuthType 3, cancel leaves the dialog open and shows a tip dialog on top of it.
        assertTrue(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(id("mk_tip_confirm_btn")).isShown());
        assertEquals(3, MkSdkDBHelper.getInstance().getAllDBAccountInfos(game).size()); // the 4th is not logged in
    }

    /** A login the server answers with isLogin != 1 does not reach the game: its tip shows, confirm logs out. */
    @Test
    public void isLoginGateShowsTipAndLogsOut() {
        GameTestSupport.launchGame();
        UsLocalSaveHelper.getInstance().setUsersResponse(
                new Gson().fromJson("{\"isLogin\":0,\"tip\":\"当前时段不可登录\"}", MKUsersResponse.class));
        // Calls the success path directly with the stored response, so the isLogin gate is tested
        // without a network login.
        MkSdkJob.getInstance().loginSuccessCallback();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("当前时段不可登录", ((TextView) tip.findViewById(id("mk_tip_content_tv"))).getText().toString());
        tip.findViewById(id("mk_tip_confirm_btn")).performClick();
        GameTestSupport.waitForJs("SDKListener.onLogoutSuccess");
        // The gated login never reached onLoginSuccess.
        assertEquals(0, count());
    }

    private static void register(Activity game, int idFlag, int loginAuthType) {
        // The third argument is the order rule; these login tests keep it at 1.
        StandInServer.setRealNameRule(idFlag, loginAuthType, 1);
        // Registering a new guest also logs it in, and waitCount observes that login.
        MkSdkJob.getInstance().guestRegister(game, null);
    }

    private static Dialog realNameDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a dialog that is still showing and has the real-name submit button counts, so
            // dismissed dialogs are skipped.
            if (d.isShowing() && d.findViewById(id("mk_realname_submit_btn")) != null) {
                return d;
            }
        }
        return null;
    }

    private static int id(String name) {
        // Looks up a view id by name in the app's resources at run time; an unknown name gives 0.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
    }

    private static int count() {
        // A limit of -1 keeps trailing empty pieces, so the piece count minus one equals the
        // number of occurrences. For example, two calls split the output into three pieces, giving
        // 2. The dots are escaped because split takes a regex.
        return GameTestSupport.output().split("JS <- " + OK.replace(".", "\\.") + "\\(", -1).length - 1;
    }

    private static void waitCount(int n) {
        GameTestSupport.waitFor(n + "x " + OK, () -> count() >= n);
        // Waits for at least n logins, then requires exactly n, so an extra login fails the test.
        assertEquals(n, count());
    }

    private static String accountName() throws Exception {
        String out = GameTestSupport.output();
        // 7 is the length of "JS <- " plus "(", so start points at the JSON argument, which runs
        // up to the next ")\n".
        int start = out.lastIndexOf("JS <- " + OK + "(") + OK.length() + 7;
        return new JSONObject(out.substring(start, out.indexOf(")\n", start)))
                .getJSONObject("loginUserInfo").getString("accountName");
    }
}
