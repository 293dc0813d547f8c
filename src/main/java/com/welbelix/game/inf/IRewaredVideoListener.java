package com.welbelix.game.inf;

/**
 * Rewarded video callbacks. onRewared signals the reward; onError takes no message.
 */
public interface IRewaredVideoListener {

	/**
	 * onAdShow 激励视频展示
	 */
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

	/**
	 * onVideoError 广告视频播放错误
	 */
	void onError();

	void onVideoLoaded();

	void onRewared();
}
