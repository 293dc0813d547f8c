/*
 * Checks that the fusion SDK's BI reporter logs a successful send for each start and login step
 * and for CDN load errors, by searching the Robolectric log with helpers from
 * SDKFusionGameDataTest. A loadingCDNResError with an inetAddress is logged as a
 * TracerouteWithPing line whose JSON gains a traceroutePing field. The test reads that line back
 * by splitting the whole log on its prefix. Empty metric or data is refused by BiDataReporter
 * itself, and an error without an address gets empty inetAddress and traceroutePing fields.
 */
package org.cocos2dx.javascript.sdk;

import static org.cocos2dx.javascript.GameTestSupport.launchGame;
import static org.cocos2dx.javascript.GameTestSupport.waitFor;
import static org.cocos2dx.javascript.sdk.SDKFusionGameDataTest.count;
import static org.cocos2dx.javascript.sdk.SDKFusionGameDataTest.guestLogin;
import static org.cocos2dx.javascript.sdk.SDKFusionGameDataTest.log;
import static org.cocos2dx.javascript.sdk.SDKFusionGameDataTest.waitForLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welbelix.fusionsdk.util.BiDataReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: BI reports of the start and login steps, and of a CDN load error (with the route to its address, traced with ping). */
@RunWith(RobolectricTestRunner.class)
public class SDKFusionBiTest {

    /**
     * Callers append the metric and a comma, so checking "login," cannot be satisfied by
     * "loginPage,".
     */
    private static final String SENT = "mike: 调用BI数据转接接口, isSuccess=true, metric=";

    @Test
    public void startLoginStepsAndCdnErrorReachBi() {
        launchGame();
        guestLogin();
        for (String metric : new String[]{"openApp", "loginPage", "loginChannel", "login"}) {
            assertTrue(metric, log().contains(SENT + metric + ","));
        }
        SDKFusion.submitGameData("loadingCDNResError", "{\"fileURL\":\"a.png\",\"inetAddress\":\"127.0.0.1\",\"type\":\"1\"}");
        waitForLog(SENT + "loadingCDNResError,");
        // Element 1 is the text after the first TracerouteWithPing prefix, and cutting at the next
        // newline keeps only that report's line.
        String report = log().split("mike: TracerouteWithPing ")[1].split("\n")[0];
        assertTrue(report, report.startsWith("{\"fileURL\":\"a.png\",\"inetAddress\":\"127.0.0.1\",\"type\":\"1\""));
        // the route to the loopback address is one hop, which reaches it and stops the trace
        assertTrue(report, report.matches(".*\"traceroutePing\":\"127.0.0.1\\\\n1 127.0.0.1 [0-9.]+ ms\\\\n\".*"));

        // a later error, after that report, is traced and reported too; ping cannot resolve this address
        SDKFusion.submitGameData("loadingCDNResError", "{\"fileURL\":\"c.ttf\",\"inetAddress\":\"nosuch.invalid\",\"type\":\"1\"}");
        waitFor("second report", () -> count(SENT + "loadingCDNResError,") == 2);
        // Index 2 is the second report, because index 0 holds the log before the first prefix.
        report = log().split("mike: TracerouteWithPing ")[2].split("\n")[0];
        assertTrue(report, report.contains("\"traceroutePing\":\"nosuch.invalid\\nping: nosuch.invalid: "));
    }

    @Test
    public void emptyArgumentsAreRefusedAndAnAddresslessCdnErrorIsReportedAtOnce() {
        Activity game = launchGame();
        BiDataReporter.getInstance().reportBiData(game, "", "{\"a\":1}");
        BiDataReporter.getInstance().reportBiData(game, "custom", "");
        assertEquals(2, count("mike: 调用BI数据转接接口失败, metric和jsonData参数不能空"));

        SDKFusion.submitGameData("loadingCDNResError", "{\"fileURL\":\"b.png\",\"type\":\"2\"}");
        // These checks run with no wait, so the addressless report must already be logged when
        // submitGameData returns, unlike the traced reports above.
        assertTrue(log().contains("mike: TracerouteWithPing {\"fileURL\":\"b.png\",\"inetAddress\":\"\",\"type\":\"2\""));
        assertTrue(log().contains("\"traceroutePing\":\"\"}"));
        waitForLog(SENT + "loadingCDNResError,");
        assertFalse(log().contains("metric=custom") || log().contains("metric=,"));
    }
}
