/*
 * Wraps the com.qq.e ad SDK behind a lazily created singleton that loads splash, interstitial,
 * banner, rewarded-video and full-screen video ads, and shows each one as soon as the SDK reports
 * it is ready. Init must run before LoadBanner, because LoadBanner reads the screen size that Init
 * stores in mOutsize. Each Load method builds a fresh SDK ad object and keeps it in a field so its
 * listener can call show on it later. The callbacks only log, except that a splash dismissal or
 * no-fill calls goToMainActivity. Banners go into a borderless, non-focusable Dialog that is kept
 * across calls and rebuilt when the calling activity changes.
 */
package com.welbelix.game.manager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welbelix.game.util.MKLog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GDTManager {
    private static GDTManager instance;
    /**
     * Builds the instance on the first call and returns the same one afterwards, so every caller
     * shares the ad fields and the banner dialog below.
     */
    public static GDTManager getInstance() {
        if (instance == null) {
            instance = new GDTManager();
        }
        return instance;
    }

    /**
     * Fetch timeout for SplashAD, in milliseconds, so 3000 gives the splash fetch three seconds.
     */
    private static final int AD_TIME_OUT = 3000;

    /**
     * Attributes of the banner dialog's window, as last set by createDialog.
     */
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Host window for the banner. It belongs to a single activity and is replaced when LoadBanner
     * is called from a different one.
     */
    private Dialog mDialog;

    /**
     * Each of these holds the most recent ad object of its kind, so that its listener can call
     * show on it. A new Load call overwrites the previous reference.
     */
    private SplashAD mSplashAD;
    /**
     * Shared by LoadIntersititial and LoadFullVideo, so a call to either one replaces the object
     * the other stored.
     */
    private UnifiedInterstitialAD mUnifiedInterstitialAD;
    private UnifiedBannerView mUnifiedBannerView;
    private RewardVideoAD mRewardVideoAD;

    /**
     * Screen size in pixels, filled by Init. It stays null until Init has run.
     */
    private Point mOutsize;

    /**
     * Records the default display's size. Display.getSize reports the area available to the app,
     * which can leave out system bars.
     */
    public void Init(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        mOutsize = new Point();
        display.getSize(mOutsize);
    }

    /**
     * Fetches a splash ad and renders it into viewGroup in one step. Both dismissal and onNoAD
     * lead to goToMainActivity, so the game moves on whichever way the splash ends.
     */
    public void LoadSplashVideo(Activity activity, ViewGroup viewGroup,String id) {
        mSplashAD = new SplashAD(activity, id, new SplashADListener() {
            @Override
            public void onADDismissed() {
                MKLog.d("onADDismissed");
                goToMainActivity();
            }

            @Override
            public void onNoAD(AdError adError) {
                MKLog.d("onNoAD:" + adError.getErrorMsg());
                goToMainActivity();
            }

            @Override
            public void onADClicked() {
                MKLog.d("onADClicked");
            }

            @Override
            public void onADExposure() {
                MKLog.d("onADExposure");
            }

            @Override
            public void onADLoaded(long l) {
                MKLog.d("onADLoaded");
            }

            @Override
            public void onADPresent() {
                MKLog.d("onADPresent");
            }

            @Override
            public void onADTick(long l) {
                MKLog.d("onADTick");
            }
        }, AD_TIME_OUT);
        // Starts the fetch and shows the ad in viewGroup with no separate show call. The callbacks
        // above report progress from this point on.
        mSplashAD.fetchAndShowIn(viewGroup);
    }

    /**
     * Loads an interstitial without preloading it. onADReceive shows the ad at once, so it appears
     * whenever the network reply arrives.
     */
    public void LoadIntersititial(Activity activity, String id) {
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(activity, id, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                MKLog.d("onADReceive");
                // Reads the field rather than a local variable. If LoadIntersititial or
                // LoadFullVideo runs again before this callback fires, the newer object is the one
                // shown.
                mUnifiedInterstitialAD.show();
            }

            @Override
            public void onADClicked() {
                MKLog.d("onADClicked");

            }

            @Override
            public void onADClosed() {
                MKLog.d("onADClosed");

            }

            @Override
            public void onADExposure() {
                MKLog.d("onADExposure");


            }

            @Override
            public void onADLeftApplication() {
                MKLog.d("onADLeftApplication");

            }

            @Override
            public void onADOpened() {
                MKLog.d("onADOpened");

            }

            @Override
            public void onNoAD(AdError adError) {
                MKLog.d("onNoAD:" + adError.getErrorMsg());

            }

            @Override
            public void onVideoCached() {
                MKLog.d("onVideoCached");

            }
        });
        mUnifiedInterstitialAD.loadAD();
    }

    /**
     * The banner dialog spans the full screen width and is 100 pixels high at the origin. It is
     * made once for each activity; later calls from that activity reuse it, so size changes after
     * the first call have no effect.
     */
    public void LoadBanner(Activity activity, String id) {
        // A Dialog is tied to the activity it was created with, so the dialog is rebuilt when none
        // exists yet or when its owner is a different activity.
        if (mDialog == null || mDialog.getOwnerActivity() != activity) {
            createDialog(activity, 0, 0, mOutsize.x, 100, 0);
        }
        // A new banner view is created on every call. The dialog keeps whichever view onADReceive
        // set last.
        mUnifiedBannerView = new UnifiedBannerView(activity, id, new UnifiedBannerADListener() {
            @Override
            public void onADClosed() {
                MKLog.d("onADClosed");
                if (mDialog != null) {
                    // Hides the dialog instead of dismissing it, so a later LoadBanner from the
                    // same activity can reuse it.
                    mDialog.hide();
                }
            }

            @Override
            public void onADReceive() {
                MKLog.d("onADReceive");
                if (mDialog != null) {
                    // setContentView replaces the banner view the dialog held before, so repeated
                    // loads never stack banners. The dialog is shown only once an ad has arrived.
                    mDialog.setContentView(mUnifiedBannerView);
                    mDialog.show();
                }
            }

            @Override
            public void onADClicked() {
                MKLog.d("onADClicked");

            }

            @Override
            public void onADCloseOverlay() {
                MKLog.d("onADCloseOverlay");

            }

            @Override
            public void onADExposure() {
                MKLog.d("onADExposure");

            }

            @Override
            public void onADLeftApplication() {
                MKLog.d("onADLeftApplication");

            }

            @Override
            public void onADOpenOverlay() {
                MKLog.d("onADOpenOverlay");

            }

            @Override
            public void onNoAD(AdError adError) {
                MKLog.d("onNoAD:" + adError.getErrorMsg());

            }
        });
        // The listener was passed to the constructor, so receive and no-fill events come back
        // through it after this request.
        mUnifiedBannerView.loadAD();
        mUnifiedBannerView.clearAnimation();
    }

    /**
     * ext is attached to the request. The video starts playing as soon as onADLoad fires. Every
     * callback, onReward included, only logs.
     */
    public void LoadRewardVideo(Activity activity,String id,String ext) {
        mRewardVideoAD = new RewardVideoAD(activity, id, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                MKLog.d("onADLoad");
                mRewardVideoAD.showAD();
            }

            @Override
            public void onADClick() {
                MKLog.d("onADClick");

            }

            @Override
            public void onADClose() {
                MKLog.d("onADClose");

            }

            @Override
            public void onADExpose() {
                MKLog.d("onADExpose");

            }

            @Override
            public void onADShow() {
                MKLog.d("onADShow");

            }

            @Override
            public void onError(AdError adError) {
                MKLog.d("onError:" + adError.getErrorMsg());

            }

            @Override
            public void onReward() {
                MKLog.d("onReward");
            }

            @Override
            public void onVideoCached() {
                MKLog.d("onVideoCached");

            }

            @Override
            public void onVideoComplete() {
                MKLog.d("onVideoComplete");
            }
        });
        // Set before loadAD so the value is in place when the request starts.
        mRewardVideoAD.setExt(ext);
        mRewardVideoAD.loadAD();
    }

    /**
     * Asks for a full-screen video interstitial and shows it full screen as soon as it is
     * received. It reuses mUnifiedInterstitialAD, which LoadIntersititial also assigns.
     */
    public void LoadFullVideo(Activity activity,String id) {
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(activity, id,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        MKLog.d("onADReceive");
                        mUnifiedInterstitialAD.showFullScreenAD(activity);
                        // The media listener is attached inside onADReceive, right after the show
                        // call, so it is registered only for an ad that actually arrived. All its
                        // callbacks only log.
                        mUnifiedInterstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                            @Override
                            public void onVideoComplete() {
                                MKLog.d("onVideoComplete");

                            }

                            @Override
                            public void onVideoError(AdError adError) {
                                MKLog.d("onVideoError:" + adError.getErrorMsg());

                            }

                            @Override
                            public void onVideoInit() {
                                MKLog.d("onVideoInit");

                            }

                            @Override
                            public void onVideoLoading() {
                                MKLog.d("onVideoLoading");

                            }

                            @Override
                            public void onVideoPageClose() {
                                MKLog.d("onVideoPageClose");

                            }

                            @Override
                            public void onVideoPageOpen() {
                                MKLog.d("onVideoPageOpen");

                            }

                            @Override
                            public void onVideoPause() {
                                MKLog.d("onVideoPause");
                            }

                            @Override
                            public void onVideoReady(long l) {
                                MKLog.d("onVideoReady");

                            }

                            @Override
                            public void onVideoStart() {
                                MKLog.d("onVideoStart");

                            }
                        });
                    }

                    @Override
                    public void onADClicked() {
                        MKLog.d("onADClicked");

                    }

                    @Override
                    public void onADClosed() {
                        MKLog.d("onADClosed");

                    }

                    @Override
                    public void onADExposure() {
                        MKLog.d("onADExposure");

                    }

                    @Override
                    public void onADLeftApplication() {
                        MKLog.d("onADLeftApplication");

                    }

                    @Override
                    public void onADOpened() {
                        MKLog.d("onADOpened");

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        MKLog.d("onNoAD:" + adError.getErrorMsg());
                    }

                    @Override
                    public void onVideoCached() {
                        MKLog.d("onVideoCached");

                    }
                });
        // Duration bounds in seconds, set before loadFullScreenAD so they apply to this request:
        // only videos of 5 to 20 seconds are asked for.
        mUnifiedInterstitialAD.setMinVideoDuration(5);
        mUnifiedInterstitialAD.setMaxVideoDuration(20);
        mUnifiedInterstitialAD.loadFullScreenAD();
    }

    /**
     * Builds the undimmed banner host and records activity as its owner, which LoadBanner compares
     * against. The padding argument is not read.
     */
    private void createDialog(Activity activity, int x, int y, int w, int h, int padding) {
        mDialog = new Dialog(activity);
        mDialog.setOwnerActivity(activity);
        // Touches outside the banner do not close it.
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setDimAmount(0.0F);
        // A ColorDrawable created with no colour is fully transparent, so it replaces the dialog's
        // default frame and only the banner shows.
        window.setBackgroundDrawable(new ColorDrawable());
        // Builds the decor now: building it later (setContentView) resets a floating window to wrap content.
        window.getDecorView();
        // getAttributes returns the window's own LayoutParams object, so the assignments below
        // edit it directly before the dialog is first shown.
        mLayoutParams = window.getAttributes();
        mLayoutParams.width = w;
        mLayoutParams.height = h;
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, so x=0, y=0 pins
        // the window to that corner.
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // FLAG_NOT_FOCUSABLE leaves input focus with the game's window, and FLAG_LAYOUT_NO_LIMITS
        // lets the window extend past the screen edges.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    }

    public void goToMainActivity() {

    }
}
