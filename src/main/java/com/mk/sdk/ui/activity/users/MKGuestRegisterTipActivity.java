/*
 * Shows the name and password of a newly registered account, read from the MK_ACCOUNT_NAME and
 * MK_ACCOUNT_PASSWORD intent extras. On confirm it reports login success through MkSdkJob and then
 * closes.
 */
package com.mk.sdk.ui.activity.users;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mk.sdk.job.MkSdkJob;
import com.mk.sdk.ui.activity.MKBaseActivity;

/**
 * 注册成功后显示新账号和密码（MkSdkJob 会把这个界面截图保存），确定后回调游戏登录成功。
 */
public class MKGuestRegisterTipActivity extends MKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourcesByIdentifier4Layout("mk_guest_register_tip_layout"));

        // get
        TextView _accountTv = (TextView) findViewById(getResourcesByIdentifier4View("mk_account_name_tv"));
        TextView _passwordTv = (TextView) findViewById(getResourcesByIdentifier4View("mk_account_password_tv"));
        Button _confirmBtn = (Button) findViewById(getResourcesByIdentifier4View("mk_green_btn"));

        // set
        _accountTv.setText(getIntent().getStringExtra("MK_ACCOUNT_NAME"));
        _passwordTv.setText(getIntent().getStringExtra("MK_ACCOUNT_PASSWORD"));

        _confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Login success is reported before finish() and only from this button, so the game
                // hears nothing from this screen until the user confirms.
                MkSdkJob.getInstance().loginSuccessCallback();
                MKGuestRegisterTipActivity.this.finish();
            }
        });
    }
}
