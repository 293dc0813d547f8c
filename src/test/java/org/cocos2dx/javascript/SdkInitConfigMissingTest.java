/*
 * Launches the game with FusionConfigParamsHelperTest.ConfigAsset shadowing config loading, and
 * expects SDK init to report onInitFailed to JS with type 1 and errCode 21001, plus a toast naming
 * mk_fusionsdk_config. launchGame returns only after an init callback is printed, so the
 * assertions read settled output.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.GameTestSupport.jsReceived;
import static org.cocos2dx.javascript.GameTestSupport.launchGame;
import static org.junit.Assert.assertTrue;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelperTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 3 with no assets/mk_fusionsdk_config in the package (own class: a loaded config is process-wide). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FusionConfigParamsHelperTest.ConfigAsset.class)
public class SdkInitConfigMissingTest {

    @Test
    public void missingConfigTellsJsInitFailed() {
        launchGame();
        assertTrue(jsReceived("SDKListener.onInitFailed({\"type\":1,\"errCode\":21001,\"errMsg\":\"找不到SDK配置"));
        assertTrue(ShadowToast.showedToast("找不到SDK配置,请检查assets文件夹下是否存在mk_fusionsdk_config文件!"));
    }
}
