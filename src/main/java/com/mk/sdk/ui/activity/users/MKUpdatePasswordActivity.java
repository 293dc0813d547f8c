/*
 * Lets a signed-in user change the password by sending the old and new passwords through
 * MKUsersManager. The form is locked under a loading view while the request runs. On success, the
 * new password replaces the saved one both in the login preferences and in the local account
 * database, and the user returns to the user center. checkInput gates the confirm button, and
 * setEnabled runs it again after each request.
 */
package com.mk.sdk.ui.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mk.sdk.inf.IMkRequestCallback;
import com.mk.sdk.job.MkSdkJob;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.ui.views.MKLoadingView;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.mk.sdk.utils.ui.MKUIUtils;

import java.util.Map;

/**
 * 修改密码：旧密码 + 新密码。
 */
public class MKUpdatePasswordActivity extends MKBaseActivity {

    private LinearLayout _backBtn;
    private EditText _oldPasswordEt, _newPasswordEt;
    private Button _confirmBtn;

    /**
     * Overlay shown only while the update request is pending.
     */
    MKLoadingView _loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourcesByIdentifier4Layout("mk_update_password_layout"));

        // get
        _backBtn = (LinearLayout) findViewById(getResourcesByIdentifier4View("mk_title_back_ly"));
        _oldPasswordEt = (EditText) findViewById(getResourcesByIdentifier4View("mk_old_password_et"));
        _newPasswordEt = (EditText) findViewById(getResourcesByIdentifier4View("mk_new_password_et"));
        _confirmBtn = (Button) findViewById(getResourcesByIdentifier4View("mk_green_btn"));

        _oldPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        _newPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        _loadingView = new MKLoadingView(this);
        _loadingView.hide();

        // set
        checkInputOnChange(_oldPasswordEt, _newPasswordEt);
        // Sets the button's first state; both fields start empty, so it starts disabled.
        checkInput();

        _backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                backToUserCenter();
            }
        });

        _confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Values are trimmed, so leading or trailing spaces are neither sent nor saved as
                // part of a password.
                String oldPassword = _oldPasswordEt.getText().toString().trim();
                String newPassword = _newPasswordEt.getText().toString().trim();

                _loadingView.setText("请稍候");
                _loadingView.show();
                setEnabled(false);

                MKUsersManager.updatePassword(oldPassword, newPassword, new IMkRequestCallback() {

                    @Override
                    public void onRequestCallback(int result, String msg, Map<String, Object> objResult) {
                        // The form is unlocked before the result is handled, so a failed attempt
                        // can be corrected and sent again.
                        setEnabled(true);
                        _loadingView.hide();
                        if (result == 0) {
                            // 保存的密码（自动登录、登录界面、本地账号）换成新密码
                            String username = (String) MKSharedPreferencesUtils.getParam(MKUpdatePasswordActivity.this, "username", "");
                            int loginType = (int) MKSharedPreferencesUtils.getParam(MKUpdatePasswordActivity.this, "loginType", 1);
                            MKUsersManager.saveLoginInfo(MKUpdatePasswordActivity.this, username, newPassword, loginType);
                            MkSdkJob.getInstance().insertOrUpdateDbAccountInfo(MKUpdatePasswordActivity.this, username, newPassword, loginType);
                            MKUIUtils.showToast(MKUpdatePasswordActivity.this, "密码修改成功");
                            backToUserCenter();
                        } else {
                            MKUIUtils.showToast(MKUpdatePasswordActivity.this, msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Used both by the back button and after a successful update; it always opens a fresh user
     * center screen before closing this one.
     */
    private void backToUserCenter() {
        Intent intent = new Intent(MKUpdatePasswordActivity.this, MKUserCenterActivity.class);
        MKUpdatePasswordActivity.this.startActivity(intent);
        MKUpdatePasswordActivity.this.finish();
        MKUIUtils.backViewAnim(MKUpdatePasswordActivity.this);
    }

    /**
     * 旧密码和新密码都至少 6 位时确定按钮才可用
     */
    @Override
    protected void checkInput() {
        // Example: the old password 123456 with the new password abc12 keeps confirm off, since
        // the new one has only 5 characters after trimming.
        _confirmBtn.setEnabled(_oldPasswordEt.getText().toString().trim().length() >= 6
                && _newPasswordEt.getText().toString().trim().length() >= 6);
    }

    /**
     * On unlock, the confirm button is re-evaluated by checkInput rather than switched on
     * directly.
     */
    private void setEnabled(boolean enabled) {
        _backBtn.setEnabled(enabled);
        _oldPasswordEt.setEnabled(enabled);
        _newPasswordEt.setEnabled(enabled);
        if (enabled) {
            checkInput();
        } else {
            _confirmBtn.setEnabled(false);
        }
    }
}
