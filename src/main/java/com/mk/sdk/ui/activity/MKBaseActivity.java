package com.mk.sdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.ui.MkActivityCollector;

/**
 * SDK 界面的基类：按名称查找资源，并登记到 MkActivityCollector，登录完成时 finishAll() 可以关闭全部 SDK 界面。
 */
public class MKBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MkActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MkActivityCollector.removeActivity(this);
    }

    public int getResourcesByIdentifier4Layout(String name) {
        return MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.LAYOUT, name);
    }

    public int getResourcesByIdentifier4View(String name) {
        return MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, name);
    }
}
