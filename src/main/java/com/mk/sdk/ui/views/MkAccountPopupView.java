/*
 * Builds a dropdown PopupWindow that lists local accounts. setContentWidth fixes the width and
 * setUpViewItemOnClickListener sets the selection callback; call both before makePopupWindow,
 * which inflates the list, binds an adapter over the caller's list and returns the window for the
 * caller to show. Choosing a row closes the window and passes that row's account object to the
 * listener.
 */
package com.mk.sdk.ui.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mk.sdk.entity.MkSdkLocalAccountInfo;
import com.mk.sdk.utils.MKResourceHelper;

import java.util.ArrayList;

/**
 * 登录界面的本地账号下拉列表。
 */
public class MkAccountPopupView {

    /**
     * Popup width in pixels; it stays 0 unless setContentWidth runs before makePopupWindow.
     */
    private int contentWidth;
    private IAccountPopUpViewItemOnClickListener itemOnClickListener;

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setUpViewItemOnClickListener(IAccountPopUpViewItemOnClickListener listener) {
        this.itemOnClickListener = listener;
    }

    public PopupWindow makePopupWindow(final Activity activity, final ArrayList<MkSdkLocalAccountInfo> accountList) {
        View contentView = LayoutInflater.from(activity).inflate(
                MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.LAYOUT, "mk_account_popup_layout"), null);
        ListView listView = (ListView) contentView.findViewById(
                MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, "mk_account_lv"));

        // Passing true for focusable lets the popup take touches and the back key.
        final PopupWindow popupWindow = new PopupWindow(contentView, contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background combined with setOutsideTouchable lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // The adapter reads accountList directly, so rows show the list's contents as they are
        // when drawn, and getItemId is simply the position.
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return accountList.size();
            }

            @Override
            public Object getItem(int position) {
                return accountList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A row view is inflated only when no recycled view is passed in; the text view is
                // looked up again on every bind.
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(
                            MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.LAYOUT, "mk_account_popup_item"), parent, false);
                }
                TextView accountText = (TextView) convertView.findViewById(
                        MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, "mk_account_item_tv"));
                accountText.setText(accountList.get(position).getAccount());
                return convertView;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // The listener field is read at click time, so setting it after the popup is built
                // still works. With no listener set, a click only closes the popup.
                if (itemOnClickListener != null) {
                    itemOnClickListener.onItemClick(accountList.get(position));
                }
            }
        });

        return popupWindow;
    }

    public interface IAccountPopUpViewItemOnClickListener {
        void onItemClick(MkSdkLocalAccountInfo curAccountInfo);
    }
}
