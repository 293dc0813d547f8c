/*
 * GDTManager and TTManager are driven on a launched game activity, and the test records what each
 * ad load produces. For GDT that is the messages logged under the "mike" tag. For TT it is the
 * method names a dynamic-proxy listener receives. Each helper clears its record, runs one load,
 * then calls passTime(2) before collecting, so each list holds one ad's callbacks in order. The
 * banner checks read the latest dialog's window attributes for position, size and owning activity.
 * The qualifiers give a 360x640dp screen at xhdpi, which is 720x1280 px.
 */
package com.welbelix.game.manager;

import static org.cocos2dx.javascript.GameTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.welbelix.game.inf.IBannerListener;
import com.welbelix.game.inf.IFullVideoListener;
import com.welbelix.game.inf.IInteractionListener;
import com.welbelix.game.inf.IRewaredVideoListener;
import com.welbelix.game.inf.ISplashVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** GDTManager and TTManager load and show each kind of ad through their stand-ins on a 720x1280 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GDTAndTTManagerTest {

    /**
     * Filled by the proxies listener() builds and cleared by heard() before each load.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void gdtAdsLoadAndShow() {
        Activity game = launchGame();
        GDTManager gdt = GDTManager.getInstance();
        // Init comes before any load, on the same activity the ads are then shown on.
        gdt.Init(game);
        FrameLayout container = new FrameLayout(game);
        // The splash ad is shown in the container passed in, so the test supplies a bare
        // FrameLayout.
        assertEquals(Arrays.asList("onADLoaded", "onADPresent", "onADExposure", "onADDismissed"),
                logged(() -> gdt.LoadSplashVideo(game, container, "gdt-splash")));
        assertEquals(Arrays.asList("onADReceive", "onVideoCached", "onADOpened", "onADExposure", "onADClosed"),
                logged(() -> gdt.LoadIntersititial(game, "gdt-interstitial")));
        assertEquals(Arrays.asList("onADReceive", "onVideoCached", "onADOpened", "onADExposure", "onVideoStart",
                "onVideoComplete", "onADClosed"), logged(() -> gdt.LoadFullVideo(game, "gdt-full-video")));
        assertEquals(Arrays.asList("onADLoad", "onVideoCached", "onADShow", "onADExpose", "onVideoComplete",
                "onReward", "onADClose"), logged(() -> gdt.LoadRewardVideo(game, "gdt-reward", "ext")));
        // A banner only reports receipt and exposure; it stays open, unlike the other kinds, which
        // end with a close.
        assertEquals(Arrays.asList("onADReceive", "onADExposure"), logged(() -> gdt.LoadBanner(game, "gdt-banner")));
        // The GDT banner sits at the top-left corner and spans the full 720 px width at 100 px
        // high.
        assertBanner(ShadowDialog.getLatestDialog(), "0,0,720x100");
        assertEquals(Gravity.LEFT | Gravity.TOP, ShadowDialog.getLatestDialog().getWindow().getAttributes().gravity);
        // a banner loaded from another activity is shown on that one
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // A second load makes a new dialog whose owner is the activity passed to this call, not
        // the one given to Init.
        assertEquals(Arrays.asList("onADReceive", "onADExposure"), logged(() -> gdt.LoadBanner(other, "gdt-banner")));
        assertSame(other, ShadowDialog.getLatestDialog().getOwnerActivity());
    }

    @Test
    public void ttAdsLoadShowAndTheBannerIsSizedFromTheScreen() {
        Activity game = launchGame();
        TTManager tt = TTManager.getInstance();
        tt.Init(game);
        FrameLayout container = new FrameLayout(game);
        assertEquals(Arrays.asList("splash.onSplashAdLoad", "splash.onAdShow", "splash.onTurnMainActivity"),
                heard(() -> tt.LoadSplashVideo(game, "tt-splash", container, listener(ISplashVideoListener.class, "splash"))));
        // The splash load adds exactly one view, the ad, to the container.
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("full.onVideoLoaded", "full.onAdShow", "full.onVideoComplete", "full.onAdClose"),
                heard(() -> tt.LoadFullVideo(game, "tt-full-video", listener(IFullVideoListener.class, "full"))));
        assertEquals(Arrays.asList("reward.onVideoLoaded", "reward.onAdShow", "reward.onVideoComplete",
                "reward.onRewared", "reward.onAdClose"),
                heard(() -> tt.LoadAdRewardedVideo(game, "tt-reward", listener(IRewaredVideoListener.class, "reward"))));
        assertEquals(Arrays.asList("interaction.onRenderSuccess", "interaction.onAdShow", "interaction.onAdClose"),
                heard(() -> tt.LoadInteraction(game, "tt-interstitial", listener(IInteractionListener.class, "interaction"))));
        assertEquals(Arrays.asList("banner.onRenderSuccess", "banner.onAdShow"),
                heard(() -> tt.LoadBanner(game, "tt-banner", 10, 20, listener(IBannerListener.class, "banner"))));
        Dialog banner = ShadowDialog.getLatestDialog();
        // 720 px wide screen: 720 / (720 / 600) = 600 wide, 600 / (600 / 90) = 90 high
        assertBanner(banner, "10,20,600x90");
        // hideBanner dismisses the dialog the last banner load showed.
        tt.hideBanner();
        assertFalse(banner.isShowing());
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        heard(() -> tt.LoadBanner(other, "tt-banner", 10, 20, listener(IBannerListener.class, "banner")));
        assertSame(other, ShadowDialog.getLatestDialog().getOwnerActivity());
        // An empty ad id gives only onError, with no show or close after it.
        assertEquals(Arrays.asList("full.onError"), heard(() -> tt.LoadFullVideo(game, "", listener(IFullVideoListener.class, "full"))));
        assertEquals(Arrays.asList("reward.onError"),
                heard(() -> tt.LoadAdRewardedVideo(game, "", listener(IRewaredVideoListener.class, "reward"))));
    }

    private static void assertBanner(Dialog dialog, String placement) {
        assertTrue(dialog.isShowing());
        WindowManager.LayoutParams at = dialog.getWindow().getAttributes();
        // Written as x,y,WxH so a single string compare checks placement and size together.
        assertEquals(placement, at.x + "," + at.y + "," + at.width + "x" + at.height);
    }

    /** What the manager logged while loading and showing one ad. */
    private static List<String> logged(Runnable load) {
        // Clearing every tag first keeps earlier loads' messages out of this list.
        ShadowLog.clear();
        load.run();
        // Callbacks that are posted for later run only when time passes, so the list is collected
        // after passTime(2).
        passTime(2);
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("mike")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** What the game's listener heard while loading and showing one ad. */
    private List<String> heard(Runnable load) {
        events.clear();
        load.run();
        passTime(2);
        // Returns a copy, because the next heard() call clears events.
        return new ArrayList<>(events);
    }

    private <T> T listener(Class<T> type, String name) {
        // Every interface method call records name.method; the handler returns null whatever add
        // returns.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> events.add(name + "." + method.getName()) ? null : null));
    }
}
