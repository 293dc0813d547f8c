/*
 * Runs one game session from launch to logout and checks the Robolectric log for the calls each
 * tracking component received at init, registration, login, role data, pay and logout.
 * assertLogged searches the whole log with find(), so each expected line is a regex. It may match
 * anywhere in the log and may span lines joined with \n. Payment needs the order marked paid on
 * StandInServer and app time advanced, and the wait loop adds one second per check until
 * onPaySuccess arrives.
 */
package org.cocos2dx.javascript.sdk;

import static org.cocos2dx.javascript.GameTestSupport.jsReceived;
import static org.cocos2dx.javascript.GameTestSupport.launchGame;
import static org.cocos2dx.javascript.GameTestSupport.passTime;
import static org.cocos2dx.javascript.GameTestSupport.waitFor;
import static org.cocos2dx.javascript.GameTestSupport.waitForJs;
import static org.cocos2dx.javascript.sdk.SDKFusionGameDataTest.click;
import static org.cocos2dx.javascript.sdk.SDKFusionGameDataTest.guestLogin;
import static org.cocos2dx.javascript.sdk.SDKFusionGameDataTest.log;
import static org.cocos2dx.javascript.sdk.SDKFusionGameDataTest.nextScreen;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.regex.Pattern;

import standin.StandInServer;

/** Job 14: the config's tracking components start at init, and the game's events reach them (stand-ins log what they get). */
@RunWith(RobolectricTestRunner.class)
public class SDKFusionTrackingTest {

    /** Each argument is a regular expression one log line must match. */
    private static void assertLogged(String... lines) {
        String log = log();
        for (String line : lines) {
            // The message prints the whole log, so a failure shows what was logged instead.
            assertTrue(line + " not in\n" + log, Pattern.compile(line).matcher(log).find());
        }
    }

    @Test
    public void configuredComponentsStartAndReceiveTheGamesEvents() {
        launchGame();
        assertLogged("TrackingIO: initWithKeyAndChannelId appKey=sample-trackingio-key, channelId=_default_",
                "BaiduMTJ: setAppChannel sample, true, appKey=sample-mtj-key", "GDTTracker: init ANDROID",
                "AppLog: init aid=1001, channel=sample, uriConfig=0", "GDTAction: init actionSetId=1001, channelId=sample");

        guestLogin(); // a new account: register, then login
        assertLogged("TrackingIO: setRegisterWithAccountID 20000001", "GDTTracker: logEvent MOBILEAPP_REGISTER",
                "AppLog: onEventRegister vendor", "GDTAction: onRegister vendor",
                "TrackingIO: setLoginSuccessBusiness 20000001", "AppLog: onEventLogin 20000001", "GDTAction: setUserUniqueId 20000001");

        SDKFusion.submitGameData("4", "{\"roleId\":\"r1\",\"roleLevel\":\"8\",\"serverName\":\"S1\"}");
        // The \n in the second pattern makes setLevel and setServer match only when they are
        // logged one right after the other.
        assertLogged("BaiduMTJ: setAccountName guest", "BaiduMTJ: setLevel 8\nBaiduMTJ: setServer S1");

        SDKFusion.pay("{\"extData\":\"e\",\"orderId\":\"cp1\",\"goodsId\":\"g1\",\"goodsName\":\"Gem\",\"goodsDesc\":\"gems\",\"exchangeRate\":10,\"payMoney\":6}");
        nextScreen(); // the pay page
        assertLogged("TrackingIO: setPaymentStart FS\\d+, default, CNY, 6.0", "BaiduMTJ: onRechargeRequest FS\\d+, g1, 6.0");
        List<String> orders = StandInServer.orderIds();
        StandInServer.markOrderPaid(orders.get(orders.size() - 1));
        // the order poll runs every 10 s of app time and asks only for orders older than the wall-clock second
        waitFor("pay success", () -> {
            // Each retry also advances app time by a second, so the 10 s poll comes round. The 600
            // expected below is the payMoney of 6 times 100.
            passTime(1);
            return jsReceived("SDKListener.onPaySuccess");
        });
        assertLogged("TrackingIO: setPayment MK", "ReYun: ReYunGame.setPayment MK", "TrackingIO: setPayment [^,]*, default, CNY, 6.0",
                "BaiduMTJ: onRechargeSuccess", "GDTTracker: logEvent MOBILEAPP_COST, 600", "AppLog: onEventPurchase null, Gem",
                "GDTAction: onPurchase 默认类型, Gem, , 1, 默认支付方式, CNY, 600, true");

        SDKFusion.logout();
        // Logout needs the button on the screen it opens to be pressed before onLogoutSuccess
        // reaches the script.
        click(nextScreen(), "mk_logoutbutton_rl");
        waitForJs("SDKListener.onLogoutSuccess");
        assertLogged("AppLog: setUserUniqueID null");
    }
}
