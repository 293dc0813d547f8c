/*
 * Launch-screen contract: background colour, whether to close the current Activity, and the
 * end-of-splash hook.
 */
package com.welbelix.fusionsdk.inf;

/**
 * 启动页接口：客户需实现onSplashFinish()
 */
public interface IFusionLaunchSDK {

	public int getBackgroundColor();

	public boolean isFinishCurActivity();

	/** 闪屏结束，跳转到游戏Activity */
	public void onSplashFinish();
}
