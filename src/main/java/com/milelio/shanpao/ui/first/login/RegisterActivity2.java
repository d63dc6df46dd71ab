/*
 * Drives one screen that either registers a new account or resets a password, chosen by the
 * boolean extra "is_register" read at creation. The user first requests an SMS code through
 * MobileHttp. The successful response is kept in mSmsOTPRequestRsp, and its session ID is attached
 * to the later register or reset request, so the code must be requested before confirming. Input
 * checks for both flows are shared in isValidValue. A successful reset returns to LoginActivity,
 * while a successful registration is turned into a login request by login.thirtLogin2, sent
 * through login.preLogin, and its result arrives in handlertwo.
 */
package com.milelio.shanpao.ui.first.login;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.VerifyUtils;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.base.BaseHandler;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.constant.GoTo;
import cn.zendarel.component.user.bean.AccountInfo;
import com.milelio.shanpao.ui.cmcc.bean.RegisterReq;
import com.milelio.shanpao.ui.cmcc.bean.RegisterRsp;
import com.milelio.shanpao.ui.cmcc.bean.ResetPasswordReq;
import com.milelio.shanpao.ui.cmcc.bean.ResetPasswordRsp;
import com.milelio.shanpao.ui.cmcc.bean.SmsOTPRequestReq;
import com.milelio.shanpao.ui.cmcc.bean.SmsOTPRequestRsp;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;
import com.milelio.shanpao.ui.first.login.bean.WeiXinRequest;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.first.login.technique.login;
import com.milelio.shanpao.widget.TimerTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 注册,重置密码界面
 */
public class RegisterActivity2 extends BaseActivity implements View.OnClickListener {

	private EditText et_phone, et_code, et_password, et_again_password;
	private TextView shanpao_deal, tv_confirm, tv_title;
	private TimerTextView get_code;
	private LinearLayout back;
	/**
	 * Overwritten in onCreate before initView runs. true selects the registration texts, SMS
	 * request type and confirm action; false selects the password-reset ones.
	 */
	private boolean is_register = true;
	private CheckBox check_box;
	/**
	 * Null until an SMS code request succeeds. Both confirm paths refuse to continue while it is
	 * null, because they need its session ID. A later successful request replaces it.
	 */
	SmsOTPRequestRsp mSmsOTPRequestRsp;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, which picks the title texts from is_register. getExtras()
		// returns null when the starting intent carries no extras, so callers must always put
		// "is_register". A missing key inside present extras reads as false, which is the reset
		// mode.
		is_register = getIntent().getExtras().getBoolean("is_register");
		setContentView(R.layout.activity_register2);
		initView();
		initData();
		bindListener();
	}

	@Override
	protected void initView() {
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		et_password = (EditText) findViewById(R.id.et_password);
		et_again_password = (EditText) findViewById(R.id.et_again_password);
		get_code = (TimerTextView) findViewById(R.id.get_code);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		check_box = (CheckBox) findViewById(R.id.check_box);
		shanpao_deal = (TextView) findViewById(R.id.shanpao_deal);
		back = (LinearLayout) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		if (is_register) {
			tv_title.setText(getString(R.string.register));
			tv_confirm.setText(getString(R.string.register));
		} else {
			tv_title.setText(getString(R.string.password_reset));
			tv_confirm.setText(getString(R.string.group_ok));
		}
	}

	@Override
	protected void initData() {


	}

	@Override
	protected void bindListener() {
		back.setOnClickListener(this);
		get_code.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		shanpao_deal.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.get_code:// 获取验证码
			sendSms();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.tv_confirm:// 点击确定按钮
			// The same button confirms either flow; is_register decides which request is built.
			if (is_register) {
				register();
			} else {
				resetPasswork();
			}

			break;
		case R.id.shanpao_deal:

			GoTo.toWebNoShareActivity(context, Urls.shanpaoDeal());

			break;

		}
	}

	private void sendSms() {
		String phoneNumber = et_phone.getText().toString().trim();

		if (!VerifyUtils.isMobile(phoneNumber)) {

			ToastUtil.showLongToast(this, getString(R.string.phone_is_incorrect));

		} else {
			// While the countdown runs, a tap sends nothing. The countdown starts only in
			// onSuccess, so a failed request leaves the button usable at once.
			if (!get_code.isRun()) {
				// The second argument is 0 when registering and 1 when resetting; LoginFragment
				// sends 2.
				MobileHttp.getInstance().post(new SmsOTPRequestReq(phoneNumber, is_register?0:1), new ResCallBack<SmsOTPRequestRsp>() {

					@Override
					public void onFailure(int statusCode, String responseString, Throwable throwable) {
						ToastUtil.showLongToast(RegisterActivity2.this, responseString);
					}

					@Override
					public void onSuccess(SmsOTPRequestRsp response, String responseString) {
						get_code.beginRun();

						// Kept for the session ID that register and resetPasswork send along with
						// the code the user types.
						mSmsOTPRequestRsp = response;
						ToastUtil.showLongToast(RegisterActivity2.this, getString(R.string.code_has_send));
					}

					@Override
					public void onErrCode(String code, String result) {
						ToastUtil.showLongToast(RegisterActivity2.this, result);
					}

				});

			}
		}

	}

	
	private void resetPasswork() {
		String phoneNumber = et_phone.getText().toString().trim();
		String passwork = et_password.getText().toString().trim();
		String again_password = et_again_password.getText().toString().trim();
		String smsValidcode = et_code.getText().toString().trim();

		// isValidValue reports its own failures, so nothing more is shown here.
		if (isValidValue(passwork, again_password, phoneNumber)) {
			if(mSmsOTPRequestRsp == null){
				ToastUtil.showLongToast(this, getString(R.string.please_send_code));
				
			} else {
				
				ResetPasswordReq registerReq = new ResetPasswordReq();
				registerReq.setAccountName(phoneNumber);
				registerReq.setNewPassword(passwork);
				registerReq.setAccountType(3);
				// The session ID ties the typed code to the SMS request that produced it.
				registerReq.setSessionID(mSmsOTPRequestRsp.getSessionID());
				registerReq.setValidType(0);
				registerReq.setValidCode(smsValidcode);
				
				MobileHttp.getInstance().post(registerReq, new ResCallBack<ResetPasswordRsp>() {

					@Override
					public void onFailure(int statusCode, String responseString, Throwable throwable) {
						ToastUtil.showLongToast(RegisterActivity2.this, responseString);
					}

					@Override
					public void onSuccess(ResetPasswordRsp response, String responseString) {
						ToastUtil.showLongToast(RegisterActivity2.this, getString(R.string.register_ok));
						// The user signs in again on LoginActivity. This screen is finished so
						// that going back does not return to it.
						Generict.JumpTo(context, LoginActivity.class);
						finish();
				
					}

					@Override
					public void onErrCode(String code, String result) {
						ToastUtil.showLongToast(RegisterActivity2.this, result);
					}

				});
			}
		}

	}
	
	/**
	 * Returns true only when login.PhoneOrPassword accepts the phone and password, the phone and
	 * confirmation are non-empty, the confirmation equals the password, and the agreement box is
	 * checked. For example, password "abc123" with confirmation "abc124" fails the equals test and
	 * shows code 202011. A matching pair with the box unchecked shows the please-agree toast and
	 * still returns false.
	 */
	private boolean isValidValue(String passwork, String again_password, String phoneNumber) {
		boolean valid = false;

		if (login.PhoneOrPassword(this, phoneNumber, passwork)) {

			if (!TextUtils.isEmpty(again_password) && !TextUtils.isEmpty(phoneNumber) && passwork.equals(again_password)) {
				if (!check_box.isChecked()) {
					Generict.ToastShort(context, getString(R.string.please_agree_deal));
				} else {
					valid = true;
				}
			} else {
				Codes.Show(this, 202011);
			}
		}
		return valid;
	}

	private void register() {
		final String phoneNumber = et_phone.getText().toString().trim();
		final String passwork = et_password.getText().toString().trim();
		String again_password = et_again_password.getText().toString().trim();
		String smsValidcode = et_code.getText().toString().trim();
		if (isValidValue(passwork, again_password, phoneNumber)) {
			
			// Register rejects an empty code here, before looking at the stored SMS response.
			if (TextUtils.isEmpty(smsValidcode)) {
				ToastUtil.showShortToast(this, getString(R.string.code_is_not_null));
				return;
			} else if(mSmsOTPRequestRsp == null){
				ToastUtil.showLongToast(this, getString(R.string.please_send_code));
				
			} else {
				
				List<AccountInfo> accountInfoList = new ArrayList<AccountInfo>();

				// A single account entry is sent, built from the typed phone number.
				accountInfoList.add(new AccountInfo(phoneNumber, "3", "0"));
				HashMap<String, String> ext =  new HashMap<String, String>();
				ext.put("source", "14");
				
				RegisterReq registerReq = new RegisterReq();
				registerReq.setAccountInfoList(accountInfoList);
				registerReq.setPassword(passwork);
				registerReq.setSessionID(mSmsOTPRequestRsp.getSessionID());
				registerReq.setValidType(0);
				registerReq.setValidCode(smsValidcode);
				registerReq.setExt(ext);
				
				MobileHttp.getInstance().post(registerReq, new ResCallBack<RegisterRsp>() {
					
					@Override
					public void onFailure(int statusCode, String responseString, Throwable throwable) {
						ToastUtil.showLongToast(RegisterActivity2.this, responseString);
					}
					
					@Override
					public void onSuccess(RegisterRsp response, String responseString) {
						// The registration response is converted into the login bean, so the new
						// user is signed in without a separate login step. The phone number is
						// passed along for that step.
						preLogin(login.thirtLogin2(RegisterActivity2.this, response,phoneNumber));
					}
					
					@Override
					public void onErrCode(String code, String result) {
						ToastUtil.showLongToast(RegisterActivity2.this, result);
					}
					
				});
			}

		}

	}

	/**
	 * 尝试闪跑登录
	 */
	
	private BaseHandler handlertwo = new BaseHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.d("AAA", "=========================");
			// Does nothing once isExistObject reports false, so a result arriving after the screen
			// is gone does not touch its views.
			if (isExistObject()) {
				closeProgressDialog();
				// Reads the phone field again at this point, not the number captured when register
				// began.
				login.shanpaoLogin(msg, RegisterActivity2.this, et_phone.getText().toString().trim());
			}

		}
	};

	private void preLogin(WeiXinRequest bean) {
		// The request is started first and the progress dialog shown afterwards; handlertwo closes
		// the dialog when the result arrives.
		login.preLogin(bean, this, handlertwo);
		showProgressDialog(this, false);
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the SMS countdown so it does not keep running after the activity is gone.
		get_code.stopRun();
	}
	

}
