/*
 * Wraps the ByteDance openadsdk behind a lazily created singleton. Each Load method builds an
 * AdSlot, requests an ad from the shared TTAdNative, and forwards the SDK's callbacks to a
 * listener interface the caller supplies. Init must run first, because it creates mTTAdNative and
 * records the screen size and density that LoadBanner uses to size the banner. Splash ads are
 * placed in a container the caller provides, and full-screen and rewarded videos play once they
 * are cached. Interaction ads show themselves after rendering. Banners live in a non-focusable
 * Dialog that is kept across calls, rebuilt when the activity changes, and hidden by hideBanner.
 */
package com.welbelix.game.manager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.welbelix.game.inf.IBannerListener;
import com.welbelix.game.inf.IFullVideoListener;
import com.welbelix.game.inf.IInteractionListener;
import com.welbelix.game.inf.IRewaredVideoListener;
import com.welbelix.game.inf.ISplashVideoListener;
import com.welbelix.game.util.MKLog;

import java.util.List;
import java.util.UUID;

public class TTManager {
    private static TTManager instance;
    /**
     * Builds the instance on the first call and returns the same one afterwards, so the SDK
     * handle, the cached video ads and the banner dialog are shared by every caller.
     */
    public static TTManager getInstance() {
        if (instance == null) {
            instance = new TTManager();
        }
        return instance;
    }

    /**
     * Timeout in milliseconds passed to loadSplashAd. onTimeout fires if the splash has not loaded
     * within 3000 ms.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Reference width for banner sizing. The banner takes 600/720 of the real screen width.
     */
    private static final float mWidth = 720;

    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Banner host window, owned by one activity. LoadBanner rebuilds it when called from a
     * different activity.
     */
    private Dialog mDialog;
    /**
     * The banner view that rendered last. A later load error hides it.
     */
    private View mBannerView;

    /**
     * Created by Init and null until then. Every Load method calls through it.
     */
    private TTAdNative mTTAdNative;
    /**
     * The load callback stores each video ad here so the separate cached callback can show it.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private TTFullScreenVideoAd mttFullVideoAd;

    /**
     * Screen size in pixels, together with the density factor (pixels per dp) that LoadBanner uses
     * to turn pixels into dp.
     */
    private Point mOutsize;
    private float mScale;

    /**
     * Init has to run before any Load call, because mTTAdNative and mOutsize are used without null
     * checks.
     */
    public void Init(Activity activity) {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        mScale = dm.density;
        mOutsize = new Point();
        display.getSize(mOutsize);
    }

    /**
     * onTurnMainActivity is the caller's signal to leave the splash. It fires on a load error, a
     * timeout, a view that cannot be placed, a skip, or the end of the countdown.
     */
    public void LoadSplashVideo(Activity context, String AdId, final ViewGroup splashContainer, final ISplashVideoListener iSplashVideoListener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String message) {
                MKLog.d("onError:" + message);
                iSplashVideoListener.onError(message);
                iSplashVideoListener.onTurnMainActivity();
            }

            @Override
            public void onTimeout() {
                iSplashVideoListener.onTurnMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                MKLog.d("开屏广告请求成功");
                // onSplashAdLoad is reported before ad is checked. A null ad then returns here
                // without calling onTurnMainActivity.
                iSplashVideoListener.onSplashAdLoad();
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // A view to show, a container to hold it and an activity that is not finishing
                // must all hold. Otherwise the caller is sent on at once. removeAllViews makes
                // sure the container holds only this splash.
                if (view != null && splashContainer != null && !context.isFinishing()) {
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);
                } else {
                    iSplashVideoListener.onTurnMainActivity();
                }
                // The interaction listener is set in both branches, including when the view was
                // not placed.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        MKLog.d("onAdClicked");
                        iSplashVideoListener.onAdClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        MKLog.d("onAdShow");
                        iSplashVideoListener.onAdShow();
                    }

                    @Override
                    public void onAdSkip() {
                        MKLog.d("onAdSkip");
                        iSplashVideoListener.onAdSkip();
                        iSplashVideoListener.onTurnMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        MKLog.d("onAdTimeOver");
                        iSplashVideoListener.onTurnMainActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * Loads in two stages. onFullScreenVideoAdLoad stores the ad and wires its events to
     * iFullVideoListener. onFullScreenVideoCached then reports onVideoLoaded and plays the ad in
     * activity.
     */
    public void LoadFullVideo(Activity activity, String id, final IFullVideoListener iFullVideoListener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String message) {
                MKLog.d("onError:" + message);
                iFullVideoListener.onError(message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Kept in a field because the cached callback is a separate method that reads
                // mttFullVideoAd to show the ad.
                mttFullVideoAd = ttFullScreenVideoAd;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        MKLog.d("onAdShow");
                        iFullVideoListener.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MKLog.d("onAdVideoBarClick");
                        iFullVideoListener.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        MKLog.d("onAdClose");
                        iFullVideoListener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        MKLog.d("onVideoComplete");
                        iFullVideoListener.onVideoComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        MKLog.d("onSkippedVideo");
                        // A skip reaches the caller as onAdSkip. onVideoComplete is reported
                        // separately.
                        iFullVideoListener.onAdSkip();
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                MKLog.d("onFullScreenVideoCached");
                iFullVideoListener.onVideoLoaded();
                // Shows the ad that the load callback stored, so this depends on
                // onFullScreenVideoAdLoad having run first.
                mttFullVideoAd.showFullScreenVideoAd(activity);
            }
        });
    }

    /**
     * Each request carries a new random UUID as its user ID, so no ID is shared between requests.
     * The media extra is empty.
     */
    public void LoadAdRewardedVideo(Activity activity, String id, final IRewaredVideoListener iRewaredVideoListener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setUserID(UUID.randomUUID().toString())
                .setMediaExtra("")
                .setOrientation(1)
                .build();
        // Errors from both loading and playback reach the caller as the same argument-less
        // onError.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                MKLog.d("onError:" + s);
                iRewaredVideoListener.onError();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Stored so that onRewardVideoCached can show this ad once it has been cached.
                mttRewardVideoAd = ttRewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        MKLog.d("onAdShow");
                        iRewaredVideoListener.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MKLog.d("onAdVideoBarClick");
                        iRewaredVideoListener.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        MKLog.d("onAdClose");
                        iRewaredVideoListener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        MKLog.d("onVideoComplete");
                        iRewaredVideoListener.onVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        MKLog.d("onVideoError");
                        iRewaredVideoListener.onError();
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                        MKLog.d("onRewardVerify");
                        // Forwards every verify callback as onRewared, whatever its boolean,
                        // amount and name arguments are.
                        iRewaredVideoListener.onRewared();
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Only logs, so the caller receives no event for a skip.
                        MKLog.d("onSkippedVideo");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                MKLog.d("onRewardVideoCached");
                iRewaredVideoListener.onVideoLoaded();
                // The video starts playing as soon as it is cached, right after the caller is told
                // it has loaded.
                mttRewardVideoAd.showRewardVideoAd(activity);
            }
        });
    }

    /**
     * The banner is 600/720 of the screen width with a 600:90 aspect ratio. On a 1080-pixel-wide
     * screen, w = 1080 / 1.2 = 900 and h = 900 / (600/90) = 135 pixels.
     */
    public void LoadBanner(Activity activity, String id, int x, int y, final IBannerListener iBannerListener) {
        int w=(int)(mOutsize.x/(mWidth/600f));
        int h=(int)(w/(600f/90f));
        // The dialog is made only on the first call from each activity, so the x, y and size from
        // later calls are ignored.
        if (mDialog == null || mDialog.getOwnerActivity() != activity) {
            createDialog(activity, x, y, w, h, 0);
        }
        // The express size is given in dp by dividing by density. At a density of 3.0, a
        // 900×135-pixel banner is requested as 300×45 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(w / mScale, h/ mScale)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String message) {
                // On error the previously rendered banner view, if any, is hidden. The dialog
                // itself is left as it is.
                iBannerListener.onError(message);
                if (mBannerView != null) {
                    mBannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                MKLog.d("onNativeExpressAdLoad");
                // An empty or null list ends the load silently, with no callback to
                // iBannerListener.
                if (list == null || list.size() == 0) {
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1).
                final TTNativeExpressAd ad = list.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int i) {
                        MKLog.d("onAdClicked");
                        iBannerListener.onAdClick();
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        MKLog.d("onAdShow");
                        iBannerListener.onAdShow();
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        MKLog.d("onRenderFail:" + s);
                        iBannerListener.onError(s);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        MKLog.d("onRenderSuccess");
                        // Sets the banner's slide interval to 30 × 1000 = 30000 ms.
                        ad.setSlideIntervalTime(30 * 1000);
                        mBannerView = view;
                        // setContentView replaces the previous banner in the shared dialog, and
                        // the dialog is shown only after rendering succeeds.
                        mDialog.setContentView(mBannerView);
                        mDialog.show();
                        iBannerListener.onRenderSuccess();
                    }
                });
                // The banner view reaches the dialog only through onRenderSuccess, so render must
                // run before anything is shown.
                ad.render();
            }
        });
    }

    /**
     * Requests one express ad with an accepted size of 300×300. It shows itself in activity once
     * rendered, and closing it is reported as onAdClose.
     */
    public void LoadInteraction(final Activity activity, String id, final IInteractionListener iInteractionListener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                MKLog.d("onError:" + s);
                iInteractionListener.onError(s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                MKLog.d("onNativeExpressAdLoad");
                if (list == null || list.size() == 0) {
                    return;
                }
                final TTNativeExpressAd ad = list.get(0);
                // This listener type adds onAdDismiss, which the banner's listener does not have.
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

                    @Override
                    public void onAdDismiss() {
                        MKLog.d("onAdDismiss");
                        iInteractionListener.onAdClose();
                    }

                    @Override
                    public void onAdClicked(View view, int i) {
                        MKLog.d("onAdClicked");
                        iInteractionListener.onAdClick();
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        MKLog.d("onAdShow");
                        iInteractionListener.onAdShow();
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        MKLog.d("onRenderFail:" + s);
                        iInteractionListener.onError(s);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        MKLog.d("onRenderSuccess");
                        // Shown only after rendering succeeds, and in the activity passed to
                        // LoadInteraction.
                        ad.showInteractionExpressAd(activity);
                        iInteractionListener.onRenderSuccess();
                    }
                });
                ad.render();
            }
        });
    }

    /**
     * Builds the undimmed banner host and records activity as its owner, which LoadBanner checks.
     * No gravity is set here, so x and y apply relative to whatever gravity the dialog window
     * already has.
     */
    private void createDialog(Activity activity, int x, int y, int w, int h, int padding) {
        mDialog = new Dialog(activity);
        mDialog.setOwnerActivity(activity);
        // Touches outside the banner do not close it.
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setDimAmount(0.0F);
        // A ColorDrawable created with no colour is transparent, so no dialog frame shows around
        // the banner.
        window.setBackgroundDrawable(new ColorDrawable());
        // Builds the decor now: building it later (setContentView) resets a floating window to wrap content.
        window.getDecorView();
        // getAttributes returns the window's own LayoutParams object, so the fields below change
        // it directly before the dialog is first shown.
        mLayoutParams = window.getAttributes();
        mLayoutParams.width = w;
        mLayoutParams.height = h;
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        // Keeps input focus with the game's window and lets the banner window extend past the
        // screen edges.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    }

    /**
     * Hides rather than dismisses, so the dialog and its banner view stay available for reuse when
     * LoadBanner is next called from the same activity.
     */
    public void hideBanner() {
        MKLog.d("hideBanner");
        if (mDialog != null) {
            mDialog.hide();
        }
    }
}
