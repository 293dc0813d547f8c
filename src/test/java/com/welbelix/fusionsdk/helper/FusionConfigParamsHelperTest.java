/*
 * Each test sets ConfigAsset.text and then calls setFusionConfig on a fresh
 * FusionConfigParamsHelper, which reads the asset through the application's AssetManager.
 * ConfigAsset is registered for the whole class, so every asset open in these tests goes through
 * it. The first test loads one file and checks how its keys and values come back through the
 * getters. The second feeds a missing file and then a broken one before a good one, and checks
 * that failures can be retried but a successful load is kept.
 */
package com.welbelix.fusionsdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reading assets/mk_fusionsdk_config: key case, value types, unreadable files, parsed once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FusionConfigParamsHelperTest.ConfigAsset.class)
public class FusionConfigParamsHelperTest {

    /**
     * Its AssetManager is the one ConfigAsset shadows, so setFusionConfig(app) reads whatever text
     * the test set.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void keysMatchInAnyCaseAndValuesAreStrings() throws Exception {
        // The leading byte order mark and the mixed-case key check that the reader tolerates a BOM
        // and matches keys in any case; gameid is a JSON number, so it must come back as the
        // string "1001".
        ConfigAsset.text = "\uFEFF{\"mk_FusionSDK_SdkName\":\"mike\",\"mk_fusionsdk_gameid\":1001,"
                + "\"mk_fusionsdk_channelid\":\"x\",\"mk_thirdcomponent\":[{\"name\":\"a\"}]}";
        FusionConfigParamsHelper config = new FusionConfigParamsHelper();
        // Before any load, the sdk name is the empty string, not null.
        assertEquals("", config.getSDKParam("mk_fusionsdk_sdkname"));

        assertTrue(config.setFusionConfig(app));
        assertEquals("mike", config.getSDKParam("MK_FUSIONSDK_SDKNAME"));
        assertEquals("mike", config.getSDKName());
        assertEquals("1001", config.getSDKParam("mk_fusionsdk_gameid"));
        assertEquals(1001, config.getGameID());
        // channelid "x" is not a number and subgameid is absent; both read as 0.
        assertEquals(0, config.getChannelID());
        assertEquals(0, config.getSubGameID());
        // A key absent from the file gives null from getSDKParam, unlike getSDKName's empty
        // default.
        assertNull(config.getSDKParam("mk_bugly_appkey"));
        // An array value comes back as its JSON text, which parses again into the same entries.
        assertEquals("a", new JSONArray(config.getSDKParam("mk_thirdcomponent")).getJSONObject(0).getString("name"));
    }

    @Test
    public void missingOrBrokenFileFailsUntilOneLoads() {
        FusionConfigParamsHelper config = new FusionConfigParamsHelper();
        // With null text the shadow throws FileNotFoundException, and setFusionConfig returns
        // false instead of throwing.
        ConfigAsset.text = null;
        assertFalse(config.setFusionConfig(app));
        // Truncated JSON fails the same way and leaves the sdk name empty.
        ConfigAsset.text = "{\"mk_fusionsdk_sdkname\":";
        assertFalse(config.setFusionConfig(app));
        assertEquals("", config.getSDKName());

        ConfigAsset.text = "{\"mk_fusionsdk_sdkname\":\"mike\"}";
        assertTrue(config.setFusionConfig(app));
        // After one good load, the call returns true even though the file is now missing, so the
        // file is not read again.
        ConfigAsset.text = null;
        assertTrue(config.setFusionConfig(app));
        assertEquals("mike", config.getSDKName());
    }

    /** Serves {@link #text} as assets/mk_fusionsdk_config (null: the file is missing); other assets as packaged. */
    @Implements(AssetManager.class)
    public static class ConfigAsset extends ShadowArscAssetManager14 {
        /**
         * Static, so the value stays set for later tests and for AdapterLoaderTest, which also
         * uses this shadow; each test sets it before loading.
         */
        public static String text;
        @RealObject
        private AssetManager real;

        @Implementation
        protected InputStream open(String fileName) throws IOException {
            if (!fileName.equals("mk_fusionsdk_config")) {
                // The two-argument overload is not replaced by this shadow, so the call does not
                // loop back into open.
                return real.open(fileName, AssetManager.ACCESS_STREAMING);
            }
            if (text == null) {
                throw new FileNotFoundException(fileName);
            }
            // UTF-8 bytes carry the byte order mark and any non-ASCII text to the reader as they
            // would appear in a file.
            return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
