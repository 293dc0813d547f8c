package com.welbelix.game.inf;

/**
 * Interstitial callbacks; onAdClose fires when the ad is dismissed.
 */
public interface IInteractionListener {
	void onAdClose();

	void onRenderSuccess();

	/**
	 * onAdRenderFail 广告加载失败
	 * 
	 */
	void onError(String msg);

	/**
	 * onAdClicked 广告点击回调
	 */
	void onAdClick();

	/**
	 * onAdShow 广告展示回调
	 */
	void onAdShow();

}
