package com.mk.sdk.manager.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.mk.sdk.MkSDK;
import com.mk.sdk.ui.activity.users.MKLoginActivity;

import org.cocos2dx.javascript.GameTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The auto-login keys saveLoginInfo writes, as MkSDK.mkLogin and the login screen read them. */
@RunWith(RobolectricTestRunner.class)
public class MKUsersManagerTest {

    /** Saved login info makes mkLogin log in without screens; a refused auto-login turns it off, the login screen shows the saved account. */
    @Test
    public void savedLoginInfoDrivesAutoLogin() {
        Activity game = GameTestSupport.launchGame();
        // Login type 1 with credentials the server refuses, as the toast below shows.
        MKUsersManager.saveLoginInfo(game, "player07", "secret7", 1);
        MkSDK.getInstance().mkLogin();
        GameTestSupport.waitForJs("SDKListener.onLoginFailed");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // Auto-login opens no screen, even when it is refused.
        assertNull(GameTestSupport.openStartedActivity());

        // On the second call auto-login is off, so the login screen opens with the saved account
        // and password filled in.
        MkSDK.getInstance().mkLogin();
        Activity login = GameTestSupport.openStartedActivity();
        assertEquals(MKLoginActivity.class, login.getClass());
        assertEquals("player07", text(login, "mk_username_et"));
        assertEquals("secret7", text(login, "mk_password_et"));
    }

    private static String text(Activity a, String name) {
        return ((TextView) a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName())))
                .getText().toString();
    }
}
