package com.mk.sdk.ui.activity.users;

import com.mk.sdk.models.respone.MKUsersResponse;
import com.mk.sdk.utils.RealNameDialog;

class MKRegisterRealNameListener implements RealNameDialog.IRealNameDialogOnClickListener {
    final MKRegisterActivity activity;
    final MKUsersResponse usersResponse;
    final String username;
    final String password;

    MKRegisterRealNameListener(MKRegisterActivity activity, MKUsersResponse usersResponse, String username, String password) {
        this.activity = activity;
        this.usersResponse = usersResponse;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onCancel() {
        MKRegisterActivity.access$300(activity, usersResponse, username, password);
    }

    public void onSuccess() {
        MKRegisterActivity.access$300(activity, usersResponse, username, password);

    }
}
