package org.cocos2dx.javascript.sdk;

import static org.cocos2dx.javascript.GameTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.ContextWrapper;
import android.content.res.Resources;

import com.welbelix.game.util.MKUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Without unit ids in the ad config each ad call ends in its _onError. */
@RunWith(RobolectricTestRunner.class)
public class SDKFusionAdsNoUnitIdTest {

    @Test
    public void eachAdCallReportsOnError() {
        launchGame();
        // the ad config read again from a package whose assets have no config.json
        MKUtil.getConfigMap(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Resources getResources() {
                return Resources.getSystem();
            }
        });
        SDKFusion.showAdRewardedVideo();
        SDKFusion.showAdFullVideo();
        SDKFusion.showAdInteraction();
        SDKFusion.showBanner("{\"x\":10,\"y\":20}");
        // The banner's error is the last expected event, so waiting for it covers all four.
        waitForJs("AdSDKListener.showBaner_onError");
        // The errors must come in call order, one per call.
        assertEquals(Arrays.asList("showAdRewardedVideo_onError", "showAdFullVideo_onError",
                "showAdInteraction_onError", "showBaner_onError"), SDKFusionAdsTest.adEvents());
    }
}
