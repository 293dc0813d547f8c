/*
 * One phone-plus-verification-code form serves three flows, chosen by the integer code type in the
 * intent: 2 resets the password and shows a new-password field, 3 binds a phone to the account,
 * and any other value verifies the phone as part of login. onCreate labels the screen for the flow
 * and wires the get-code, confirm and back buttons, which branch on the same type. While a confirm
 * request runs, setEnabled(false) locks the form under the loading view. Each callback undoes
 * that, and checkInput decides when confirm may be pressed.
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
import com.mk.sdk.ui.views.MKLoadingView;
import com.mk.sdk.utils.UsLocalSaveHelper;
import com.mk.sdk.utils.ui.MKUIUtils;

import java.util.Map;

/**
 * 手机号 + 验证码界面，CodeType：2 忘记密码，3 绑定手机，4 登录时的手机验证。
 */
public class MKPhoneLoginActivity extends MKBaseActivity {

    /**
     * Set once in onCreate from the intent. Every branch compares it only against 2 and 3, so 4
     * and any unexpected value share the phone-verification path.
     */
    private int codeType;
    private LinearLayout _backBtn;
    private TextView _titleTv;
    private EditText _phoneEt, _codeEt, _passwordEt;
    private Button _getCodeBtn, _confirmBtn;
    private LinearLayout _passwordLl;

    /**
     * Created once per screen and hidden at once; it is shown only while a confirm request is
     * running.
     */
    MKLoadingView _loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourcesByIdentifier4Layout("mk_phone_login_layout"));

        // When the extra is missing, the screen falls back to 2, the forgot-password flow.
        codeType = getIntent().getIntExtra(MkConstant.MK_CodeType, 2);

        // get
        _backBtn = (LinearLayout) findViewById(getResourcesByIdentifier4View("mk_title_back_ly"));
        _titleTv = (TextView) findViewById(getResourcesByIdentifier4View("mk_title_tv"));
        _phoneEt = (EditText) findViewById(getResourcesByIdentifier4View("mk_phone_et"));
        _codeEt = (EditText) findViewById(getResourcesByIdentifier4View("mk_code_et"));
        _getCodeBtn = (Button) findViewById(getResourcesByIdentifier4View("mk_getcode_btn"));
        _passwordLl = (LinearLayout) findViewById(getResourcesByIdentifier4View("mk_new_password_ll"));
        _passwordEt = (EditText) findViewById(getResourcesByIdentifier4View("mk_password_et"));
        _confirmBtn = (Button) findViewById(getResourcesByIdentifier4View("mk_green_btn"));

        // The new-password field is masked in every flow, but its row is visible only in flow 2.
        _passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        _loadingView = new MKLoadingView(this);
        _loadingView.hide();

        // set
        if (codeType == 2) {
            _titleTv.setText("忘记密码");
            _confirmBtn.setText("重置密码");
            _passwordLl.setVisibility(View.VISIBLE);
        } else if (codeType == 3) {
            _titleTv.setText("绑定手机");
            _confirmBtn.setText("绑定");
            _passwordLl.setVisibility(View.GONE);
        } else {
            _titleTv.setText("手机验证");
            _confirmBtn.setText("验证");
            _passwordLl.setVisibility(View.GONE);
        }

        checkInputOnChange(_phoneEt, _codeEt, _passwordEt);
        // Sets the confirm button's first state; all fields start empty, so the button starts
        // disabled.
        checkInput();

        _backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Back returns to the login screen for a reset and to the user center for a bind;
                // phone verification only closes, so the screen beneath shows again.
                if (codeType == 2) {
                    openAndFinish(MKLoginActivity.class);
                } else if (codeType == 3) {
                    openAndFinish(MKUserCenterActivity.class);
                } else {
                    MKPhoneLoginActivity.this.finish();
                }
            }
        });

        _getCodeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String phone = _phoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MKUIUtils.showToast(MKPhoneLoginActivity.this, "请输入手机号");
                    return;
                }
                // Stays disabled until the code request answers, whether it succeeds or fails, so
                // repeated taps do not fire several requests.
                _getCodeBtn.setEnabled(false);
                IMkRequestCallback codeCallback = new IMkRequestCallback() {

                    @Override
                    public void onRequestCallback(int result, String msg, Map<String, Object> objResult) {
                        _getCodeBtn.setEnabled(true);
                        if (result == 0) {
                            MKUIUtils.showToast(MKPhoneLoginActivity.this, "验证码已发送");
                        } else {
                            MKUIUtils.showToast(MKPhoneLoginActivity.this, msg);
                        }
                    }
                };
                // Password reset uses its own verify-code request; bind and phone verification
                // both use the general one.
                if (codeType == 2) {
                    MKUsersManager.resetPasswordVerifyCode(phone, codeCallback);
                } else {
                    MKUsersManager.getVerifyCode(phone, codeCallback);
                }
            }
        });

        _confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phone = _phoneEt.getText().toString().trim();
                String code = _codeEt.getText().toString().trim();

                _loadingView.setText("请稍候");
                _loadingView.show();
                // Confirm does no empty check of its own. It relies on checkInput, which enables
                // the button only when the required fields qualify.
                setEnabled(false);

                if (codeType == 2) {
                    MKUsersManager.resetPassword(phone, code, _passwordEt.getText().toString().trim(), new IMkRequestCallback() {

                        @Override
                        public void onRequestCallback(int result, String msg, Map<String, Object> objResult) {
                            // Each callback unlocks the form before it reacts, so after a failure
                            // the user can edit the fields and retry at once.
                            setEnabled(true);
                            _loadingView.hide();
                            if (result == 0) {
                                MKUIUtils.showToast(MKPhoneLoginActivity.this, "密码重置成功，请重新登录");
                                // After a successful reset, the user is sent to the login screen
                                // to sign in with the new password.
                                openAndFinish(MKLoginActivity.class);
                            } else {
                                MKUIUtils.showToast(MKPhoneLoginActivity.this, msg);
                            }
                        }
                    });
                } else if (codeType == 3) {
                    MKUsersManager.bindPhone(phone, code, new IMkRequestCallback() {

                        @Override
                        public void onRequestCallback(int result, String msg, Map<String, Object> objResult) {
                            setEnabled(true);
                            _loadingView.hide();
                            if (result == 0) {
                                MKUIUtils.showToast(MKPhoneLoginActivity.this, "绑定成功");
                                openAndFinish(MKUserCenterActivity.class);
                            } else {
                                MKUIUtils.showToast(MKPhoneLoginActivity.this, msg);
                            }
                        }
                    });
                } else {
                    // 手机验证：用手机号 + 验证码登录，后续流程由 MkSdkJob 处理；带上刚才登录的密码，自动登录仍用它
                    MkSdkJob.getInstance().userLogin(MKPhoneLoginActivity.this, "", UsLocalSaveHelper.getInstance().getPassword(), phone, code, 2, new IMkRequestCallback() {

                        @Override
                        public void onRequestCallback(int result, String msg, Map<String, Object> objResult) {
                            // The callback ignores result and msg, so this screen shows no toast
                            // for a failed verification.
                            setEnabled(true);
                            _loadingView.hide();
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens the given screen, closes this one and then calls backViewAnim with this activity. It
     * is used by the back button and after a successful reset or bind.
     */
    private void openAndFinish(Class<?> cls) {
        Intent intent = new Intent(MKPhoneLoginActivity.this, cls);
        MKPhoneLoginActivity.this.startActivity(intent);
        MKPhoneLoginActivity.this.finish();
        MKUIUtils.backViewAnim(MKPhoneLoginActivity.this);
    }

    /**
     * 手机号、验证码不为空（忘记密码时新密码至少 6 位）时确定按钮才可用
     */
    @Override
    protected void checkInput() {
        // Example: with phone 13800000000 and code 1234, the button is enabled for flow 3 and for
        // verification. In flow 2, a new password of abc12 (5 characters after trim) keeps it
        // disabled until a sixth character is typed.
        boolean enabled = _phoneEt.getText().toString().trim().length() > 0
                && _codeEt.getText().toString().trim().length() > 0;
        if (codeType == 2) {
            enabled = enabled && _passwordEt.getText().toString().trim().length() >= 6;
        }
        _confirmBtn.setEnabled(enabled);
    }

    /**
     * Locks or unlocks every input. On unlock, the confirm button goes back through checkInput
     * rather than being switched on, so it stays off if the fields no longer qualify.
     */
    private void setEnabled(boolean enabled) {
        _backBtn.setEnabled(enabled);
        _phoneEt.setEnabled(enabled);
        _codeEt.setEnabled(enabled);
        _getCodeBtn.setEnabled(enabled);
        _passwordEt.setEnabled(enabled);
        if (enabled) {
            checkInput();
        } else {
            _confirmBtn.setEnabled(false);
        }
    }
}
