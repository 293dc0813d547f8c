package com.welbelix.fusionsdk.baseadapter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welbelix.fusionsdk.adapter.SDKmikeAdapter;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelperTest.ConfigAsset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/** The channel adapter is the class named after the config's sdk name (the app started without a config). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConfigAsset.class)
public class AdapterLoaderTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void adapterClassComesFromSdkNameAndIsKeptOnceCreated() {
        // An unknown name gives null and leaves the cache empty, so a later valid name can still
        // load.
        assertNull(createWithSdkName("nosuch"));
        assertNull("a failed name is not kept", AdapterLoader.getAdapter());

        IAdapter mike = createWithSdkName("Mike");
        assertTrue(mike instanceof SDKmikeAdapter);
        assertSame(mike, AdapterLoader.getAdapter());
        // Once an adapter is cached, the configured name is ignored and the same instance comes
        // back.
        assertSame(mike, createWithSdkName("other"));
        // An empty name gives null even while an adapter is cached.
        assertNull(createWithSdkName(""));
    }

    /** The class name does not follow the device's language: "MIKE" is SDKmikeAdapter in Turkish too. */
    @Test
    public void sdkNameIsLowercasedTheSameInEveryLocale() {
        Locale locale = Locale.getDefault();
        // Turkish lower-cases "I" to a dotless i, so a locale-dependent lower-casing would give
        // "mıke" and find no class.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // The cache is cleared before and after, so the lookup really runs and later tests
            // start empty.
            ReflectionHelpers.setStaticField(AdapterLoader.class, "adapter", null);
            assertTrue(createWithSdkName("MIKE") instanceof SDKmikeAdapter);
        } finally {
            Locale.setDefault(locale);
            ReflectionHelpers.setStaticField(AdapterLoader.class, "adapter", null);
        }
    }

    /** As a fresh process would: the config file names the sdk, then the adapter is loaded. */
    private IAdapter createWithSdkName(String sdkName) {
        // Each call rewrites the asset and drops the helper's singleton, so the file is parsed
        // again.
        ConfigAsset.text = "{\"mk_fusionsdk_sdkname\":\"" + sdkName + "\"}";
        ReflectionHelpers.setStaticField(FusionConfigParamsHelper.class, "instance", null);
        return AdapterLoader.createAdapter(app);
    }
}
