package com.welbelix.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welbelix.fusionsdk.adapter.SDKmikeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 2: the manifest's application class starts the SDKs (one method: the wrappers' init flags are process-wide). */
@RunWith(RobolectricTestRunner.class)
public class FusionSDKApplicationTest {

    /**
     * Everything is checked in one test because the wrappers keep their started state for the
     * whole process, so a second test would find them already started.
     */
    @Test
    public void applicationStartLoadsConfigAdapterComponentsAndAdSdk() {
        // Robolectric builds the application named in the manifest, so this checks the manifest's
        // entry.
        assertTrue(RuntimeEnvironment.getApplication() instanceof FusionSDKApplication);
        assertTrue(FusionSDK.getInstance()._adapter instanceof SDKmikeAdapter);
        // A game id stored as a number in the config still reads back as the string "1001".
        assertEquals("1001", FusionSDK.getInstance().getFsConfig("mk_fusionsdk_gameid"));
        // mk_thirdcomponent's UMeng entry started UMeng (the real SDK then reports its missing asms part)
        assertTrue(logged("mike.fusionsdk", "UMengSDK:初始化成功"));
        assertTrue(logged("UMConfigure", "SDK 初始化失败"));
        // the ad SDK's application side got config.json's keys
        assertEquals("init appId=sample-anythink-app, appKey=sample-anythink-key",
                ShadowLog.getLogsForTag("AnyThink").get(0).msg);
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }
}
