/*
 * Base class for the SDK screens. It registers each screen with MkActivityCollector for its
 * lifetime and looks up layouts and view ids by resource name through MKResourceHelper. Subclasses
 * call checkInputOnChange on their input fields and override checkInput to react to each edit.
 */
package com.mk.sdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.ui.MkActivityCollector;

/**
 * SDK 界面的基类：按名称查找资源，并登记到 MkActivityCollector，登录完成时 finishAll() 可以关闭全部 SDK 界面。
 */
public class MKBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate so that finishAll can close this screen along with the
        // other SDK screens.
        MkActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed on destroy so the collector does not keep finished screens.
        MkActivityCollector.removeActivity(this);
    }

    /**
     * Resources are found by name, so the layout name must match a resource in the app.
     */
    public int getResourcesByIdentifier4Layout(String name) {
        return MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.LAYOUT, name);
    }

    public int getResourcesByIdentifier4View(String name) {
        return MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, name);
    }

    /**
     * 输入框内容变化时调用 checkInput()，由子类决定按钮是否可用
     */
    protected void checkInputOnChange(EditText... editTexts) {
        // One watcher is shared by all the fields passed in.
        TextWatcher inputWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Runs on every change in any watched field, so checkInput can re-evaluate all
                // fields together.
                checkInput();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(inputWatcher);
        }
    }

    /**
     * Does nothing by default, so screens without this override ignore input changes.
     */
    protected void checkInput() {
    }
}
