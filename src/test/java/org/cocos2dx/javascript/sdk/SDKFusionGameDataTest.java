package org.cocos2dx.javascript.sdk;

import static org.cocos2dx.javascript.GameTestSupport.jsReceived;
import static org.cocos2dx.javascript.GameTestSupport.launchGame;
import static org.cocos2dx.javascript.GameTestSupport.openStartedActivity;
import static org.cocos2dx.javascript.GameTestSupport.passTime;
import static org.cocos2dx.javascript.GameTestSupport.waitFor;
import static org.cocos2dx.javascript.GameTestSupport.waitForJs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.BiDataReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.TimerTask;
import java.util.regex.Pattern;

/** Job 10: SDKFusion.submitGameData as the game's script calls it, and where each data type goes. */
@RunWith(RobolectricTestRunner.class)
public class SDKFusionGameDataTest {

    /** Every android.util.Log line so far, as "tag: message". */
    static String log() {
        // Rebuilt on every call from all logs so far, so checks cover everything the test has
        // logged.
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            sb.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return sb.toString();
    }

    static int count(String part) {
        // Pattern.quote makes part literal. Limit -1 keeps trailing empty pieces, so pieces minus
        // one is the number of hits, including one at the end. For example, "a,b," split on ","
        // gives 3 pieces, which is 2 hits.
        return log().split(Pattern.quote(part), -1).length - 1;
    }

    static void waitForLog(String part) {
        waitFor("log " + part, () -> log().contains(part));
    }

    /** Titles of the dialogs shown so far (the data tip dialogs are titled "[source] metric 上报成功/失败"). */
    static String tips() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only AlertDialog titles can be read through shadowOf; other dialogs are skipped.
            if (d instanceof AlertDialog) {
                sb.append(shadowOf((AlertDialog) d).getTitle()).append('\n');
            }
        }
        return sb.toString();
    }

    static Activity nextScreen() {
        Activity[] screen = new Activity[1];
        // Keeps the screen the poll saw so it can be returned.
        waitFor("a screen", () -> (screen[0] = openStartedActivity()) != null);
        return screen[0];
    }

    static void click(Activity screen, String id) {
        screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName())).performClick();
    }

    /** A first start's guest login: main screen → guest (→ the new account's screen → confirm, when it shows). */
    static void guestLogin() {
        SDKFusion.login();
        click(nextScreen(), "mk_guest_login_btn");
        Activity[] tip = new Activity[1];
        // Either login finishes at once, or a screen opens; that screen is the new account's,
        // confirmed with its green button.
        waitFor("guest login", () -> jsReceived("SDKListener.onLoginSuccess") || (tip[0] = openStartedActivity()) != null);
        if (tip[0] != null) {
            click(tip[0], "mk_green_btn");
            waitForJs("SDKListener.onLoginSuccess");
        }
    }

    @Test
    public void enterGameSavesRoleAndStartsHeartbeatBiTimerAndTracking() throws Exception {
        launchGame();
        guestLogin();
        SDKFusion.submitGameData("3", "{\"roleId\":\"r7\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"serverId\":\"3\",\"serverName\":\"S3\"}");
        // the channel server saved the role and got the first heartbeat; BI got the role info
        waitForLog("MkSDK: reportRole response {\"code\":0");
        waitForLog("MkSDK: onlineHeart response {\"code\":0");
        waitForLog("mike: 上报角色信息, code=0");
        // type 3 goes both to the fusion server and to BI, each answered with its tip
        waitFor("tips", () -> tips().contains("[Fusion] 3 上报成功") && tips().contains("[Bi] 3 上报成功"));
        // the tracking components got the role
        assertTrue(log().contains("BaiduMTJ: setLevel 12\nBaiduMTJ: setServer S3"));

        // Three minutes of app time bring the next channel heartbeat.
        passTime(180);
        waitFor("the heartbeat 3 minutes later", () -> count("MkSDK: onlineHeart response {\"code\":0") == 2);
        // the BI timer (a java.util.Timer, so wall-clock) holds the task that reports the role every 3 minutes
        Field task = BiDataReporter.class.getDeclaredField("timerTask");
        task.setAccessible(true);
        ((TimerTask) task.get(null)).run();
        waitFor("the timed role report", () -> count("mike: 上报角色信息, code=0") == 2);
    }

    @Test
    public void eachDataTypeGoesWhereItsKindSays() {
        launchGame();
        for (String type : new String[]{"1", "2", "attachGift", "channelCallback", "other"}) {
            SDKFusion.submitGameData(type, "{\"roleId\":\"r1\"}");
        }
        SDKFusion.submitGameData("5", "");
        // Waits for the two kinds that go over the network. The tips for 1 and attach are local.
        waitFor("server replies", () -> log().contains("metric=2,") && log().contains("metric=channelCallback,"));
        String tips = tips();
        // 1: a local tip only, never sent; 2, 4, 5: the fusion server
        assertTrue(tips.contains("[Fusion] 1 上报成功"));
        assertFalse(log().contains("metric=1,"));
        assertTrue(log().contains("mike: 调用聚合数据报送接口, isSuccess=true, metric=2,"));
        assertTrue(tips.contains("[Fusion] 2 上报成功"));
        // attach*: the channel's extra data, only shown
        assertTrue(tips.contains("[AttachData] attachGift 上报成功"));
        // BI metrics: BI
        assertTrue(log().contains("mike: 调用BI数据转接接口, isSuccess=true, metric=channelCallback,"));
        // unknown metrics are dropped; empty params are refused
        assertFalse(tips.contains("other") || log().contains("metric=other"));
        assertTrue(log().contains("mike: FusionSDK submitGameData 参数为空，发送失败"));
        // Type 5 with empty params must give neither a send nor a tip.
        assertFalse(log().contains("metric=5,") || tips.contains("] 5 "));
        // the role that pay and the BI timer read: the last accepted role event, not a BI metric or a refused call
        assertEquals("2", UsLocalSaveHelper.getInstance().getUsGameRoleInfo().getDataTypeStr());

        // without showSubmitDataTipDialog no tip shows
        int shown = ShadowDialog.getShownDialogs().size();
        UsLocalSaveHelper.getInstance().getUsInitParams().showSubmitDataTipDialog = false;
        SDKFusion.submitGameData("attachMore", "{}");
        // Waits for the submit itself, so the dialog count is not compared before a tip could have
        // shown.
        waitFor("the submit", () -> log().contains("上报渠道额外数据, metric=attachMore"));
        // An equal count means the submit ran but added no dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
