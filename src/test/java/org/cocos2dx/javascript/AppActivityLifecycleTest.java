/*
 * The game activity is started against the test server, and the test waits until JS hears init
 * success. The log is then cleared and the activity is driven through pause, resume, an activity
 * result and destroy with its ActivityController. Each step is checked against the lines logged by
 * the Baidu MTJ and GDT tracker wrappers, against the permission tip dialog, and against
 * BiDataReporter's static timer.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.GameTestSupport.waitForJs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.welbelix.fusionsdk.util.BiDataReporter;

import org.cocos2dx.javascript.sdk.SDKFusion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Job 17: the game activity's callbacks reach the adapter, the components and MkSDK. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityLifecycleTest {

    @Test
    public void pauseResumeActivityResultAndDestroyReachTheSdks() {
        GameTestSupport.startServer();
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        waitForJs("SDKListener.onInitSuccess");
        // Clearing after init leaves only the lines that the lifecycle calls below produce.
        ShadowLog.clear();

        game.pause();
        // One pause gives exactly one line from each wrapper, carrying the appKey from the config.
        assertEquals(List.of("onPause AppActivity, appKey=sample-mtj-key"), logs("BaiduMTJ"));
        assertEquals(List.of("onSessionEnd AppActivity"), logs("GDTTracker"));
        game.resume();
        // Index 1, because the pause line is still in the log ahead of the resume line.
        assertEquals("onResume AppActivity, appKey=sample-mtj-key", logs("BaiduMTJ").get(1));
        assertEquals("onSessionStart AppActivity", logs("GDTTracker").get(1));

        // back from the permission settings screen (request code 1999) with the phone permission still off
        shadowOf(game.get()).callOnActivityResult(1999, Activity.RESULT_CANCELED, null);
        // The result handler reacts to the cancelled result by showing the phone permission tip
        // again.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        ArrayList<View> found = new ArrayList<>();
        tip.getWindow().getDecorView().findViewsWithText(found, "允许 电话 权限", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        tip.dismiss();

        // entering the game starts the BI role timer; destroying the activity stops it
        SDKFusion.submitGameData("3", "{\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"1\",\"serverId\":\"1\",\"serverName\":\"s1\"}");
        assertNotNull(ReflectionHelpers.getStaticField(BiDataReporter.class, "timer"));
        game.pause().stop().destroy();
        // Idling the main looper runs work that destroy posted before the timer is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ReflectionHelpers.getStaticField(BiDataReporter.class, "timer"));
    }

    private static List<String> logs(String tag) {
        // Keeps only the message text, in logging order.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
