/*
 * Resets a forgotten password in two steps that share mSmsOTPRequestRsp. Tapping bt_determine
 * checks the phone number and the network, then starts a 60-second lock on the button and asks for
 * an SMS code; a successful reply is kept. Tapping the right_txt view checks the phone and the new
 * password, then sends a reset request built from the kept session ID, the typed code and the new
 * password. A reset without a stored code reply stops with a toast, and a successful reset opens
 * LoginActivity and closes this screen.
 */
package com.milelio.shanpao.ui.first.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.library.base.util.VerifyUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.tool.NetCheckUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.db.SqlManage.Model.UserSecret;
import com.milelio.shanpao.ui.cmcc.bean.ResetPasswordReq;
import com.milelio.shanpao.ui.cmcc.bean.ResetPasswordRsp;
import com.milelio.shanpao.ui.cmcc.bean.SmsOTPRequestReq;
import com.milelio.shanpao.ui.cmcc.bean.SmsOTPRequestRsp;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;
import com.milelio.shanpao.ui.first.login.technique.Generict;

/**找回密码后重置*/
public class GetPasswordActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = GetPasswordActivity.class.getSimpleName();
	/**
	 * Set only in getVerification's success callback; register reads its session ID and refuses to
	 * continue while it is still null.
	 */
	SmsOTPRequestRsp mSmsOTPRequestRsp;
	private TextView nextStep;
	private EditText phoneNumber, verification, password;
	/**
	 * Refilled from the three inputs, trimmed, at the start of every click, so each branch of
	 * onClick sees the current text.
	 */
	String phone, code, passWord;
	private Button bt_determine;
	private UserSecret secret;
	private TimeCount time;
	private ImageView back;
	private TextView tv_protocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		// 60000 ms in total with a tick every 1000 ms, shown as whole seconds on bt_determine.
		time = new TimeCount(60000, 1000);
		initView();
		initData();
		bindListener();
	}

	@Override
	protected void onDestroy() {
		// Cancelled before super so no tick or finish callback touches the button after the screen
		// is destroyed.
		time.cancel();
		super.onDestroy();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		nextStep = (TextView) findViewById(R.id.right_txt);
		phoneNumber = (EditText) findViewById(R.id.et_phone);
		verification = (EditText) findViewById(R.id.et_verification);
		password = (EditText) findViewById(R.id.et_newpassword);
		bt_determine = (Button) findViewById(R.id.bt_determine);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void bindListener() {
		back.setOnClickListener(this);
		nextStep.setOnClickListener(this);
		bt_determine.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		phone = phoneNumber.getText().toString().trim();
		code = verification.getText().toString().trim();
		passWord = password.getText().toString().trim();
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.right_txt:
			// Checks run in this order: empty phone, empty password, phone format, password
			// format; only the first failing one shows a toast.
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, getResources().getString(R.string.login_username_hint), 0).show();
			} else if (TextUtils.isEmpty(passWord)) {
				Toast.makeText(this, getResources().getString(R.string.login_password_hint), 0).show();
			} else if (!VerifyUtils.isMobile(phone)) {
				ToastUtil.showLongToast(this, "请输入正确的手机号码");
			} else if (!VerifyUtils.isRightPassword(passWord)) {
				ToastUtil.showLongToast(this, "密码格式不正确");
			} else if (VerifyUtils.isMobile(phone) && VerifyUtils.isRightPassword(passWord)) {
				register(phone, code, passWord);
			}
			break;
		case R.id.bt_determine:
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, getResources().getString(R.string.login_username_hint), 0).show();
			} else if (!VerifyUtils.isMobile(phone)) {
				ToastUtil.showLongToast(this, "请输入正确的手机号码");
			} else if (VerifyUtils.isMobile(phone)) {
				// The network is checked before the timer starts, so a tap while offline leaves
				// the button clickable.
				if (NetCheckUtil.isNetLive()) {
					// The countdown starts before the request is sent, so the button stays locked
					// for the full minute even if the request fails.
					time.start();
					getVerification(phone);
				} else {
					Toast.makeText(context, "请检查您的网络", 0).show();
				}
			}
			break;
		default:
			break;
		}
	}

	private void getVerification(String phoneNumber) {
		MobileHttp.getInstance().post(new SmsOTPRequestReq(phoneNumber, 1), new ResCallBack<SmsOTPRequestRsp>() {

			@Override
			public void onSuccess(SmsOTPRequestRsp o, String responseString) {
				// Kept so that a later register call can send this reply's session ID.
				mSmsOTPRequestRsp = o;
				ToastUtil.showLongToast(GetPasswordActivity.this, "验证码已发送");
			}

			@Override
			public void onErrCode(String code, String result) {
				ToastUtil.showLongToast(GetPasswordActivity.this, result);
			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ToastUtil.showLongToast(GetPasswordActivity.this, responseString);
			}
		});
	}

	private void register(String phoneNumber, String smsValidcode, String password) {
		// Without a successful code request there is no session ID to send, so the reset stops
		// here.
		if (mSmsOTPRequestRsp == null) {
			ToastUtil.showShortToast(this, "短信验证码错误");
			return;
		}

		ResetPasswordReq registerReq = new ResetPasswordReq();
		registerReq.setAccountName(phoneNumber);
		registerReq.setNewPassword(password);
		registerReq.setAccountType(3);
		// The session ID ties this reset to the earlier SMS code request.
		registerReq.setSessionID(mSmsOTPRequestRsp.getSessionID());
		registerReq.setValidType(0);
		registerReq.setValidCode(smsValidcode);
		MobileHttp.getInstance().post(registerReq, new ResCallBack<ResetPasswordRsp>() {

			@Override
			public void onSuccess(ResetPasswordRsp o, String responseString) {
				ToastUtil.showLongToast(GetPasswordActivity.this, "修改密码成功");
				Generict.JumpTo(context, LoginActivity.class);
				finish();
			}

			@Override
			public void onErrCode(String code, String result) {
				ToastUtil.showLongToast(GetPasswordActivity.this, result);
			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ToastUtil.showLongToast(GetPasswordActivity.this, responseString);
			}
		});
	}

	/**
	 * An inner class so it can reach bt_determine directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Re-enables the button with a retry label once the minute is over.
			bt_determine.setText("重新验证");
			bt_determine.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Disabled again on every tick; integer division shows whole seconds, e.g. 45300 ms
			// left gives 45.
			bt_determine.setClickable(false);
			bt_determine.setText("重新发送(" + millisUntilFinished / 1000 + ")秒");
		}
	}
}
