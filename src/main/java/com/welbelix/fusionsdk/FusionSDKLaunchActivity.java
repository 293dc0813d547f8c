/*
 * Splash screen base activity. onCreate hides the title, goes full screen, then lets
 * FusionActivityHelper run init, whose result reaches LaunchInitCallback. That callback inflates
 * the splash layout and either calls startSplashAnimation, which collects up to five drawables, or
 * goes straight to finishSplash. finishSplash calls the subclass's onSplashFinish, then closes
 * this activity unless isFinishCurActivity returns false. The back key is swallowed while this
 * activity is shown, so the splash cannot be skipped.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.welbelix.fusionsdk.helper.FusionActivityHelper;
import com.welbelix.fusionsdk.inf.IFusionLaunchSDK;
import com.welbelix.fusionsdk.resource.assets.DrawableUtil;
import com.welbelix.fusionsdk.resource.assets.ResourceHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页基类
 * 
 * 客户需实现onSplashFinish()这个方法
 */
public abstract class FusionSDKLaunchActivity extends Activity implements IFusionLaunchSDK {

	/**
	 * Package-private so LaunchInitCallback can fill them in; splashLayout must be inflated before
	 * startSplashAnimation reads it.
	 */
	View splashLayout;
	ImageView splashImage;
	String splashImagePrefix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before any content is set, which happens later in
		// LaunchInitCallback.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The callback is registered before the helper's onCreate so the init result has a
		// receiver.
		FusionActivityHelper.getInstance().setHelperCallback(new LaunchInitCallback(this));
		FusionActivityHelper.getInstance().onCreate(this, savedInstanceState);
	}
	
	@Override
	public int getBackgroundColor() {
		// TRANSPARENT is 0, so by default LaunchInitCallback skips setting a background; override
		// to return a real color.
		return Color.TRANSPARENT;
	}
	
	@Override
	public boolean isFinishCurActivity(){
		return true;
	}
	
	final void startSplashAnimation() {
		List<Drawable> list = new ArrayList<Drawable>();
		// Probes prefix1 through prefix5 and keeps only those that exist, so gaps are allowed:
		// with images 1, 2 and 4 the list holds three drawables.
		for (int i = 1; i <= 5; i++) {
			int id = getResources().getIdentifier(splashImagePrefix + i, "drawable",
					getApplicationInfo().packageName);
			if (id != 0) {
				list.add(ResourceHelper.getInstance(this).getDrawable(splashImagePrefix + i));
			}
		}
		if (list.size() > 0) {
			Animation animation = new AlphaAnimation(0, 1);
			animation.setRepeatMode(Animation.REVERSE);
			// With REVERSE mode each repeat flips direction, so n images give 2n passes of 1000
			// ms, a fade in and a fade out per image: three images mean repeatCount 5 and six
			// seconds.
			animation.setRepeatCount(list.size() * 2 - 1);
			animation.setDuration(1000);
			animation.setFillAfter(true);

			splashImage = (ImageView) splashLayout.findViewWithTag("image_view_splash");
			if(list.get(0)!=null){
				DrawableUtil.applyDrawable(splashImage,list.get(0));
			}

			splashImage.setAnimation(animation);
			animation.setAnimationListener(new SplashAnimationListener(this, list));
		} else {
			finishSplash();
		}
	}

	final void finishSplash(){
		try{
			onSplashFinish();
		}catch(Exception ex){
			MkUtil.showTip(this, "调转到游戏启动Activity类出错，请联系GM解决");
			MkLog.e("调转到游戏启动Activity类出错，请联系GM解决", ex);
		}finally{
			// The finally block closes the splash even when onSplashFinish throws.
			finishActivityIfNeeded();
		}
	}
	
	private void finishActivityIfNeeded(){
		// isFinishing guards against a second finish when onSplashFinish has already called it.
		if (isFinishCurActivity() && !isFinishing()){
			finish();
		}
	}

	@Override
	protected void onResume() {
        super.onResume();
        FusionActivityHelper.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		overridePendingTransition(0, 0);
        super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		FusionActivityHelper.getInstance().onNewIntent(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
