/*
 * Shows the account-and-password login screen. On creation it restores the last username, password
 * and login type from shared preferences. If both saved fields are empty, it falls back to the
 * first locally stored account. The login button stays enabled only while both fields hold at
 * least six characters. Pressing login locks the form behind a loading view and sends a guest or
 * an account login, chosen by loginType, and the callback unlocks the form. Other controls switch
 * to the main, register or phone screens, and the arrow opens a drop-down of stored accounts that
 * refills the fields.
 */
package com.mk.sdk.ui.activity.users;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mk.sdk.common.MkConstant;
import com.mk.sdk.entity.MkSdkLocalAccountInfo;
import com.mk.sdk.inf.IMkRequestCallback;
import com.mk.sdk.job.MkSdkJob;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.ui.activity.MKMainActivity;
import com.mk.sdk.ui.views.MKLoadingView;
import com.mk.sdk.ui.views.MkAccountPopupView;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.mk.sdk.utils.ui.MKUIUtils;

import java.util.ArrayList;
import java.util.Map;

public class MKLoginActivity extends MKBaseActivity {
	/**
	 * Static, so the 500 ms arrow debounce is shared by every instance of this screen.
	 */
	private static long lastArrowClickTime = 0;
	/**
	 * Chooses the call in doLogin: 3 goes to guestLogin and any other value to accountLogin; it
	 * defaults to 1 when nothing is saved.
	 */
	private int loginType;
	private LinearLayout _backBtn;
	private Button _loginBtn;
	private EditText _usernameEt, _passwordEt;
	private TextView _forgetTv, _registerTv;
	private LinearLayout userNameLinearLayout;
	/**
	 * Stored accounts that feed both the prefill in showAccountInfoLogin and the drop-down list.
	 */
	private ArrayList<MkSdkLocalAccountInfo> mAccountListData = new ArrayList<MkSdkLocalAccountInfo>();
	private LinearLayout arrowLinearLayout;
	private String userName4SP;
	private String password4SP;
	private Activity mActivity;

	MKLoadingView _loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResourcesByIdentifier4Layout("mk_login_layout"));

		mActivity = this;
		userName4SP = (String) MKSharedPreferencesUtils.getParam(MKLoginActivity.this, "username", "");
		password4SP = (String) MKSharedPreferencesUtils.getParam(MKLoginActivity.this, "password", "");
		loginType = (int) MKSharedPreferencesUtils.getParam(MKLoginActivity.this, "loginType", 1);
		// get
		_backBtn = (LinearLayout) findViewById(getResourcesByIdentifier4View("mk_title_back_ly"));
		userNameLinearLayout = (LinearLayout) findViewById(getResourcesByIdentifier4View("mk_username_ll"));
		_loginBtn = (Button) findViewById(getResourcesByIdentifier4View("mk_green_btn"));
		_usernameEt = (EditText) findViewById(getResourcesByIdentifier4View("mk_username_et"));
		_passwordEt = (EditText) findViewById(getResourcesByIdentifier4View("mk_password_et"));
		_forgetTv = (TextView) findViewById(getResourcesByIdentifier4View("mk_forgetpassword_tv"));
		_registerTv = (TextView) findViewById(getResourcesByIdentifier4View("mk_register_tv"));
		arrowLinearLayout = (LinearLayout) findViewById(getResourcesByIdentifier4View("mk_login_popwin_arrow_ly"));

		_passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		_loadingView = new MKLoadingView(this);
		_loadingView.hide();

		// set
		_usernameEt.setText(userName4SP);
		_passwordEt.setText(password4SP);

		// The initial state uses trimmed lengths; for example, a six-character username with a
		// five-character password leaves the button disabled.
		if ((_usernameEt.getText().toString().trim().length() < 6
				|| _passwordEt.getText().toString().trim().length() < 6)) {
			_loginBtn.setEnabled(false);
		} else {
			_loginBtn.setEnabled(true);
		}

		_usernameEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				// Compares the new username text with the password field's current length, so this
				// watcher or the password one turns the button on only when both reach six.
				if ((text.toString().length() >= 6 && _passwordEt.getText().length() >= 6)) {
					_loginBtn.setEnabled(true);
				} else {
					_loginBtn.setEnabled(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		_passwordEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				if ((text.toString().length() >= 6 && _usernameEt.getText().length() >= 6)) {
					_loginBtn.setEnabled(true);
				} else {
					_loginBtn.setEnabled(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		_backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MKLoginActivity.this, MKMainActivity.class);
				// Finishes this screen before opening the main one, so pressing back there does
				// not return here.
				MKLoginActivity.this.finish();
				MKLoginActivity.this.startActivity(intent);
				MKUIUtils.backViewAnim(MKLoginActivity.this);
			}
		});

		_loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String username = _usernameEt.getText().toString().trim();
				String password = _passwordEt.getText().toString().trim();

				_loadingView.setText("登陆中");
				_loadingView.show();
				// Locks every control until the login callback runs, so a second request cannot be
				// sent while one is pending.
				setEnabled(false);

				doLogin(mActivity, username, password);

			}

		});

		_registerTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(MKLoginActivity.this, MKRegisterActivity.class);
				intent.putExtra(MkConstant.MK_RegisterType, 1);
				MKLoginActivity.this.finish();
				MKLoginActivity.this.startActivity(intent);
				MKUIUtils.pushViewAnim(MKLoginActivity.this);
			}
		});

		_forgetTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MKLoginActivity.this, MKPhoneLoginActivity.class);
				intent.putExtra(MkConstant.MK_CodeType, 2);
				MKLoginActivity.this.startActivity(intent);
				MKLoginActivity.this.finish();
				MKUIUtils.pushViewAnim(MKLoginActivity.this);
			}
		});

		arrowLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores clicks within 500 ms of the last accepted one; for example, clicks at
				// 1000 and 1300 ms open the popup only once.
				if (System.currentTimeMillis() - lastArrowClickTime > 500) {
					lastArrowClickTime = System.currentTimeMillis();
					showAccountPopView(mActivity, userNameLinearLayout);
				}
			}
		});
		// Runs after the preference values were written, so it replaces them only when both were
		// empty; its setText calls fire the watchers, which update the login button.
		showAccountInfoLogin();
	}

	private void showAccountInfoLogin() {
		mAccountListData = MkSdkJob.getInstance().getMkLocalAccountInfo(mActivity);
		// With no stored accounts the arrow is hidden, so an empty drop-down is never offered.
		if (mAccountListData.size() <= 0) {
			arrowLinearLayout.setVisibility(View.GONE);
		} else {
			if (TextUtils.isEmpty(userName4SP) && TextUtils.isEmpty(password4SP)) {
				MkSdkLocalAccountInfo curAccountInfo = mAccountListData.get(0);
				_usernameEt.setText(curAccountInfo.getAccount());
				_passwordEt.setText(curAccountInfo.getPassword());
				// Keeps loginType matched to the prefilled account so doLogin picks the matching
				// call.
				loginType = curAccountInfo.getLoginType();
			}
		}
	}

	/**
	 * Both callbacks ignore the result and message; whatever the outcome, they only unlock the
	 * form and hide the loading view.
	 */
	private void doLogin(Activity activity, String username, String password) {
		if (loginType != 3) {
			MkSdkJob.getInstance().accountLogin(mActivity, username, password, new IMkRequestCallback() {

				@Override
				public void onRequestCallback(int result, String msg, Map<String, Object> objResult) {
					setEnabled(true);
					_loadingView.hide();
				}
			});

		} else {
			// 游客登录
			MkSdkJob.getInstance().guestLogin(mActivity, username, password, new IMkRequestCallback() {

				@Override
				public void onRequestCallback(int result, String msg, Map<String, Object> objResult) {
					setEnabled(true);
					_loadingView.hide();
				}
			});

		}
	}

	/**
	 * Builds a new popup on each accepted click, sized to the username row's width and listing
	 * mAccountListData. Picking an item refills both fields and loginType, and the watchers then
	 * update the login button.
	 */
	private void showAccountPopView(final Activity activity, View baseView) {
		MkAccountPopupView mSpinnerPopup = new MkAccountPopupView();
		mSpinnerPopup.setContentWidth(baseView.getWidth());
		mSpinnerPopup.setUpViewItemOnClickListener(new MkAccountPopupView.IAccountPopUpViewItemOnClickListener() {

			@Override
			public void onItemClick(MkSdkLocalAccountInfo curAccountInfo) {
				_usernameEt.setText(curAccountInfo.getAccount());
				_passwordEt.setText(curAccountInfo.getPassword());
				loginType=curAccountInfo.getLoginType();
			}
		});

		PopupWindow popup = mSpinnerPopup.makePopupWindow(activity, mAccountListData);
		popup.showAsDropDown(baseView, 0, 0);
	}

	/**
	 * Toggles the back button, login button, both fields and both links together.
	 */
	private void setEnabled(boolean enabled) {
		_backBtn.setEnabled(enabled);
		_loginBtn.setEnabled(enabled);
		_usernameEt.setEnabled(enabled);
		_passwordEt.setEnabled(enabled);
		_forgetTv.setEnabled(enabled);
		_registerTv.setEnabled(enabled);
	}
}
