/*
 * Lets a signed-in user whose account has no pass ID upgrade it by choosing a new password. The
 * user record is read once into xUserInfo when the activity object is created, and onCreate wires
 * the views, shows the user name and attaches the click handlers. On confirm, onClick validates
 * both password fields and then asks MobileHttp for the account's info. Only when the returned
 * pass ID is empty does accountUp send the upgrade request with the same user name and password;
 * otherwise an alert says no upgrade is needed.
 */
package com.milelio.shanpao.ui.wallet.deal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendarel.library.base.util.VerifyUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.SafeBaseActivity;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.ToastUtil;
import cn.zendarel.component.widget.AutoAlert;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.ui.cmcc.bean.GetUserInfoReq;
import com.milelio.shanpao.ui.cmcc.bean.GetUserInfoRsp;
import com.milelio.shanpao.ui.cmcc.bean.ServicePassportUpgradeReq;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;

public class SetofCmccAcccountUpAcitivity extends SafeBaseActivity implements View.OnClickListener {

	View back;
	private TextView vt_phone;
	private EditText et_new_password;
	private EditText et_new_password_again;
	private Button btn_ok;
	View ok;

	/**
	 * Captured when the activity object is constructed, so a later change to
	 * ShanPaoApplication.sUserInfo is not seen here; while it is null, every action stops at a
	 * toast.
	 */
	UserInfo xUserInfo=ShanPaoApplication.sUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cmcc_account_up);
		initView();
		initData();
		bindListener();
	}

	protected void initView() {
		back=findViewById(R.id.left_res);
		back.setOnClickListener(this);
		vt_phone = (TextView) findViewById(R.id.tv_phone);
		et_new_password = (EditText)findViewById(R.id.et_password);
		et_new_password_again = (EditText)findViewById(R.id.et_again_password);
		ok=findViewById(R.id.tv_confirm);
	}

	protected void initData() {
		if (xUserInfo == null){
			ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
		}else{
			vt_phone.setText(xUserInfo.getUser_name());
		}
	}

	protected void bindListener() {
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Runs for every clicked view, before the id is checked.
		setSelfAction();
		switch (v.getId()) {
			case R.id.left_res:
				finish();
				break;
			case R.id.tv_confirm:
				if (xUserInfo == null){
					ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
				}else{
					final String phone = xUserInfo.getUser_name();
					final String res = et_new_password.getText().toString();
					// Checks run in order and stop at the first failure: first field empty, first
					// field format, second field empty, second field format, then equality. For
					// example, two well-formed but different entries reach the mismatch toast.
					if (TextUtils.isEmpty(res)){
						ToastUtil.showShortToast(this, R.string.wallet_new_password_not_null);
					}else if (!VerifyUtils.isRightPassword(res)) {
						ToastUtil.showShortToast(this, R.string.wallet_password_format_error);
					}else {
						String resAgain = et_new_password_again.getText().toString();
						if (TextUtils.isEmpty(resAgain)){
							ToastUtil.showShortToast(this, R.string.wallet_new_password_not_null);
						}else if (!VerifyUtils.isRightPassword(resAgain)) {
							ToastUtil.showShortToast(this, R.string.wallet_password_format_error);
						}else if (!resAgain.equals(res)) {//两次密码不一致
							ToastUtil.showShortToast(this, R.string.wallet_twice_password_confirm_format_error);
						}else{
							// The upgrade is not sent directly: the account is looked up first, so
							// an account that already has a pass ID is not upgraded again.
							MobileHttp.getInstance().post(new GetUserInfoReq(phone, true), new ResCallBack<GetUserInfoRsp>() {
								@Override
								public void onFailure(int statusCode, String responseString, Throwable throwable) {
									ToastUtil.showLongToast(SetofCmccAcccountUpAcitivity.this, responseString);
								}

								@Override
								public void onSuccess(GetUserInfoRsp o, String responseString) {
									if (TextUtil.isEmpty(o.getPassID())) {
										accountUp(phone, res);
									} else {
										// Mode-1 alert: confirming closes this screen, while
										// cancelling leaves the user here with the fields intact.
										AutoAlert.getAlert(context, new AutoAlert.OnClick() {
											@Override
											public void onConfirm() {
												finish();
											}

											@Override
											public void onCancel() {
											}
										}).setMode(1).setTitle(R.string.wallet_migu_account_has_exist).setContentText(R.string.wallet_needless_upgrade).show();
									}
								}

								@Override
								public void onErrCode(String code, String responseString) {
									ToastUtil.showLongToast(SetofCmccAcccountUpAcitivity.this, responseString);
								}
							});

						}
					}
				}
				break;
		}
	}

	/**
	 * Sends the upgrade with the user name and the validated password. On success a toast is shown
	 * and the screen closes; failures and error codes show the server's response text and keep the
	 * screen open.
	 */
	private void accountUp(String phone, String res) {
		MobileHttp.getInstance().post(new ServicePassportUpgradeReq(phone, res), new ResCallBack() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ToastUtil.showLongToast(SetofCmccAcccountUpAcitivity.this, responseString);
			}

			@Override
			public void onSuccess(Object o, String responseString) {
				ToastUtil.showShortToast(SetofCmccAcccountUpAcitivity.this, R.string.wallet_migu_account_upgrade_success);
				finish();
			}

			@Override
			public void onErrCode(String code, String responseString) {
				ToastUtil.showLongToast(SetofCmccAcccountUpAcitivity.this, responseString);
			}
		});
	}

}
