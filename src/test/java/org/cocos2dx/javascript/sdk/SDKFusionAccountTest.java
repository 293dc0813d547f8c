/*
 * Plays the account flows through the SDK's screens. Each step calls SDKFusion.login() or
 * logout(), takes the activity the app asked to start with next(), and types into or clicks views
 * looked up by resource name. Results come from the captured console output, where every JS call
 * appears as "JS <- call(json)": count and waitCount tally calls, and lastJs parses the argument
 * of the latest one. StandInServer keeps its accounts across startAgain, while the
 * "mk_sdk_share_data" preferences hold the saved login that lets a later start log in with no
 * screen.
 */
package org.cocos2dx.javascript.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mk.sdk.ui.activity.MKMainActivity;
import com.mk.sdk.ui.activity.users.MKGuestRegisterTipActivity;
import com.mk.sdk.ui.activity.users.MKLoginActivity;
import com.mk.sdk.ui.activity.users.MKPhoneLoginActivity;
import com.mk.sdk.ui.activity.users.MKRegisterActivity;
import com.mk.sdk.ui.activity.users.MKServiceActivity;
import com.mk.sdk.ui.activity.users.MKUpdatePasswordActivity;
import com.mk.sdk.ui.activity.users.MKUserCenterActivity;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameTestSupport;
import org.cocos2dx.javascript.SDKLaunchActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

/** Jobs 4-8: the account screens as a player uses them, from the game script's SDKFusion.login()/logout(). */
@RunWith(RobolectricTestRunner.class)
public class SDKFusionAccountTest {
    /**
     * The login-success call; each waitCount(OK, n) asserts the running total, so an extra login
     * anywhere breaks the exact match.
     */
    private static final String OK = "SDKListener.onLoginSuccess";
    /**
     * Typed into the phone fields and also used as the key for StandInServer.lastVerifyCode.
     */
    private static final String PHONE = "13800138000";

    /** Job 4: first start, guest, wrong password, saved account from the popup, later start logs in by itself, the list's account without the saved one. */
    @Test
    public void login() throws Exception {
        String guest = guestLogin();
        JSONObject user = lastJs(OK).getJSONObject("loginUserInfo");
        // The first account a freshly reset server creates carries account id 20000001 and channel
        // UID "100001".
        assertEquals(20000001, user.getInt("accountID"));
        assertEquals("100001", user.getString("channelUID"));
        assertTrue(guest.startsWith("guest"));
        assertFalse(user.getString("accessToken").isEmpty());

        SDKFusion.logout();
        // logout() from the game only opens the user center; its logout button is what actually
        // logs out.
        click(next(MKUserCenterActivity.class), "mk_logoutbutton_rl");
        SDKFusion.login();
        Activity login = next(MKLoginActivity.class);
        type(login, "mk_password_et", "12345");
        // A five-character password leaves the login button disabled, so no request is sent.
        assertFalse(view(login, "mk_green_btn").isEnabled());
        type(login, "mk_password_et", "wrong-pw");
        click(login, "mk_green_btn");
        // Exactly one onLoginFailed for the wrong password, followed by the matching toast.
        waitCount("SDKListener.onLoginFailed", 1);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        // The arrow opens a popup of saved accounts; clicking item 0 fills the username with the
        // guest account.
        click(login, "mk_login_popwin_arrow_ly");
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((ListView) popup.findViewById(id("mk_account_lv"))).performItemClick(null, 0, 0);
        assertEquals(guest, text(login, "mk_username_et"));
        click(login, "mk_green_btn");
        waitCount(OK, 2);

        startAgain();
        SDKFusion.login();
        // A later start logs in from the saved login without opening any screen, which the null
        // from openStartedActivity confirms.
        waitCount(OK, 3);
        assertNull(GameTestSupport.openStartedActivity());

        // the saved login gone, the account list kept: the login screen takes the list's guest account as a guest
        app().getSharedPreferences("mk_sdk_share_data", 0).edit().clear().commit();
        SDKFusion.login();
        // With no saved login, login opens the main screen, and its account-login button leads to
        // the login screen filled from the list.
        click(next(MKMainActivity.class), "mk_account_login_btn");
        Activity fromList = next(MKLoginActivity.class);
        assertEquals(guest, text(fromList, "mk_username_et"));
        // The private loginType field is read by reflection because the screen shows nothing of
        // how it will log in.
        assertEquals(3, (int) ReflectionHelpers.getField(fromList, "loginType"));
    }

    /** Job 5: account registration shows the tip screen, saves it as an image, confirm logs in (a registration to tracking). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the screens, so the saved image can be compared
    public void accountRegister() throws Exception {
        GameTestSupport.launchGame();
        // Granted before registration so the tip screen may write its image file.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SDKFusion.login();
        click(next(MKMainActivity.class), "mk_register_btn");
        Activity reg = next(MKRegisterActivity.class);
        type(reg, "mk_username_et", "player01");
        type(reg, "mk_password_et", "short");
        // "short" has five characters and keeps the button disabled, while "secret1" with seven
        // enables it.
        assertFalse(view(reg, "mk_green_btn").isEnabled());
        type(reg, "mk_password_et", "secret1");
        click(reg, "mk_green_btn");

        Activity tip = next(MKGuestRegisterTipActivity.class);
        assertEquals("player01", text(tip, "mk_account_name_tv"));
        assertEquals("secret1", text(tip, "mk_account_password_tv"));
        // Two seconds let the tip screen's delayed save write the PNG, named after the username,
        // under the external files dir.
        GameTestSupport.passTime(2);
        byte[] png = Files.readAllBytes(new File(tip.getExternalFilesDir(null), "MkGameSDK/player01.png").toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        View screen = tip.getWindow().getDecorView();
        Bitmap shown = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shown));
        // The window is drawn into a bitmap of its own size and compared pixel by pixel with the
        // decoded file; NATIVE graphics mode makes both real renderings.
        assertTrue("the saved image is the tip screen", shown.sameAs(saved));
        // Registration alone reports no login; only confirming on the tip screen does.
        assertEquals(0, count(OK));
        click(tip, "mk_green_btn");
        waitCount(OK, 1);
        // The registration must reach tracking with the new account's id, as logged under the
        // TrackingIO tag.
        assertTrue(ShadowLog.getLogsForTag("TrackingIO").stream()
                .anyMatch(l -> l.msg.equals("setRegisterWithAccountID 20000001")));
    }

    /** Job 5: phone registration with the server's code. */
    @Test
    public void phoneRegister() throws Exception {
        GameTestSupport.launchGame();
        SDKFusion.login();
        click(next(MKMainActivity.class), "mk_register_btn");
        Activity reg = next(MKRegisterActivity.class);
        // Switches the register screen to phone registration before the code fields are used.
        click(reg, "mk_register_switch_tv");
        sendCode(reg);
        type(reg, "mk_phone_password_et", "secret2");
        click(reg, "mk_green_btn");
        waitCount(OK, 1);
        // For phone registration the account name reported to JS is the phone number itself.
        assertEquals(PHONE, lastJs(OK).getJSONObject("loginUserInfo").getString("accountName"));
    }

    /** Job 6: bind phone (the user center shows it), forgot password resets it, phone verification when the server asks, then a later start. */
    @Test
    public void phoneCodeScreens() {
        guestLogin();
        SDKFusion.logout();
        click(next(MKUserCenterActivity.class), "mk_bindphonebutton_rl");
        Activity bind = next(MKPhoneLoginActivity.class);
        sendCode(bind);
        click(bind, "mk_green_btn");
        Activity center = next(MKUserCenterActivity.class);
        // The user center fills the phone in after the screen opens, so the test waits rather than
        // asserting at once.
        GameTestSupport.waitFor("the bound phone", () -> PHONE.equals(text(center, "mk_phone_tv")));
        click(center, "mk_logoutbutton_rl");

        SDKFusion.login();
        click(next(MKLoginActivity.class), "mk_forgetpassword_tv");
        Activity forgot = next(MKPhoneLoginActivity.class);
        sendCode(forgot);
        type(forgot, "mk_password_et", "newpass1");
        click(forgot, "mk_green_btn");
        Activity login = next(MKLoginActivity.class);
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        type(login, "mk_password_et", "newpass1");
        // Set just before the click so this login response asks for phone verification: a phone
        // screen opens instead of a login, and the success count stays at 1.
        StandInServer.setPhoneAuthRequired(true);
        click(login, "mk_green_btn");
        Activity verify = next(MKPhoneLoginActivity.class);
        assertEquals(1, count(OK));
        sendCode(verify);
        click(verify, "mk_green_btn");
        waitCount(OK, 2);
        // Switched off before startAgain so the saved-login start goes through without
        // verification.
        StandInServer.setPhoneAuthRequired(false);
        startAgain();
        SDKFusion.login();
        waitCount(OK, 3); // the saved login still holds the password
    }

    /** Job 7: real-name check at login that can't be skipped: empty and wrong fields refused, then verified. */
    @Test
    public void realNameAtLogin() {
        GameTestSupport.launchGame();
        // Set after launch and before login, so the guest login meets the real-name rule.
        StandInServer.setRealNameRule(1, 3, 1);
        SDKFusion.login();
        click(next(MKMainActivity.class), "mk_guest_login_btn");
        // The real-name form is a dialog rather than an activity, found by waiting for a dialog
        // that holds the submit button.
        Dialog dialog = dialogWith("mk_realname_submit_btn");
        dialog.findViewById(id("mk_realname_submit_btn")).performClick();
        // The empty form is refused with a toast before any request, so it can be asserted at
        // once.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(id("mk_realname_name_et"))).setText("张三");
        ((TextView) dialog.findViewById(id("mk_realname_idcard_et"))).setText("1234");
        dialog.findViewById(id("mk_realname_submit_btn")).performClick();
        // The short id number is refused only after the server answers, hence the wait for the
        // toast.
        GameTestSupport.waitFor("refusal", () -> "姓名或身份证号错误".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) dialog.findViewById(id("mk_realname_idcard_et"))).setText("11010119900307123X");
        dialog.findViewById(id("mk_realname_submit_btn")).performClick();
        Dialog tip = dialogWith("mk_tip_confirm_btn");
        assertFalse(dialog.isShowing());
        assertEquals("实名认证成功", ((TextView) tip.findViewById(id("mk_tip_content_tv"))).getText().toString());
        // A passed check closes the form and shows a tip, but login success waits until the tip is
        // confirmed.
        assertEquals(0, count(OK));
        tip.findViewById(id("mk_tip_confirm_btn")).performClick();
        waitCount(OK, 1);
    }

    /** Job 8: user center (name), change password (wrong old refused), service, logout; the next login shows the login screen. */
    @Test
    public void userCenterAndLogout() {
        String guest = guestLogin();
        // The saved password is read before anything changes, because the password change needs
        // the correct old one.
        String password = lastSavedPassword();
        SDKFusion.logout();
        Activity center = next(MKUserCenterActivity.class);
        GameTestSupport.waitFor("the user name", () -> guest.equals(text(center, "mk_username_tv")));
        // A guest with no bound phone gets the phone row hidden.
        assertEquals(View.GONE, view(center, "mk_phone_ll").getVisibility());
        click(center, "mk_updatepasswordbutton_rl");
        Activity update = next(MKUpdatePasswordActivity.class);
        type(update, "mk_old_password_et", "not-mine");
        type(update, "mk_new_password_et", "secret8");
        click(update, "mk_green_btn");
        GameTestSupport.waitFor("refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(update, "mk_old_password_et", password);
        click(update, "mk_green_btn");
        // A successful change returns to a new user center activity, which is waited on for the
        // name again.
        Activity center2 = next(MKUserCenterActivity.class);
        GameTestSupport.waitFor("the user name", () -> guest.equals(text(center2, "mk_username_tv")));
        click(center2, "mk_servicebutton_rl");
        Activity service = next(MKServiceActivity.class);
        assertEquals(guest, text(service, "mk_username_tv"));
        click(service, "mk_title_back_ly");
        // Back from the service screen starts a user center again, and its logout ends in
        // onLogoutSuccess.
        click(next(MKUserCenterActivity.class), "mk_logoutbutton_rl");
        GameTestSupport.waitForJs("SDKListener.onLogoutSuccess");

        SDKFusion.login();
        Activity login = next(MKLoginActivity.class);
        // After logout, login shows the login screen filled with the guest name, and the button
        // logs in with the stored password.
        assertEquals(guest, text(login, "mk_username_et"));
        click(login, "mk_green_btn");
        waitCount(OK, 2);
    }

    // ---- what the player does ----

    private static String guestLogin() {
        // Full launch, then the guest button; returns the account name from the first login
        // payload.
        GameTestSupport.launchGame();
        SDKFusion.login();
        click(next(MKMainActivity.class), "mk_guest_login_btn");
        waitCount(OK, 1);
        try {
            return lastJs(OK).getJSONObject("loginUserInfo").getString("accountName");
        } catch (Exception e) {
            // JSON errors become assertion failures, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private static String lastSavedPassword() {
        // Empty string when no password was ever saved.
        return app().getSharedPreferences("mk_sdk_share_data", 0).getString("password", "");
    }

    /** Types the phone number, asks for a code and types the code the stand-in sent. */
    private static void sendCode(Activity a) {
        type(a, "mk_phone_et", PHONE);
        click(a, "mk_getcode_btn");
        // Waits until the server has recorded a code for the number, then types exactly that code.
        GameTestSupport.waitFor("a code", () -> StandInServer.lastVerifyCode(PHONE) != null);
        type(a, "mk_code_et", StandInServer.lastVerifyCode(PHONE));
    }

    /** A later start of the app: the launcher again, the server keeps its accounts. */
    private static void startAgain() {
        // Init successes are counted before relaunch, so the wait expects exactly one more.
        int inits = count("SDKListener.onInitSuccess");
        Robolectric.buildActivity(SDKLaunchActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup();
        GameTestSupport.waitFor("the game", () -> {
            // Each poll advances one second and opens whatever the app started, until AppActivity
            // comes up.
            GameTestSupport.passTime(1);
            return GameTestSupport.openStartedActivity() instanceof AppActivity;
        });
        waitCount("SDKListener.onInitSuccess", inits + 1);
    }

    private static Activity next(Class<? extends Activity> cls) {
        // A one-element array lets the lambda hand the opened activity back.
        Activity[] got = new Activity[1];
        GameTestSupport.waitFor(cls.getSimpleName(), () -> (got[0] = GameTestSupport.openStartedActivity()) != null);
        // The first started activity is taken whatever its class, so an unexpected screen fails
        // here with both classes shown.
        assertEquals(cls, got[0].getClass());
        return got[0];
    }

    private static Dialog dialogWith(String viewId) {
        GameTestSupport.waitFor(viewId, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(id(viewId)) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static int id(String name) {
        // Ids are looked up by name in the app's package, so the test needs no R class.
        return app().getResources().getIdentifier(name, "id", app().getPackageName());
    }

    private static View view(Activity a, String name) {
        return a.findViewById(id(name));
    }

    private static String text(Activity a, String name) {
        return ((TextView) view(a, name)).getText().toString();
    }

    private static void type(Activity a, String name, String text) {
        ((TextView) view(a, name)).setText(text);
    }

    private static void click(Activity a, String name) {
        // performClick returns false when the view has no click listener, so a dead click fails
        // with the view's name.
        assertTrue(name, view(a, name).performClick());
    }

    private static int count(String call) {
        // split takes a regex, so dots and the paren are escaped; the paren makes the name match
        // exactly, and limit -1 keeps trailing pieces, so two calls give three pieces and a count
        // of 2.
        return GameTestSupport.output().split("JS <- " + call.replace(".", "\\.") + "\\(", -1).length - 1;
    }

    private static void waitCount(String call, int n) {
        GameTestSupport.waitFor(n + "x " + call, () -> count(call) >= n);
        // Waits for at least n, then asserts exactly n, so an extra call also fails.
        assertEquals(n, count(call));
    }

    private static JSONObject lastJs(String call) throws Exception {
        String out = GameTestSupport.output();
        // Skips "JS <- " (6 characters), the name and "(" (1 more), so start lands on the first
        // character of the JSON argument.
        int start = out.lastIndexOf("JS <- " + call + "(") + call.length() + 7;
        // The argument ends at ")\n", so the JSON must close the printed line.
        return new JSONObject(out.substring(start, out.indexOf(")\n", start)));
    }
}
