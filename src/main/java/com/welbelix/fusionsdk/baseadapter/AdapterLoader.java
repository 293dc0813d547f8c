/*
 * Creates the channel adapter from the fusion config and caches it in a static field.
 * createAdapter first loads the config, then builds a class name from the SDK name and
 * instantiates that class by reflection. getAdapter returns whatever createAdapter cached.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.content.Context;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.util.MkLog;

import java.util.Locale;

/**
 * 适配器加载：可适配的sdk渠道可在此，通过sdk配置反射创建sdk Adapter
 * <p>
 * </p>
 */
public final class AdapterLoader {

    /**
     * 适配器单例：首次调用创建实例
     */
    private static IAdapter adapter = null;

    /**
     * Once an adapter is cached, later calls return that same instance whenever the name is
     * non-empty. A failed load leaves the cache null, so the next call tries again.
     */
    public static IAdapter createAdapter(Context context){
        //设置配置
        FusionConfigParamsHelper.getInstance().setFusionConfig(context);

        
        IAdapter ret = null;
        String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();

        if (sdkName != null && sdkName.length() > 0) {

            //根据sdkName决定使用哪一个adapter; 此时通过反射为其动态创建adapter
            String fullClassName = "com.welbelix.fusionsdk.adapter.SDK" + sdkName.toLowerCase(Locale.US) + "Adapter";

            if (adapter != null) {
                ret = adapter;
            } else {

                // For SDK name "Demo" this loads com.welbelix.fusionsdk.adapter.SDKdemoAdapter.
                // newInstance needs a public no-arg constructor.
                try {
                    adapter = (IAdapter) Class.forName(fullClassName).newInstance();
                } catch (Exception ex) {
                    MkLog.e(ex.getMessage(), ex);
                    MkLog.e( "找不到" + sdkName + "对应的实现类");
                    return null;
                }
                ret = adapter;
            }

        }
        else{
            MkLog.e("sdkName不能为空！");
        }
        return ret;
    }

    public static IAdapter getAdapter() { return adapter; }

}
