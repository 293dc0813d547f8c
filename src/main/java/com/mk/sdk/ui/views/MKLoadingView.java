/*
 * A loading overlay that the constructor inflates and attaches over the activity's content only
 * once. After that, show and hide toggle its visibility, and setText updates the text view found
 * inside it by resource name.
 */
package com.mk.sdk.ui.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mk.sdk.utils.MKResourceHelper;

/**
 * 盖在界面上的加载提示（转圈 + 文字），加在 activity 的内容之上。
 */
public class MKLoadingView {

    private View mLoadingView;
    private TextView mLoadingText;

    public MKLoadingView(Activity activity) {
        mLoadingView = LayoutInflater.from(activity).inflate(
                MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.LAYOUT, "mk_loading_view"), null);
        mLoadingText = (TextView) mLoadingView.findViewById(
                MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, "mk_loading_tv"));
        // MATCH_PARENT in both directions makes the overlay cover the whole content area, starting
        // in whatever visibility the layout declares.
        activity.addContentView(mLoadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show() {
        mLoadingView.setVisibility(View.VISIBLE);
        // Raises the overlay above content views that were added after it.
        mLoadingView.bringToFront();
    }

    public void hide() {
        mLoadingView.setVisibility(View.GONE);
    }

    public void setText(String text) {
        mLoadingText.setText(text);
    }
}
