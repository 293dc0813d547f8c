/*
 * First-login screen with three buttons found by resource name. The guest button hands login to
 * MkSdkJob. The account-login and register buttons each start their own screen and close this one.
 */
package com.mk.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mk.sdk.common.MkConstant;
import com.mk.sdk.job.MkSdkJob;
import com.mk.sdk.ui.activity.users.MKLoginActivity;
import com.mk.sdk.ui.activity.users.MKRegisterActivity;
import com.mk.sdk.utils.ui.MKUIUtils;

/**
 * 第一次登录的主界面：游客登录、账号登录、注册。
 */
public class MKMainActivity extends MKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name through the base class.
        setContentView(getResourcesByIdentifier4Layout("mk_main_layout"));

        // The view ids are looked up by name, so the layout must contain views with these names.
        Button _guestBtn = (Button) findViewById(getResourcesByIdentifier4View("mk_guest_login_btn"));
        Button _loginBtn = (Button) findViewById(getResourcesByIdentifier4View("mk_account_login_btn"));
        Button _registerBtn = (Button) findViewById(getResourcesByIdentifier4View("mk_register_btn"));

        _guestBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 游客登录，登录成功后由 MkSdkJob 关闭 SDK 界面
                MkSdkJob.getInstance().guestLogin(MKMainActivity.this);
            }
        });

        _loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the account login screen.
                Intent intent = new Intent(MKMainActivity.this, MKLoginActivity.class);
                MKMainActivity.this.startActivity(intent);
                // Finishing right after the launch keeps this screen out of the back stack.
                MKMainActivity.this.finish();
                // The transition animation is applied after startActivity and finish, in that
                // order.
                MKUIUtils.pushViewAnim(MKMainActivity.this);
            }
        });

        _registerBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MKMainActivity.this, MKRegisterActivity.class);
                // Register type 1 is account registration, the same numbering as registerUser.
                intent.putExtra(MkConstant.MK_RegisterType, 1);
                MKMainActivity.this.startActivity(intent);
                MKMainActivity.this.finish();
                MKUIUtils.pushViewAnim(MKMainActivity.this);
            }
        });
    }
}
