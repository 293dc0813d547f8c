package com.mk.sdk.ui.activity.users;

import com.mk.sdk.MKSDK;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.respone.MKUsersResponse;
import com.mk.sdk.utils.UsLocalSaveHelper;
import com.mk.sdk.utils.ui.MKUIUtils;

class MKLoginRequestCallback implements MKCallback.IMKLoginCallback {
    final MKLoginActivity$4 owner;
    final String username;
    final String password;

    @Override
    public void loginSuccess(MKUsersResponse usersResponse) {
        owner.this$0._loadingView.hide();
        MKLoginActivity.access$000(owner.this$0, true);
        MKLoginActivity.access$100(owner.this$0, usersResponse);
        UsLocalSaveHelper.getInstance().setOrderAuthType(usersResponse.getOrderAuthType());
        if (usersResponse.getIdFlag() == 1) {
            UsLocalSaveHelper.getInstance().setRealNameState(false);
        } else {
            UsLocalSaveHelper.getInstance().setRealNameState(true);
        }
        if (usersResponse.getIdFlag() == 1 && usersResponse.getLoginAuthType() == 2) {
            // 未实名且登录时要求实名
            MKLoginActivity.access$200(owner.this$0, usersResponse, username, password);

        } else {
            MKLoginActivity.access$300(owner.this$0, usersResponse, username, password);
        }
    }

    @Override
    public void managerFail(String errorString) {
        MKUIUtils.showToast(owner.this$0, errorString);
        owner.this$0._loadingView.hide();
        MKLoginActivity.access$000(owner.this$0, true);
        MKSDK.getInstance().getSdkLoginCallback().loginFail(errorString);
    }

    MKLoginRequestCallback(MKLoginActivity$4 owner, String username, String password) {
        this.owner = owner;
        this.username = username;
        this.password = password;
    }
}
