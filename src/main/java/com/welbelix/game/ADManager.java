/*
 * Shared facade that passes ad requests to TapOnManager. Each Show method moves the call onto the
 * activity's UI thread. It then looks up that ad type's unit id in the config by its Constants key
 * and passes it to TapOnManager with the caller's listener. Init must run with a non-null activity
 * so TapOnManager is initialized.
 */
package com.welbelix.game;

import android.app.Activity;
import android.view.ViewGroup;

import com.welbelix.game.inf.IBannerListener;
import com.welbelix.game.inf.IFullVideoListener;
import com.welbelix.game.inf.IInteractionListener;
import com.welbelix.game.inf.IRewaredVideoListener;
import com.welbelix.game.inf.ISplashVideoListener;
import com.welbelix.game.manager.TapOnManager;
import com.welbelix.game.util.Constants;
import com.welbelix.game.util.MKLog;
import com.welbelix.game.util.MKUtil;

public class ADManager {
	
	private static ADManager instance;
	
	public static ADManager getInstance() {
		if (null == instance) {
			instance = new ADManager();
		}
		return instance;
	}
	
	/**
	 * A null activity is only logged, and TapOnManager stays uninitialized.
	 */
	public void  Init(Activity activity) {
		if (activity !=null) {
			TapOnManager.getInstance().Init(activity);
		}else {
			MKLog.d("mActivity 为空");
		}
	}
	
	
	
	/**
	 * Hides through TapOnManager, which ShowBanner loads through.
	 */
	public void  HideBanner() {
		TapOnManager.getInstance().hideBanner();
	}


	/**
	 * Posting to the UI thread lets callers request the ad from any thread; results arrive through
	 * the listener.
	 */
	public void  ShowAdFullVideo(Activity activity,IFullVideoListener fullVideoListener){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	TapOnManager.getInstance().LoadFullVideo(activity,MKUtil.getConfigParams(Constants.ID_FULLVIDEO),fullVideoListener);
            }
        });
	}
	
	public void  ShowAdInteraction(Activity activity,IInteractionListener listener){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	TapOnManager.getInstance().LoadInteraction(activity,MKUtil.getConfigParams(Constants.ID_INTERSTITIAL), listener);
            }
        });
	}
	
	public void  ShowAdRewardedVideo(Activity activity,IRewaredVideoListener listener){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	TapOnManager.getInstance().LoadRewardVideo(activity,MKUtil.getConfigParams(Constants.ID_REWAREDVIDEO), listener);
            }
        });
	}
	
	/**
	 * x and y go to TapOnManager unchanged as the banner position.
	 */
	public void  ShowBanner(Activity activity,int x,int y,IBannerListener listener){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	TapOnManager.getInstance().LoadBanner(activity,MKUtil.getConfigParams(Constants.ID_BANNER), x, y, listener);
            }
        });
	}
	
	/**
	 * The caller supplies the container the splash ad is shown in.
	 */
	public void  ShowSplashVideo(Activity activity,ViewGroup splashContainer, ISplashVideoListener listener){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	TapOnManager.getInstance().LoadSplashVideo(activity,MKUtil.getConfigParams(Constants.ID_SPLASHVIDEO), splashContainer,listener);
            }
        });
	}


}
