package com.welbelix.game.inf;

/**
 * Full-screen video callbacks. onAdSkip and onVideoComplete describe how playback ended.
 */
public interface IFullVideoListener {
	void onAdShow();

	/**
	 * onAdVideoBarClick 广告点击
	 */
	void onAdClick();

	/**
	 * onAdClose 广告关闭
	 */
	void onAdClose();

	/**
	 * onVideoComplete 广告视频播放完成
	 */
	void onVideoComplete();

	void onAdSkip();

	/**
	 * onFullScreenVideoAdLoad 全屏视频广告加载
	 */
	void onVideoLoaded();

	void onError(String msg);

}
