/*
 * Handles sign-up on one screen in two modes, toggled by a text link: account name plus password,
 * or phone plus verification code plus password. showRegisterType is the one place that switches
 * modes: it records registerType, swaps the visible field group and titles, and rechecks input.
 * The register button hands the active mode's fields to MkSdkJob. While that runs,
 * setEnabled(false) locks the form under a loading view until the callback returns.
 */
package com.mk.sdk.ui.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mk.sdk.common.MkConstant;
import com.mk.sdk.inf.IMkRequestCallback;
import com.mk.sdk.job.MkSdkJob;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.ui.activity.MKMainActivity;
import com.mk.sdk.ui.views.MKLoadingView;
import com.mk.sdk.utils.ui.MKUIUtils;

import java.util.Map;

/**
 * 注册界面：RegisterType 1 账号注册，2 手机号注册，可切换。
 */
public class MKRegisterActivity extends MKBaseActivity {

    /**
     * Holds the mode currently shown; 2 means phone registration, and any other value is treated
     * as account registration.
     */
    private int registerType;
    private LinearLayout _backBtn;
    private TextView _titleTv, _switchTv;
    private LinearLayout _accountLl, _phoneLl;
    private EditText _usernameEt, _passwordEt;
    private EditText _phoneEt, _codeEt, _phonePasswordEt;
    private Button _getCodeBtn, _registerBtn;

    /**
     * Loading overlay shown only while a registration request is pending.
     */
    MKLoadingView _loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourcesByIdentifier4Layout("mk_register_layout"));

        // 注意：key 带尾部空格，必须用同一个常量读取
        registerType = getIntent().getIntExtra(MkConstant.MK_RegisterType, 1);

        // get
        _backBtn = (LinearLayout) findViewById(getResourcesByIdentifier4View("mk_title_back_ly"));
        _titleTv = (TextView) findViewById(getResourcesByIdentifier4View("mk_title_tv"));
        _accountLl = (LinearLayout) findViewById(getResourcesByIdentifier4View("mk_account_register_ll"));
        _usernameEt = (EditText) findViewById(getResourcesByIdentifier4View("mk_username_et"));
        _passwordEt = (EditText) findViewById(getResourcesByIdentifier4View("mk_password_et"));
        _phoneLl = (LinearLayout) findViewById(getResourcesByIdentifier4View("mk_phone_register_ll"));
        _phoneEt = (EditText) findViewById(getResourcesByIdentifier4View("mk_phone_et"));
        _codeEt = (EditText) findViewById(getResourcesByIdentifier4View("mk_code_et"));
        _getCodeBtn = (Button) findViewById(getResourcesByIdentifier4View("mk_getcode_btn"));
        _phonePasswordEt = (EditText) findViewById(getResourcesByIdentifier4View("mk_phone_password_et"));
        _registerBtn = (Button) findViewById(getResourcesByIdentifier4View("mk_green_btn"));
        _switchTv = (TextView) findViewById(getResourcesByIdentifier4View("mk_register_switch_tv"));

        _passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        _phonePasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        _loadingView = new MKLoadingView(this);
        _loadingView.hide();

        // set
        checkInputOnChange(_usernameEt, _passwordEt, _phoneEt, _codeEt, _phonePasswordEt);

        _backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Back always returns to MKMainActivity, whichever mode is shown.
                Intent intent = new Intent(MKRegisterActivity.this, MKMainActivity.class);
                MKRegisterActivity.this.finish();
                MKRegisterActivity.this.startActivity(intent);
                MKUIUtils.backViewAnim(MKRegisterActivity.this);
            }
        });

        _switchTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Toggles between the modes: from 2 it goes to 1, and from 1 or any other value it
                // goes to 2.
                showRegisterType(registerType == 2 ? 1 : 2);
            }
        });

        _getCodeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String phone = _phoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MKUIUtils.showToast(MKRegisterActivity.this, "请输入手机号");
                    return;
                }
                // Stays disabled until the code request answers, success or failure.
                _getCodeBtn.setEnabled(false);
                // Registration uses the general verify-code request, the same one that bind and
                // phone verification use in MKPhoneLoginActivity.
                MKUsersManager.getVerifyCode(phone, new IMkRequestCallback() {

                    @Override
                    public void onRequestCallback(int result, String msg, Map<String, Object> objResult) {
                        _getCodeBtn.setEnabled(true);
                        if (result == 0) {
                            MKUIUtils.showToast(MKRegisterActivity.this, "验证码已发送");
                        } else {
                            MKUIUtils.showToast(MKRegisterActivity.this, msg);
                        }
                    }
                });
            }
        });

        _registerBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                _loadingView.setText("注册中");
                _loadingView.show();
                setEnabled(false);

                // The callback only unlocks the form and hides the loading view; it reads neither
                // result nor msg.
                IMkRequestCallback registerCallback = new IMkRequestCallback() {

                    @Override
                    public void onRequestCallback(int result, String msg, Map<String, Object> objResult) {
                        setEnabled(true);
                        _loadingView.hide();
                    }
                };

                // Only the fields of the mode shown are sent, so text left in the hidden group is
                // ignored.
                if (registerType == 2) {
                    MkSdkJob.getInstance().phoneNumRegister(MKRegisterActivity.this,
                            _phoneEt.getText().toString().trim(),
                            _phonePasswordEt.getText().toString().trim(),
                            _codeEt.getText().toString().trim(), registerCallback);
                } else {
                    MkSdkJob.getInstance().accountRegister(MKRegisterActivity.this,
                            _usernameEt.getText().toString().trim(),
                            _passwordEt.getText().toString().trim(), registerCallback);
                }
            }
        });

        // Runs last, after all views are found and listeners are set, because showRegisterType
        // touches those views and also makes the first checkInput call.
        showRegisterType(registerType);
    }

    /**
     * Also called by the switch link. registerType must be set before checkInput, because
     * checkInput reads it to choose which fields to validate.
     */
    private void showRegisterType(int type) {
        registerType = type;
        if (registerType == 2) {
            _titleTv.setText("手机号注册");
            _switchTv.setText("账号注册");
            _accountLl.setVisibility(View.GONE);
            _phoneLl.setVisibility(View.VISIBLE);
        } else {
            _titleTv.setText("账号注册");
            _switchTv.setText("手机号注册");
            _phoneLl.setVisibility(View.GONE);
            _accountLl.setVisibility(View.VISIBLE);
        }
        checkInput();
    }

    /**
     * 账号和密码都至少 6 位（手机注册：手机号、验证码不为空，密码至少 6 位）时注册按钮才可用
     */
    @Override
    protected void checkInput() {
        boolean enabled;
        if (registerType == 2) {
            enabled = _phoneEt.getText().toString().trim().length() > 0
                    && _codeEt.getText().toString().trim().length() > 0
                    && _phonePasswordEt.getText().toString().trim().length() >= 6;
        } else {
            // Example: the username abcde (5 characters) with the password 123456 leaves the
            // button disabled, and one more username character enables it. Counts are taken after
            // trimming spaces.
            enabled = _usernameEt.getText().toString().trim().length() >= 6
                    && _passwordEt.getText().toString().trim().length() >= 6;
        }
        _registerBtn.setEnabled(enabled);
    }

    /**
     * Locks or unlocks both field groups, the hidden one included. On unlock, the register button
     * is re-evaluated by checkInput instead of being turned on directly.
     */
    private void setEnabled(boolean enabled) {
        _backBtn.setEnabled(enabled);
        _switchTv.setEnabled(enabled);
        _usernameEt.setEnabled(enabled);
        _passwordEt.setEnabled(enabled);
        _phoneEt.setEnabled(enabled);
        _codeEt.setEnabled(enabled);
        _getCodeBtn.setEnabled(enabled);
        _phonePasswordEt.setEnabled(enabled);
        if (enabled) {
            checkInput();
        } else {
            _registerBtn.setEnabled(false);
        }
    }
}
