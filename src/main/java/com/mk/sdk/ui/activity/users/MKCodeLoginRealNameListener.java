package com.mk.sdk.ui.activity.users;

import com.mk.sdk.models.respone.MKUsersResponse;
import com.mk.sdk.utils.RealNameDialog;

class MKCodeLoginRealNameListener implements RealNameDialog.IRealNameDialogOnClickListener {
    final MKCodeLoginActivity activity;
    final MKUsersResponse usersResponse;
    final String username;
    final String password;

    MKCodeLoginRealNameListener(MKCodeLoginActivity activity, MKUsersResponse usersResponse, String username, String password) {
        this.activity = activity;
        this.usersResponse = usersResponse;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onCancel() {
        MKCodeLoginActivity.access$400(activity, usersResponse, username, password);
    }

    public void onSuccess() {
        MKCodeLoginActivity.access$400(activity, usersResponse, username, password);
    }
}
