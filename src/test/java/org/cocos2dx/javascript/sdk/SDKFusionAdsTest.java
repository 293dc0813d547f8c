/*
 * Runs each ad call from the game script's side after launch and waits for its closing or showing
 * event, then checks the banner dialog's position and flags and that hiding it dismisses it. It
 * then compares the full ordered list of AdSDKListener events and the unit ids logged under the
 * AnyThink tag. adEvents parses the captured output and is shared with SDKFusionAdsNoUnitIdTest.
 */
package org.cocos2dx.javascript.sdk;

import static org.cocos2dx.javascript.GameTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.Gravity;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 13: each ad call reaches the AnyThink stand-in with config.json's unit id and JS hears its events in order. */
@RunWith(RobolectricTestRunner.class)
public class SDKFusionAdsTest {

    @Test
    public void adsPlayThroughAndTheBannerIsPlacedShownAndHidden() {
        launchGame();
        SDKFusion.showAdRewardedVideo();
        // Each call waits for its final event before the next starts, so the event list follows
        // call order.
        waitForJs("AdSDKListener.showAdRewardedVideo_onAdClose");
        SDKFusion.showAdFullVideo();
        waitForJs("AdSDKListener.showAdFullVideo_onAdClose");
        SDKFusion.showAdInteraction();
        waitForJs("AdSDKListener.showAdInteraction_onAdClose");
        SDKFusion.showBanner("{\"x\":10,\"y\":20}");
        waitForJs("AdSDKListener.showBaner_onAdShow");

        // The banner is a dialog, so the latest dialog recorded after showBaner_onAdShow is the
        // banner.
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner.isShowing());
        WindowManager.LayoutParams at = banner.getWindow().getAttributes();
        // x and y come from the JSON passed to showBanner; gravity is BOTTOM and height 150.
        assertEquals("x,y,gravity,height", "10,20," + Gravity.BOTTOM + ",150",
                at.x + "," + at.y + "," + at.gravity + "," + at.height);
        // Masking out FLAG_NOT_FOCUSABLE checks that the banner window takes no focus, so input
        // stays with the game.
        assertEquals("the game keeps its touches", WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                at.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        SDKFusion.hideBanner();
        // hideBanner takes effect without running the looper, since the assertion follows it
        // directly.
        assertFalse(banner.isShowing());

        assertEquals(Arrays.asList(
                "showAdRewardedVideo_onVideoLoaded", "showAdRewardedVideo_onAdShow", "showAdRewardedVideo_onVideoComplete",
                "showAdRewardedVideo_onRewared", "showAdRewardedVideo_onAdClose",
                "showAdFullVideo_onVideoLoaded", "showAdFullVideo_onAdShow", "showAdFullVideo_onVideoComplete",
                "showAdFullVideo_onAdClose",
                "showAdInteraction_onRenderSuccess", "showAdInteraction_onAdShow", "showAdInteraction_onAdClose",
                "showBaner_onRenderSuccess", "showBaner_onAdShow"), adEvents());
        List<String> loads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnyThink")) {
            // Only messages containing " load " are kept, one per ad load, in log order.
            if (item.msg.contains(" load ")) {
                loads.add(item.msg);
            }
        }
        // Full video and interstitial both load through the interstitial path, each with its own
        // unit id from config.json.
        assertEquals(Arrays.asList("rewarded video load unitId=sample-rewarded-video",
                "interstitial load unitId=sample-full-video", "interstitial load unitId=sample-interstitial",
                "banner load unitId=sample-banner"), loads);
    }

    /** The AdSDKListener calls JS received, in order. */
    static List<String> adEvents() {
        List<String> events = new ArrayList<>();
        for (String line : output().split("\n")) {
            // An event name is the text between the "JS <- AdSDKListener." prefix and the first
            // "(", so "JS <- AdSDKListener.showBaner_onAdShow({})" gives "showBaner_onAdShow".
            if (line.startsWith("JS <- AdSDKListener.")) {
                events.add(line.substring("JS <- AdSDKListener.".length(), line.indexOf('(')));
            }
        }
        return events;
    }
}
