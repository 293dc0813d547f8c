/*
 * Keeps a single floating button, inflated from mk_float_view_layout and added over an activity's
 * content; tapping it opens the user center through MkSDK. createGameSDKFloatView must run before
 * showGameSDKFloatView, which positions the button and shows or hides it. destroyFloatView
 * detaches the view and clears the stored activity and view.
 */
package com.mk.sdk.ui.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mk.sdk.MkSDK;
import com.mk.sdk.utils.MKResourceHelper;

/**
 * 游戏界面上的悬浮按钮，点击打开用户中心。加在 activity 的内容之上，不需要悬浮窗权限。
 */
public class GameSDKFloatView {

    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    private static GameSDKFloatView instance = null;

    private Activity mActivity;
    private View mFloatView;

    private GameSDKFloatView() {

    }

    public static GameSDKFloatView getInstance() {
        if (instance == null) {
            instance = new GameSDKFloatView();
        }
        return instance;
    }

    public void createGameSDKFloatView(Activity activity) {
        // 已经创建过的先移除，避免重复添加
        destroyFloatView();
        mActivity = activity;
        mFloatView = LayoutInflater.from(activity).inflate(
                MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.LAYOUT, "mk_float_view_layout"), null);
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MkSDK.getInstance().mkCenter();
            }
        });
        // Starts hidden and appears only when showGameSDKFloatView is called with isShow true.
        mFloatView.setVisibility(View.GONE);
        activity.addContentView(mFloatView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param side    0 靠左，其他靠右
     * @param yRatio  按钮顶部在屏幕高度上的比例
     * @param isShow  是否显示
     */
    public void showGameSDKFloatView(int side, double yRatio, boolean isShow) {
        // The cast holds because createGameSDKFloatView added the view with
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFloatView.getLayoutParams();
        params.gravity = (side == 0 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
        // Example: on a display 1920 pixels tall, a yRatio of 0.25 puts the button's top 480
        // pixels down; the int cast drops any fraction.
        params.topMargin = (int) (mActivity.getResources().getDisplayMetrics().heightPixels * yRatio);
        mFloatView.setLayoutParams(params);
        mFloatView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void destroyFloatView() {
        if (mFloatView != null && mFloatView.getParent() != null) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
        }
        // Cleared even when the view had no parent, so a later show call needs a new create call
        // first.
        mFloatView = null;
        mActivity = null;
    }
}
