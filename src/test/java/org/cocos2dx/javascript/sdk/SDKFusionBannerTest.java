/*
 * Drives SDKFusion's banner calls the way the game's script does, and checks the dialog that holds
 * the banner through its window attributes and Robolectric's record of the latest dialog. One test
 * runs the whole sequence: a malformed position, a hide, a second show in the same dialog with a
 * fresh banner view, the ad events in order, and a new game launch whose dialog must be owned by
 * the new activity. bannerIn asserts that the dialog's content view has exactly one child, so each
 * banner check also proves the old view was replaced and not stacked.
 */
package org.cocos2dx.javascript.sdk;

import static org.cocos2dx.javascript.GameTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The banner dialog: malformed JSON places it at 0,0; one dialog is hidden and shown again with the new banner, a new game screen gets its own. */
@RunWith(RobolectricTestRunner.class)
public class SDKFusionBannerTest {

    @Test
    public void malformedJsonShowsAtOriginAndTheDialogIsReused() {
        launchGame();
        SDKFusion.showBanner("{x:");
        waitForJs("AdSDKListener.showBaner_onAdShow");
        Dialog dialog = ShadowDialog.getLatestDialog();
        WindowManager.LayoutParams at = dialog.getWindow().getAttributes();
        assertTrue(dialog.isShowing());
        // Checking x, y and height as one string shows all three values in a single failure
        // message when the unparseable "{x:" is given.
        assertEquals("0,0,150", at.x + "," + at.y + "," + at.height);
        View first = bannerIn(dialog);

        SDKFusion.hideBanner();
        assertFalse(dialog.isShowing());
        SDKFusion.showBanner("{\"x\":10,\"y\":20}");
        waitFor("the banner shown again", dialog::isShowing);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertNotSame("the new banner replaced the old one", first, bannerIn(dialog));
        assertEquals(Arrays.asList("showBaner_onRenderSuccess", "showBaner_onAdShow",
                "showBaner_onRenderSuccess", "showBaner_onAdShow"), SDKFusionAdsTest.adEvents());

        // the game started again: its banner is shown on the new game screen
        Activity again = launchGame();
        SDKFusion.showBanner("{}");
        waitFor("the banner on the new screen", () -> ShadowDialog.getLatestDialog().getOwnerActivity() == again
                && ShadowDialog.getLatestDialog().isShowing());
    }

    private static View bannerIn(Dialog dialog) {
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        return content.getChildAt(0);
    }
}
