/*
 * Requests the device's supplementary identifiers from the MSA library. getDeviceIds starts the
 * library with this object as its listener. OnSupport later forwards the three ids from the
 * supplier to the AppIdsUpdater given at construction.
 */
package com.mk.sdk.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * 移动安全联盟（MSA）设备补充标识：oaid、vaid、aaid
 */
public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        // The return code is only logged; ids arrive solely through OnSupport.
        int nres = MdidSdkHelper.InitSdk(cxt, true, this);
        MkLog.d("MdidSdkHelper.InitSdk return value: " + nres);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // With no supplier, the updater is never called.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        if (_listener != null) {
            _listener.onIdsAvalid(oaid, vaid, aaid);
        }
    }

    public interface AppIdsUpdater {
        void onIdsAvalid(@NonNull String oaid, @NonNull String vaid, @NonNull String aaid);
    }
}
