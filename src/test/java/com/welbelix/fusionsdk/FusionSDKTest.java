package com.welbelix.fusionsdk;

import static org.cocos2dx.javascript.GameTestSupport.launchGame;
import static org.cocos2dx.javascript.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 16 (crash data to Bugly) and 18 (FusionSDK's other public calls). */
@RunWith(RobolectricTestRunner.class)
public class FusionSDKTest {

    /**
     * Matches any message under the tag that contains the text, not only one equal to it.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void crashDataReachesBugly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Bugly as a config with mk_bugly_appkey and mk_bugly_debugmode "true" starts it, kept off the network
        CrashReport.UserStrategy quiet = new CrashReport.UserStrategy(activity);
        // Native and ANR monitoring stay off, so only the Java-side record is checked below.
        quiet.setUploadProcess(false);
        quiet.setEnableNativeCrashMonitor(false);
        quiet.setEnableANRCrashMonitor(false);
        CrashReport.initCrashReport(activity, "test-app", true, quiet);

        // The value is read back at once, so this call must store it before returning.
        FusionSDK.getInstance().reportExceptionUserData(activity, "scene", "battle");
        assertEquals("battle", CrashReport.getUserData(activity, "scene"));

        FusionSDK.getInstance().reportExceptionData(activity, "NullRef", "boom", "at Game.update()");
        // Bugly handles the report on its own thread, so the log checks below must wait for its
        // last line.
        waitFor("Bugly's record", () -> logged("CrashReport", "[ExtraCrashManager] Successfully handled."));
        // Name, message and stack from reportExceptionData arrive together as a Unity-type crash.
        assertTrue(logged("CrashReport", "post u3d crash NullRef boom"));
        assertTrue(logged("CrashReport", "# CRASH TYPE: Unity"));
    }

    @Test
    public void otherPublicCallsDoWhatTheirCodeSays() {
        Activity game = launchGame();
        FusionSDK sdk = FusionSDK.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        // the config (keys in any case) and the mike adapter's defaults
        assertEquals("mike", sdk.getSdkName());
        // Config lookup ignores key case: "APIKEY" finds the lower-case key.
        assertEquals("sample-channel-key", sdk.getFsConfig("APIKEY"));
        // Extras are a separate store, so the same key there is null.
        assertNull(sdk.getExtrasConfig("apiKey"));
        assertFalse(sdk.isSupportMethod("callExtMethod"));
        assertNull(sdk.getChannelUserInfo());
        assertFalse(sdk.isShowLogoutButton());
        // The flag goes through to the adapter both ways.
        sdk.setIsLandScape(false);
        assertFalse(sdk._adapter.isLandScape());
        sdk.setIsLandScape(true);
        assertTrue(sdk._adapter.isLandScape());
        // the adapter wraps no context, so the base comes back; the application is the one the manifest started
        assertSame(app.getBaseContext(), sdk.attachBaseContext(app.getBaseContext()));
        assertSame(app, sdk.getApplication());
        assertSame(app.getBaseContext(), sdk.getApplicationContext());

        // debug config: the extension call is confirmed in a toast and passed to the adapter
        sdk.callExtMethod(game, "share", "wechat", 2);
        // This toast appears only with the debug config.
        assertEquals("调用扩展方法=share, 成功", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("mike", "FusionSDK callExtMethod, methodName=share, paramObjects：[wechat, 2]"));
        // the mike adapter has no user center of its own to show here
        sdk.showUserCenter(game, false);
        waitFor("the call", () -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
