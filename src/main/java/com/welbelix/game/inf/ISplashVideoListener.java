package com.welbelix.game.inf;

/**
 * Splash callbacks; onTurnMainActivity marks the handoff back to the game.
 */
public interface ISplashVideoListener {
	/**
	 * onAdLoadVideo 广告视频加载
	 */
	void onSplashAdLoad();

	/**
	 * onAdClick 广告点击回调
	 */
	void onAdClick();

	/**
	 * onAdShow 广告展示回调
	 */
	void onAdShow();

	/**
	 * onAdSkip广告被跳过
	 */
	void onAdSkip();

	/**
	 * onAdCloseView 广告视频关闭 以及转入游戏界面的回调
	 */
	void onTurnMainActivity();

	/**
	 * onError 广告展示失败的回调
	 */
	void onError(String msg);
}
