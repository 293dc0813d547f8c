package com.mk.sdk.utils;

import static org.cocos2dx.javascript.GameTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mk.sdk.MkSDK;
import com.mk.sdk.manager.api.MKPayManager;
import com.mk.sdk.models.biz.MKOrderIdStatusModel;
import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.ui.activity.other.MKWebActivity;

import org.cocos2dx.javascript.sdk.SDKFusion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** The rules pay rests on: the pending-order query's answers and the real-name rule before paying. */
@RunWith(RobolectricTestRunner.class)
public class SdkPaymentTest {

    private static int id(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    /** Launches the game and logs in as a new guest (real-name rule idFlag 1, no prompt at login). */
    private static Activity loginGuest(int orderAuthType) {
        Activity game = launchGame();
        // The rule is set before any login, so every server answer in the test follows it.
        StandInServer.setRealNameRule(1, 1, orderAuthType);
        SDKFusion.login();
        // The first started activity is the login screen that holds the guest button.
        Activity main = openStartedActivity();
        main.findViewById(id(main, "mk_guest_login_btn")).performClick();
        // Polls until the game receives onLoginSuccess, clicking the green button on any screen
        // that shows one along the way.
        waitFor("guest login", () -> {
            Activity a = openStartedActivity();
            if (a != null && a.findViewById(id(a, "mk_green_btn")) != null) {
                a.findViewById(id(a, "mk_green_btn")).performClick();
            }
            return jsReceived("SDKListener.onLoginSuccess");
        });
        return game;
    }

    private static MKOrder order() {
        MKOrder order = new MKOrder();
        order.setProductId("g1");
        order.setProductName("Gems");
        order.setTotalFee(600);
        order.setOrderId("FS1");
        return order;
    }

    /**
     * Returns the kept entry with this id, or null once it has been dropped.
     */
    private static MKOrderIdStatusModel kept(String orderId) {
        for (MKOrderIdStatusModel m : MKPayManager.getOrderStatusArray()) {
            if (m.getOrderId().equals(orderId)) return m;
        }
        return null;
    }

    @Test
    public void orderStatusBacksOffDropsAfterSevenQueriesAndStatus3Removes() {
        Activity game = loginGuest(1);
        SdkPayment.getInstance().pay(game, order());
        waitFor("the kept order", () -> MKPayManager.getOrderStatusArray().size() == 1);
        MKOrderIdStatusModel unpaid = MKPayManager.getOrderStatusArray().get(0);
        // A fresh order is kept with count 1 before any status query has run.
        assertEquals(1, unpaid.getCount());
        // stored an hour ago, so every query below is due; plus an order the server closed (status 3)
        MKPayManager.deleteOrderStatus(unpaid.getOrderId());
        unpaid.setTime(unpaid.getTime() - 3600);
        MKPayManager.saveOrderStatus(unpaid);
        MKOrderIdStatusModel closed = new MKOrderIdStatusModel();
        closed.setOrderId("MKCLOSED");
        closed.setCount(1);
        closed.setTime(unpaid.getTime());
        MKPayManager.saveOrderStatus(closed);

        // An array, so the anonymous callback can change the count.
        int[] paid = new int[1];
        MkSDK.IMKSDKPayResultCallback callback = new MkSDK.IMKSDKPayResultCallback() {
            @Override
            public void onPaySuccess(MKOrderIdStatusModel model) {
                paid[0]++;
            }

            @Override
            public void onPayFailed() {
            }
        };
        long time = unpaid.getTime();
        // These are the expected increases of the stored time after queries 1 to 6; after the
        // second query, for example, the time is 20 + 60 = 80 past the start.
        int[] delays = {20, 60, 120, 200, 300, 400};
        for (int i = 0; i < delays.length; i++) {
            // The first query here is the order's second, so the expected count runs from 2 to 7.
            int count = i + 2;
            SdkPayment.getInstance().getOrderStatus(MkSDK.getInstance().getCurrentUser(), callback);
            waitFor("query " + (i + 1), () -> kept(unpaid.getOrderId()).getCount() == count);
            time += delays[i];
            // The stored time has grown by the running sum: 20, 80, 200, 400, 700, 1100.
            assertEquals(time, kept(unpaid.getOrderId()).getTime());
            // The status-3 order is removed at the first query and stays absent.
            assertNull(kept("MKCLOSED"));
        }
        SdkPayment.getInstance().getOrderStatus(MkSDK.getInstance().getCurrentUser(), callback);
        // On its seventh query the order is removed instead of being rescheduled, and it was never
        // reported as paid.
        waitFor("the 7th query drops it", () -> MKPayManager.getOrderStatusArray().isEmpty());
        assertEquals(0, paid[0]);
    }

    private static Activity payAndCancelRealName(int orderAuthType) {
        Activity game = loginGuest(orderAuthType);
        SdkPayment.getInstance().pay(game, order());
        View[] cancel = new View[1];
        // Takes the cancel button of a showing real-name dialog; the array lets the lambda pass it
        // out.
        waitFor("the real-name dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && (cancel[0] = d.findViewById(id(d.getContext(), "mk_realname_cancel_btn"))) != null));
        // The server has no order yet while the real-name dialog waits for an answer.
        assertTrue(StandInServer.orderIds().isEmpty());
        cancel[0].performClick();
        return game;
    }

    @Test
    public void orderAuthType2CancelStillPays() {
        // With orderAuthType 2, cancelling leads to the web pay page and exactly one server order.
        payAndCancelRealName(2);
        Activity[] page = new Activity[1];
        waitFor("the pay page", () -> (page[0] = openStartedActivity()) != null);
        assertTrue(page[0] instanceof MKWebActivity);
        assertEquals(1, StandInServer.orderIds().size());
    }

    @Test
    public void orderAuthType3CancelBlocksWithTip() throws Exception {
        payAndCancelRealName(3);
        assertEquals("抱歉！请先实名认证后再进行支付！", ShadowToast.getTextOfLatestToast());
        // Gives any delayed order request time to reach the server before the empty check.
        Thread.sleep(500);
        waitFor("a moment", () -> true);
        assertTrue(StandInServer.orderIds().isEmpty());
        // No pay page was started either.
        assertNull(openStartedActivity());
    }
}
