package com.welbelix.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 14's rule: each mk_thirdcomponent entry starts its wrapper with the keys it reads. */
@RunWith(RobolectricTestRunner.class)
public class MkComponentsUtilTest {

    /**
     * Joins every message logged under the tag, one per line. The result is "" when nothing was
     * logged, so checks can match text anywhere in the run.
     */
    private static String msgs(String tag) {
        StringBuilder sb = new StringBuilder();
        ShadowLog.getLogsForTag(tag).forEach(item -> sb.append(item.msg).append('\n'));
        return sb.toString();
    }

    @Test
    public void entriesStartTheirWrappersWithTheirKeys() throws Exception {
        // The outer object carries hanneltag and appkey for Baidu MTJ. The last entry's name
        // matches no component and must not stop the entries before it.
        new MkComponentsUtil().init(RuntimeEnvironment.getApplication(), new JSONObject("{\"hanneltag\":\"tag1\",\"appkey\":\"bd-key\","
                + "\"mk_thirdcomponent\":[{\"name\":\"mk_bdmtj_gamesdk\",\"appkey\":\"entry-key\"},"
                + "{\"name\":\"mk_tt_tracksdk\",\"aid\":\"7\",\"channel\":\"c1\",\"region\":\"\"},"
                + "{\"name\":\"mk_gdt_actionsdk\",\"actionSetID\":\"9\",\"appSecretKey\":\"s\",\"channelId\":\"c2\"},"
                + "{\"name\":\"unknown\"}]}"));
        // Baidu MTJ takes its channel tag and key from the outer object, not from its entry
        assertTrue(msgs("BaiduMTJ").contains("setAppChannel tag1, true, appKey=bd-key"));
        // Toutiao: an empty region is region 0
        assertTrue(msgs("AppLog").contains("init aid=7, channel=c1, uriConfig=0, enablePlay=true"));
        // GDT action needs all four keys (no currency here), and an entry not listed starts nothing
        assertEquals("", msgs("GDTAction") + msgs("GDTTracker"));
        // The missing-parameter message is logged under the fusion SDK's tag, not under a GDT tag.
        assertTrue(msgs("mike.fusionsdk").contains("GDTActionSDK:初始化参数不能为空"));
    }

    /** The GDT tracker's cost is the amount in cents, rounded: 19.99 is 1999. */
    @Test
    public void gdtTrackerCostIsTheAmountInCents() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        MkComponentsUtil components = new MkComponentsUtil();
        components.init(activity, new JSONObject("{\"mk_thirdcomponent\":[{\"name\":\"mk_gdt_tracksdk\"}]}"));
        components.onPaySuccess(activity, new JSONObject("{\"pay_money\":19.99}"));
        // The trailing newline from msgs makes the match exact. As a double, 19.99 * 100 is just
        // under 1999, so truncating instead of rounding would log 1998.
        assertTrue(msgs("GDTTracker"), msgs("GDTTracker").contains("logEvent MOBILEAPP_COST, 1999\n"));
    }
}
