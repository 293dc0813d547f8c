/*
 * Wraps an ad SDK behind a lazily created singleton, with one load method per ad format:
 * interstitial, banner, rewarded video, full-screen video (also built on the interstitial type)
 * and splash. Each load method creates a new SDK ad object, stores it in a field, attaches a
 * listener that logs every SDK event through MKLog and forwards most of them to the caller's
 * listener, then starts loading. The interstitial, full-video and rewarded paths show the ad as
 * soon as it has loaded. Banners are displayed in an undimmed, non-focusable Dialog anchored to
 * the bottom of the window, built by createDialog, reused per activity and hidden by hideBanner.
 * Only the newest ad object of each kind is kept, so a new load call replaces the previous field
 * value.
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

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.welbelix.game.inf.IBannerListener;
import com.welbelix.game.inf.IFullVideoListener;
import com.welbelix.game.inf.IInteractionListener;
import com.welbelix.game.inf.IRewaredVideoListener;
import com.welbelix.game.inf.ISplashVideoListener;
import com.welbelix.game.util.MKLog;

public class TapOnManager {
    private static final String TAG = "jz";
    /**
     * Size of the default display in pixels, filled by Init; stays null until Init has run.
     */
    private Point mOutsize;
    /**
     * Display density factor from Init, e.g. 2.0 on a 320 dpi screen (320 / 160); stays 0 until
     * Init runs.
     */
    private float mScale;

    /**
     * Shared by LoadInteraction and LoadFullVideo, so whichever of them ran last owns this field.
     */
    private ATInterstitial mAtInterstitial;     //插屏 `全屏
    private ATBannerView mATBannerView;         //banner
    private ATRewardVideoAd mAtRewardVideoAd;   //激励视频
    private ATSplashAd mSplashAd;               //开屏

    private Activity mActivity;
    /**
     * Banner container; recreated by LoadBanner when it is called with a different activity than
     * the current owner.
     */
    private Dialog mDialog;
    /**
     * Live window attributes of the current dialog, taken in createDialog and changed again in
     * onBannerLoaded.
     */
    private WindowManager.LayoutParams mLayoutParams;

    private static TapOnManager instance;
    /**
     * Creates the manager on the first call and returns that same object on every later call; no
     * Activity is bound here.
     */
    public static TapOnManager getInstance(){
        if(instance==null){
            instance = new TapOnManager();
        }
        return  instance;
    }


    // 初始化工作
    public  void Init(Activity ctx){
        // Reads the metrics of the activity's default display; density and size are kept in
        // fields.
        WindowManager wm = ctx.getWindowManager();
        Display d = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        mScale = dm.density;
        mOutsize = new Point();
        d.getSize(mOutsize);
    }


    // 插屏广告
    public void LoadInteraction(final Activity activity, String adunnitID, final IInteractionListener iInteractionListener){
        // The local final copy is captured by the listener, so the load callback shows the ad this
        // call created.
        final ATInterstitial interstitial = new ATInterstitial(activity, adunnitID);
        mAtInterstitial = interstitial;
        // The listener is set before load() at the end, so load events reach it.
        mAtInterstitial.setAdListener(new ATInterstitialListener() {

            @Override
            public void onInterstitialAdLoaded() {
                MKLog.d("onInterstitialAdLoaded");

                // Success is reported before show(), so the caller sees onRenderSuccess first and
                // onAdShow later.
                iInteractionListener.onRenderSuccess();

                // Shows the ad this call loaded, even if another Load call has replaced
                // mAtInterstitial since.
                interstitial.show(activity);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                MKLog.d("onInterstitialAdLoadFail:"+adError.getDesc());

                // Load failures and video errors both arrive at onError with only the SDK
                // description, so the caller cannot tell them apart.
                iInteractionListener.onError(adError.getDesc());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                MKLog.d("onInterstitialAdClicked");

                iInteractionListener.onAdClick();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                MKLog.d("onInterstitialAdShow");

                iInteractionListener.onAdShow();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                MKLog.d("onInterstitialAdClose");

                iInteractionListener.onAdClose();
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                MKLog.d("onInterstitialAdVideoError:"+adError.getDesc());

                iInteractionListener.onError(adError.getDesc());
            }

            // For this format, video start and end are only logged, not forwarded.
            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                MKLog.d("onInterstitialAdVideoEnd");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                MKLog.d("onInterstitialAdVideoStart");
            }
        });
        mAtInterstitial.load();
    }


    // banner广告
    public void LoadBanner(final Activity activity, String adunnitID, int posX, int posY, final IBannerListener iBannerListener){
        //初始化mDialog
        if(mDialog==null || mDialog.getOwnerActivity()!=activity){
            // The dialog is created once for each activity and then reused, so posX and posY from
            // later calls are ignored. The height argument is not used by createDialog.
            createDialog(activity,posX,posY,0);
        }

        // A new banner view is made on every call and stored in the field that the load callback
        // later reads.
        mATBannerView = new ATBannerView(activity);

        // 设置 Unit ID
        mATBannerView.setUnitId(adunnitID);

        mATBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                MKLog.d("onBannerLoaded");
                //加载成功，调用回调
                iBannerListener.onRenderSuccess();

                //显示dialog
                if(mDialog!=null){
                    // Reads the field, not a local, so if LoadBanner ran again before this load
                    // finished, the newest banner view is put into the dialog.
                    mDialog.setContentView(mATBannerView);
                    // Sets a height of 150 pixels on the attributes object kept since
                    // createDialog; the width is left as it was.
                    mLayoutParams.height = 150;
                    // Runs on every successful load, so repeated loads show the same reused dialog
                    // again.
                    mDialog.show();
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                MKLog.d("onBannerFailed:"+adError.getDesc());

                iBannerListener.onError(adError.getDesc());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                MKLog.d("onBannerClicked");

                iBannerListener.onAdClick();
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                MKLog.d("onBannerShow");

                iBannerListener.onAdShow();
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // An auto-refresh failure is forwarded through the same onError as a first-load
                // failure, while a successful refresh is only logged.
                MKLog.d("onBannerAutoRefreshFail");

                iBannerListener.onError(adError.getDesc());
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                MKLog.d("onBannerAutoRefreshed");
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Close is only logged; the dialog is not hidden here, which is left to
                // hideBanner.
                MKLog.d("onBannerClose");
            }
        });
        mATBannerView.loadAd();
    }


    // 激励视频
    public void LoadRewardVideo(final Activity activity, String adunnitID, final IRewaredVideoListener iRewaredVideoListener){
        // The local final copy lets the load callback show the exact object created by this call.
        final ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(activity, adunnitID);
        mAtRewardVideoAd = rewardVideoAd;

        mAtRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                MKLog.d("onRewardedVideoAdLoaded");
                iRewaredVideoListener.onVideoLoaded();

                // Shows the ad right after the caller hears onVideoLoaded.
                rewardVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                MKLog.d("onRewardedVideoAdFailed:"+adError.getDesc());

                // Unlike the other formats, errors reach the caller without any description.
                iRewaredVideoListener.onError();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                MKLog.d("onRewardedVideoAdPlayStart");

                iRewaredVideoListener.onAdShow();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                MKLog.d("onRewardedVideoAdPlayEnd");

                iRewaredVideoListener.onVideoComplete();
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                MKLog.d("onRewardedVideoAdPlayFailed:"+adError.getPlatformMSG());

                iRewaredVideoListener.onError();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                MKLog.d("onRewardedVideoAdClosed");

                iRewaredVideoListener.onAdClose();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                MKLog.d("onRewardedVideoAdPlayClicked");

                iRewaredVideoListener.onAdClick();
            }

            @Override
            public void onReward(ATAdInfo entity) {
                MKLog.d("onReward");

                // The reward event is forwarded separately from onVideoComplete, which comes from
                // the play-end event.
                iRewaredVideoListener.onRewared();
            }
        });

        // The object was created just above; if the SDK already reports it ready it is shown
        // directly, otherwise load() runs and onRewardedVideoAdLoaded shows it. Both paths come
        // after setAdListener, so events are reported either way.
        if(mAtRewardVideoAd.isAdReady()){
            mAtRewardVideoAd.show();
        }else{
            mAtRewardVideoAd.load();
        }
    }


    // 全屏视频[插屏广告]
    public void LoadFullVideo(final Activity activity, String adunnitID, final IFullVideoListener iFullVideoListener){
        // Same flow as LoadInteraction, but the video lifecycle is forwarded to the caller as
        // well.
        final ATInterstitial interstitial = new ATInterstitial(activity, adunnitID);
        mAtInterstitial = interstitial;
        mAtInterstitial.setAdListener(new ATInterstitialListener() {

            @Override
            public void onInterstitialAdLoaded() {
                MKLog.d("onInterstitialAdLoaded");

                iFullVideoListener.onVideoLoaded();

                interstitial.show(activity);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                MKLog.d("onInterstitialAdLoadFail:"+adError.getDesc());

                iFullVideoListener.onError(adError.getDesc());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                MKLog.d("onInterstitialAdClicked");

                iFullVideoListener.onAdClick();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                MKLog.d("onInterstitialAdShow");

                iFullVideoListener.onAdShow();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                MKLog.d("onInterstitialAdClose");

                iFullVideoListener.onAdClose();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                MKLog.d("onInterstitialAdVideoStart");

                // onInterstitialAdShow also calls onAdShow, so a video ad can deliver onAdShow to
                // the caller twice.
                iFullVideoListener.onAdShow();
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                MKLog.d("onInterstitialAdVideoEnd");

                // Video end is reported as onVideoComplete, with no separate reward event for this
                // format.
                iFullVideoListener.onVideoComplete();
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                MKLog.d("onInterstitialAdVideoError:"+adError.getDesc());

                iFullVideoListener.onError(adError.getDesc());
            }
        });
        mAtInterstitial.load();
    }


    // 创建dialog[非模态]
    private void createDialog(Activity act, int posX, int posY, int height) {
        mDialog = new Dialog(act);
        // LoadBanner compares getOwnerActivity with its argument to decide on reuse, which depends
        // on the owner being set here.
        mDialog.setOwnerActivity(act);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        //去除模态对话框背景灰色
        window.setDimAmount(0f);
        // A ColorDrawable with no color is transparent, so only the banner view is visible.
        window.setBackgroundDrawable(new ColorDrawable());
        // Dialog.show adds the window using these attributes, so values set here before show()
        // take effect.
        mLayoutParams = window.getAttributes();
        mLayoutParams.x = posX;
        // With bottom gravity, y is an offset upward from the bottom edge, e.g. posY 100 puts the
        // banner 100 pixels above the bottom.
        mLayoutParams.y = posY;
        mLayoutParams.gravity = Gravity.BOTTOM;
        //添加FLAG, 不获取焦点, 这样dialog以外可以接收触摸事件, 并允许布局超出屏幕
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    }


    /**
     * Hides the banner dialog but keeps it, so a later load can show it again.
     */
    public void hideBanner() {
        MKLog.d("hideBanner");
        // Does nothing when no banner dialog has been created yet; after hide() a later successful
        // banner load calls show() again.
        if (mDialog != null) {
            mDialog.hide();
        }
    }


    // 开屏广告
    public void LoadSplashVideo(final Activity activity, String adunnitID, ViewGroup container, final ISplashVideoListener iSplashVideoListener){
        //container 为开屏的父容器
        mSplashAd = new ATSplashAd(activity, container, adunnitID, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                MKLog.d("onAdLoaded");

                // A loaded splash ad is reported as onSplashAdLoad.
                iSplashVideoListener.onSplashAdLoad();
            }

            @Override
            public void onNoAdError(AdError adError) {
                MKLog.d("onNoAdError:"+adError.getDesc());

                // A no-ad error leads to onTurnMainActivity, the same as dismissal, so the caller
                // moves on either way; the error text is only logged.
                iSplashVideoListener.onTurnMainActivity();
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                MKLog.d("onAdShow");

                iSplashVideoListener.onAdShow();
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                MKLog.d("onAdClick");

                iSplashVideoListener.onAdClick();
            }

            @Override
            public void onAdDismiss(ATAdInfo entity) {
                MKLog.d("onAdDismiss");

                // Dismissal ends the splash and sends the caller onward through
                // onTurnMainActivity.
                iSplashVideoListener.onTurnMainActivity();
            }

            @Override
            public void onAdTick(long l) {
                // The countdown value is neither logged nor forwarded.
                MKLog.d("onAdTick");
            }
        });
    }

}
