package org.cocos2dx.javascript.sdk;

import static org.cocos2dx.javascript.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.mk.sdk.manager.api.MKPayManager;
import com.mk.sdk.models.biz.MKOrderIdStatusModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import standin.StandInServer;

/** Job 9: pay from SDKFusion.pay as the game's script calls it. */
@RunWith(RobolectricTestRunner.class)
public class SDKFusionPayTest {

    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"5\",\"serverId\":\"1\",\"serverName\":\"S1\"}";

    /**
     * payMoney is spliced in raw, so callers pass a JSON number such as 19.99 or 0.
     */
    private static String payJson(String money) {
        return "{\"extData\":\"ext\",\"orderId\":\"cp1\",\"goodsId\":\"g1\",\"goodsName\":\"Gems\","
                + "\"goodsDesc\":\"60 gems\",\"exchangeRate\":10,\"payMoney\":" + money + "}";
    }

    private static int id(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    private static boolean logged(String tag, String regex) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.matches(regex));
    }

    /** Guest login on the first login screen (confirming the new-account screen if one opens). */
    private static void loginGuest() {
        SDKFusion.login();
        Activity main = openStartedActivity();
        main.findViewById(id(main, "mk_guest_login_btn")).performClick();
        // Clicks the confirm button whenever a screen with one opens, until the login reaches the
        // game.
        waitFor("guest login", () -> {
            Activity a = openStartedActivity();
            if (a != null && a.findViewById(id(a, "mk_green_btn")) != null) {
                a.findViewById(id(a, "mk_green_btn")).performClick();
            }
            return jsReceived("SDKListener.onLoginSuccess");
        });
    }

    @Test
    public void payOpensPagePollsAndReportsPaid() throws Exception {
        launchGame();
        loginGuest();
        SDKFusion.submitGameData("3", ROLE);

        SDKFusion.pay(payJson("19.99"));
        SDKFusion.pay(payJson("19.99")); // within 1.2 s: ignored
        Activity[] page = new Activity[1];
        waitFor("the pay page", () -> (page[0] = openStartedActivity()) != null);
        String orderId = StandInServer.orderIds().get(0);
        WebView web = page[0].findViewById(id(page[0], "mk_webview"));
        assertEquals("http://127.0.0.1:18089/api.php/pay/topay?orderString=" + orderId, shadowOf(web).getLastLoadedUrl());

        // kept locally in fen (FsOrderInfo.getPayMoneyLong rounds 19.99 * 100 to 1999)
        List<MKOrderIdStatusModel> kept = MKPayManager.getOrderStatusArray();
        assertEquals(1, kept.size());
        assertEquals(orderId, kept.get(0).getOrderId());
        assertEquals(1999, kept.get(0).getTotalFee());
        assertFalse(jsReceived("SDKListener.onPaySuccess"));

        assertTrue(StandInServer.markOrderPaid(orderId));
        Thread.sleep(1100); // the poll asks only for orders stored in an earlier (wall-clock) second
        // Ten seconds of app time trigger the order poll.
        passTime(10);
        waitForJs("SDKListener.onPaySuccess");
        // A paid order leaves the local list.
        assertTrue(MKPayManager.getOrderStatusArray().isEmpty());
        // Still one server order, so the repeated pay call made none.
        assertEquals(1, StandInServer.orderIds().size());
        // amounts: yuan at the fusion order; ReYun/TrackingIO get whole yuan from the channel's fen
        // (fen as ReYun's second amount); the adapter's success report gets yuan again
        assertTrue(logged("TrackingIO", "setPaymentStart FS\\d+, default, CNY, 19\\.99"));
        // 19.0 is whole yuan from 1999 fen, with the 0.99 dropped; 1999.0 is the fen amount.
        assertTrue(logged("ReYun", "ReYunGame.setPayment " + orderId + ", unionpay, CNY, 19\\.0, 1999\\.0, 钻石, 1, 1"));
        assertTrue(logged("TrackingIO", "setPayment " + orderId + ", unionpay, CNY, 19\\.0"));
        // The adapter's success report carries an empty order id.
        assertTrue(logged("TrackingIO", "setPayment , default, CNY, 19\\.99"));
    }

    @Test
    public void refusedOrders() throws Exception {
        launchGame();
        SDKFusion.submitGameData("3", ROLE);

        // the fusion server refuses a zero amount
        SDKFusion.pay(payJson("0"));
        waitForJs("SDKListener.onPayFailed({\"type\":3,\"errCode\":14002,\"errMsg\":\"订单金额错误\"})");

        // nobody logged in: the channel server refuses the order without a token
        Thread.sleep(1300);
        SDKFusion.pay(payJson("6"));
        TextView[] tip = new TextView[1];
        waitFor("the tip dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && (tip[0] = d.findViewById(id(d.getContext(), "mk_tip_content_tv"))) != null));
        assertEquals("请先登录", tip[0].getText().toString());
        // The refusal created no server order and opened no pay page.
        assertTrue(StandInServer.orderIds().isEmpty());
        assertNull(openStartedActivity());
    }
}
