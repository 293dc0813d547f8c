/*
 * Shows the signed-in user's account page. Each time the screen resumes it fetches the user-center
 * data into _usersRespone. That data fills the username and phone rows and is read later by the
 * bind-phone and service buttons. Other buttons open the password, phone-binding and service
 * screens and finish this one. The logout button signs out by clearing the current user, turning
 * off auto login and notifying the host through the logout callback.
 */
package com.mk.sdk.ui.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mk.sdk.MkSDK;
import com.mk.sdk.common.MkConstant;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.respone.MKUsersResponse;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.mk.sdk.utils.biz.MKBizUtils;
import com.mk.sdk.utils.ui.MKUIUtils;

public class MKUserCenterActivity extends MKBaseActivity {

    TextView _phoneTV, _phonedescTV, _usernameTV;
    /**
     * Stays default-constructed until the first successful fetch, so buttons pressed before then
     * read its default values.
     */
    MKUsersResponse _usersRespone = new MKUsersResponse();
    View _phoneLL;
    View _usernameLL;
    TextView versionTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved from their resource names at run time.
        setContentView(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.LAYOUT, "mk_usercenter_layout"));


        // get
        RelativeLayout _updatePwdBtn = (RelativeLayout) findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_updatepasswordbutton_rl"));
        RelativeLayout _bindBtn = (RelativeLayout) findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_bindphonebutton_rl"));
        RelativeLayout _serviceBtn = (RelativeLayout) findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_servicebutton_rl"));
        RelativeLayout _logoutBtn = (RelativeLayout) findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_logoutbutton_rl"));
        LinearLayout _backBtn = (LinearLayout) findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_title_back_ly"));

        _usernameTV = (TextView) findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_username_tv"));
        _phoneTV = (TextView) findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_phone_tv"));
        _phonedescTV = (TextView) findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_phonedesc_tv"));

        _phoneLL = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_phone_ll"));
        _usernameLL = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_username_ll"));

        versionTextView=(TextView)findViewById(getResourcesByIdentifier4View("mk_version_tv"));
        versionTextView.setText("版本号：v2.0.5");
        // set
        _updatePwdBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MKUserCenterActivity.this, MKUpdatePasswordActivity.class);
                MKUserCenterActivity.this.startActivity(intent);
                MKUserCenterActivity.this.finish();
                // Finishes this screen after starting the next one, so this instance is gone when
                // the user leaves that screen.
                MKUIUtils.pushViewAnim(MKUserCenterActivity.this);
            }
        });
        _bindBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An 11-character phone number counts as bound; any other length, including an
                // empty one, opens the phone screen with code type 3 instead.
                if (_usersRespone.getPhoneNumber().length() == 11) {
                    MKUIUtils.showToast(MKUserCenterActivity.this, "已绑定手机");
                } else {
                    Intent intent = new Intent(MKUserCenterActivity.this, MKPhoneLoginActivity.class);
                    intent.putExtra(MkConstant.MK_CodeType, 3);
                    MKUserCenterActivity.this.startActivity(intent);
                    MKUserCenterActivity.this.finish();
                    MKUIUtils.pushViewAnim(MKUserCenterActivity.this);
                }
            }
        });

        _serviceBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MKUserCenterActivity.this, MKServiceActivity.class);
                Gson gson = new Gson();
                // Passes the response to the service screen as a Gson JSON string, so that screen
                // gets the last fetched values, or the defaults if no fetch has succeeded yet.
                String jsonStr = gson.toJson(_usersRespone);
                intent.putExtra("usersResponse", jsonStr);
                MKUserCenterActivity.this.startActivity(intent);
                MKUserCenterActivity.this.finish();
                MKUIUtils.pushViewAnim(MKUserCenterActivity.this);
            }
        });

        _logoutBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the current user before the host's logout callback runs.
                MkSDK.getInstance().setCurrentUser(null);
                //退出登录后下一次打开Sdk 不会再自动登录
                MKSharedPreferencesUtils.setParam(MkSDK.getInstance().getContext(), "isAutoLogin", false);
                // The callback is optional; without one, logout only clears the user and the
                // auto-login flag.
                if (MkSDK.getInstance().getSdkLogoutCallback() != null) {
                    MkSDK.getInstance().getSdkLogoutCallback().logout();
                }
                // Logout closes this screen without opening another one.
                MKUserCenterActivity.this.finish();
            }
        });

        _backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back only finishes and, unlike the other navigation buttons here, starts no
                // other screen.
                MKUserCenterActivity.this.finish();
            }
        });

    }

    @Override
    protected void onResume() {
        // Fetching here rather than in onCreate refreshes the rows whenever the screen comes back
        // to the foreground.
        super.onResume();

        MKUsersManager.getUserCenterInfo(new MKCallback.IMKGetUserCenterInfoCallback() {

                                             @Override
                                             public void getUserCenterInfoSuccess(MKUsersResponse usersRespone) {
                                                 // Stored for the bind and service buttons, which
                                                 // read it when clicked.
                                                 _usersRespone = usersRespone;
                                                 _usernameTV.setText(usersRespone.getUsername());
                                                 // The username row is made visible here, once a
                                                 // fetch succeeds.
                                                 _usernameLL.setVisibility(View.VISIBLE);
                                                 // 已绑定手机时显示手机号
                                                 if (usersRespone.getPhoneNumber().length() == 11) {
                                                     String phoneStr = usersRespone.getPhoneNumber();
                                                     MKBizUtils.mkPrivateLogE(phoneStr);
                                                     _phoneTV.setText(usersRespone.getPhoneNumber());
                                                     _phoneLL.setVisibility(View.VISIBLE);
                                                 } else {
                                                     _phoneLL.setVisibility(View.GONE);
                                                 }

                                             }

                                             @Override
                                             public void managerFail(String errorString) {
                                                 // On failure, _usersRespone and the row visibility
                                                 // keep their previous state, and only a toast shows
                                                 // the error text.
                                                 MKUIUtils.showToast(MKUserCenterActivity.this, errorString);
                                             }
                                         }

        );

    }

}
