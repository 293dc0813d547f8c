package com.mk.sdk.ui.activity.users;

import com.mk.sdk.utils.ui.MKUIUtils;

class MKRegisterSaveImageRunnable implements Runnable {
    final MKRegisterActivity activity;

    MKRegisterSaveImageRunnable(MKRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MKUIUtils.getandSaveCurrentImage(activity);
    }
}
