package com.welbelix.game.inf;

/**
 * Banner callbacks; onError reports a load failure with a message.
 */
public interface IBannerListener {

	void onRenderSuccess();

	/**
	 * onError 广告加载失败的回调
	 *
	 * @param msg 失败信息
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
