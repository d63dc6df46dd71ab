/*
 * Confirms a password reset by SMS code. onCreate passes through PermissionAspect advice, and its
 * closure runs onCreate_aroundBody0, which builds the views and reads msisdn, idValue,
 * transactionCode and privateKey from the intent. A tap on send-code requests an SMS and a tap on
 * submit verifies the typed code. Either button first asks for a pre-order when no transaction
 * code is held yet. Helper classes such as the text watcher, the countdown handler and the
 * response callbacks reach private state through the static accessors. refreshSendCodeButton
 * redraws the per-second countdown label.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.firefly1126.permissionaspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.pay.ui.ForgetPwdCallback;
import app.pay.ui.ForgetPwdErrorHandler;
import app.pay.ui.ForgetPwdHandler;
import app.pay.ui.ForgetPwdResponseHandler;
import app.pay.ui.PasswordFocusChangeListener;
import app.pay.ui.PasswordTextWatcher;
import app.pay.ui.PaymentRequest;
import app.pay.ui.ResourceLookup;
import app.pay.ui.SmsSender;
import app.pay.ui.UserAuthClient;
import app.pay.ui.Logger2;
import app.pay.ui.PayUtils2;

public class MiguMoneyForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = MiguMoneyForgetPwdActivity.class
			.getSimpleName();

	private TextView phoneTag;// 提示语及手机号
	private Button submitButton; // 确认按钮
	private Button sendCodeButton;// 获取验证码按钮
	private EditText codeInput; // 输入的短信验证码
	/**
	 * Set to the activity itself at the start of onCreate_aroundBody0; every ResourceLookup call
	 * reads it, so it is null before that point.
	 */
	private Context context;

	/** 倒计时时间 */
	private int countdown = 0; // 0 我要重新获取 1重新获取(n)
	/**
	 * Equals the message code 1 that refreshSendCodeButton removes and posts, although that method
	 * uses the literal 1.
	 */
	private final int countdownMessage = 1;

	private String idValue;
	private String msisdn; // 手机号
	/**
	 * Starts as the intent extra and can be replaced through setTransactionCode; while it is
	 * empty, both buttons fall back to requestPreOrder.
	 */
	private String transactionCode; // 验证码流程号

	private String verifyCode; // 输入的验证码

	/**
	 * Written and read only through setCodeEntered and isCodeEntered.
	 */
	private boolean codeEntered = false;
	public ImageView smsDeleteIcon;// 清除图标
	/**
	 * onClick sets it to true for the send-code button and false for submit before any request, so
	 * isResendFlag reports which of the two was pressed last.
	 */
	private boolean resendFlag = true; // 判断重新获取标示true 重新获取 false 确定

	private String privateKey;

	/**
	 * 监听EditText
	 */
	private TextWatcher codeWatcher = new PasswordTextWatcher(this);

	// 倒计时的handler
	private Handler countdownHandler = new ForgetPwdHandler(this);

	/**
	 * Descriptor of onCreate's execution; ajc$preClinit fills it from the static initializer.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;

	static {
		MiguMoneyForgetPwdActivity.ajc$preClinit();
	}

	/**
	 * Real onCreate body, which runs only when the aspect's advice invokes the closure. context is
	 * assigned right after the base onCreate because every resource lookup below reads it.
	 */
	static final void onCreate_aroundBody0(MiguMoneyForgetPwdActivity activity, Bundle bundle, JoinPoint joinPoint) {
		activity.super$onCreate(bundle);
		activity.context = activity;
		activity.setContentView(ResourceLookup.getLayoutId(activity.context,
				"union_pay_set_password_common"));
		activity.setTitleText(activity.context.getString(ResourceLookup.getStringId(activity.context,
				"union_pay_reset_pwd_title")));
		activity.phoneTag = (TextView) activity.findViewById(ResourceLookup.getId(activity.context,
				"union_pay_phone_tag_tv"));
		activity.submitButton = (Button) activity.findViewById(ResourceLookup.getId(activity.context,
				"union_pay_btn_submit"));
		activity.submitButton.setOnClickListener(activity);
		activity.submitButton.setText(activity.getString(ResourceLookup.getStringId(activity.context,
				"union_pay_comfirm_btn")));
		// The submit button starts disabled, with the unable background and text colour;
		// getSubmitButton exposes it so other code can change that state.
		activity.submitButton.setEnabled(false);
		activity.submitButton.setBackgroundResource(ResourceLookup.getDrawableId(
				activity.context, "union_pay_common_btn_unable_bg"));
		activity.submitButton.setTextColor(activity.getResources().getColor(
				ResourceLookup.getColorId(activity.context,
						"union_pay_common_bt_unable_text")));

		activity.sendCodeButton = (Button) activity.findViewById(ResourceLookup.getId(
				activity.context, "union_pay_ver_code_com_btn"));
		activity.sendCodeButton.setOnClickListener(activity);
		activity.codeInput = (EditText) activity.findViewById(ResourceLookup.getId(activity.context,
				"union_pay_input_ver_code_com_edt"));
		activity.codeInput.addTextChangedListener(activity.codeWatcher);
		activity.codeInput.setOnFocusChangeListener(new PasswordFocusChangeListener(
				activity));
		LinearLayout codeLayout = (LinearLayout) activity.findViewById(ResourceLookup
				.getId(activity.context, "union_pay_ver_code_com_lyt"));
		codeLayout.setVisibility(View.VISIBLE);
		activity.smsDeleteIcon = (ImageView) activity.findViewById(ResourceLookup.getId(
				activity.context, "union_pay_sms_del_iv"));
		activity.smsDeleteIcon.setVisibility(View.GONE);// 初始时小×不可见
		activity.smsDeleteIcon.setOnClickListener(activity);

		// All four values come from intent extras. msisdn must be present, since replaceAll is
		// called on it directly.
		activity.msisdn = activity.getIntent().getStringExtra("msisdn");
		activity.idValue = activity.getIntent().getStringExtra("idValue");
		activity.transactionCode = activity.getIntent().getStringExtra("transactionCode");
		activity.privateKey = activity.getIntent().getStringExtra("privateKey");
		// Replaces each digit that has three digits right before it and four right after it, so
		// 12345678901 becomes 123****8901.
		String maskedMsisdn = activity.msisdn.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
		// The notice line is the first notice string, then the masked number, then the second
		// notice string.
		activity.phoneTag.setText(activity.getString(ResourceLookup.getStringId(activity.context,
				"union_pay_reset_pwd_notice")) + maskedMsisdn + activity.getString(ResourceLookup.getStringId(activity.context,
						"union_pay_reset_pwd_notice_two")));
	}

	@Override
	protected void onCreate(Bundle arg0) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, arg0);
			PermissionAspect aspect = PermissionAspect.aspectOf();
			Object[] os = { this, arg0, point };
			// The state order must match what the closure's run reads: activity at 0, bundle at 1,
			// join point at 2.
			aspect.adviceOnActivityCreate(new MiguMoneyForgetPwdActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	// 请求服务端预下单
	private void requestPreOrder() {
		// With no network, the send-code button that onClick disabled is enabled again and a toast
		// is shown. Otherwise a loading view is shown and a pre-order query built from idValue is
		// posted, with ForgetPwdResponseHandler passed as its handler.
		boolean networkAvailable = PayUtils2.isNetworkAvailable(this.context);
		if (!networkAvailable) {
			this.sendCodeButton.setEnabled(true);
			showToast(this.context, "网络异常，请稍后重试~");
		} else {
			showLoading(false);
			PaymentRequest paymentRequest = new PaymentRequest(this.context, TAG, "20027");
			String requestParams = paymentRequest.queryPayItem(this.idValue, "20");
			Logger2.debug("preOrderRequestParams = " + requestParams);
			paymentRequest.sendRequest("/query/preOrderPay.do", requestParams, new ForgetPwdResponseHandler(this));
		}
	}

	private void requestSmsCode() {
		boolean networkAvailable = PayUtils2.isNetworkAvailable(this.context);
		if (!networkAvailable) {
			this.sendCodeButton.setEnabled(true); // zhifou keyi dianji
			showToast(context, "网络异常，请稍后重试~");
			return;
		}
		// The countdown is armed at 60 before the request goes out; the label changes only when
		// refreshSendCodeButton is called.
		this.countdown = 60;
		showLoading(false);
		SmsSender smsSender = new SmsSender(context, TAG);
		// The request carries the current transactionCode, the unmasked phone number and
		// privateKey, and ForgetPwdErrorHandler is passed as its handler.
		String smsRequest = smsSender.buildRequest(transactionCode, this.msisdn, "1", this.privateKey);
		Logger2.debug("发送信息为" + smsRequest);
		smsSender.sendSms(smsRequest, new ForgetPwdErrorHandler(this));

	}

	// 提交输入的验证码
	private void requestVerifyCode() {
		boolean networkAvailable = PayUtils2.isNetworkAvailable(this.context);
		// Unlike the other two requests, this one leaves the send-code button alone, because
		// submit never disables it.
		if (!networkAvailable) {
			showToast(this.context, "网络异常，请稍后重试~");
			return;
		}
		showLoading(false);
		UserAuthClient userAuthClient = new UserAuthClient(this.context, TAG);
		// Sends the transactionCode together with the trimmed code that onClick stored in
		// verifyCode.
		String verifyParams = userAuthClient.buildVerifyParams(this.transactionCode, this.verifyCode, 1, "", this.privateKey);
		Logger2.debug("发送信息为" + verifyParams);
		userAuthClient.authenticateUser(verifyParams, new ForgetPwdCallback(this));
	}

	/**
	 * 函数说明：<br>
	 * 刷新获取验证码按钮的倒计时状态
	 */
	public static void refreshSendCodeButton(MiguMoneyForgetPwdActivity activity, Handler handler) {
		// Zero means idle. The button gets normal colours, the default label and is enabled, and
		// no further tick is scheduled, so the countdown loop stops here.
		if (activity.countdown == 0) {
			Resources resources = activity.getResources();
			int colorId = ResourceLookup.getColorId(activity.context, "union_pay_common_btn_tv_normal");
			int color = resources.getColor(colorId);
			activity.sendCodeButton.setTextColor(color);
			int stringId = ResourceLookup.getStringId(activity.context, "union_pay_phone_eme_code_tontent");
			activity.sendCodeButton.setText(stringId);
			activity.sendCodeButton.setEnabled(true);

			int drawableId = ResourceLookup.getDrawableId(activity.context, "union_pay_common_btn_bg");
			activity.sendCodeButton.setBackgroundResource(drawableId);
		} else {
			Resources resources = activity.getResources();
			int colorId = ResourceLookup.getColorId(activity.context, "union_pay_common_bt_unable_text");
			int color = resources.getColor(colorId);
			activity.sendCodeButton.setTextColor(color);
			int drawableId = ResourceLookup.getDrawableId(activity.context, "union_pay_common_btn_unable_bg");
			activity.sendCodeButton.setBackgroundResource(drawableId);
			// The label is the count, then 's', then a space and the suffix string. With countdown
			// 60 it shows 60s and the value drops to 59 for the next call. This continues down to
			// 1, after which the next call takes the idle branch.
			StringBuilder builder = new StringBuilder(String.valueOf(activity.countdown)).append("s");
			String suffix = " " + activity.getString(ResourceLookup.getStringId(
							activity.context, "union_pay_phone_eme_60"));
			String text = builder.append(suffix).toString();
			activity.sendCodeButton.setText(text);
			// Removing pending message 1 before posting keeps at most one tick queued on this
			// handler, so repeated calls do not speed up the countdown.
			handler.removeMessages(1);
			handler.sendMessageDelayed(handler.obtainMessage(1), 1000L);
			activity.countdown = (activity.countdown + -1);
		}
	}

	/**
	 * These static accessors let helper classes outside the activity read and write its private
	 * fields; each setter returns the value it stored.
	 */
	public static EditText getCodeInput(MiguMoneyForgetPwdActivity activity) {
		return activity.codeInput;
	}

	public static String setVerifyCode(MiguMoneyForgetPwdActivity activity, String verifyCode) {
		activity.verifyCode = verifyCode;
		return verifyCode;
	}

	public static boolean setCodeEntered(MiguMoneyForgetPwdActivity activity, boolean codeEntered) {
		activity.codeEntered = codeEntered;
		return codeEntered;
	}

	public static String getVerifyCode(MiguMoneyForgetPwdActivity activity) {
		return activity.verifyCode;
	}

	public static String setTransactionCode(MiguMoneyForgetPwdActivity activity, String transactionCode) {
		activity.transactionCode = transactionCode;
		return transactionCode;
	}

	public static String setPrivateKey(MiguMoneyForgetPwdActivity activity, String privateKey) {
		activity.privateKey = privateKey;
		return privateKey;
	}

	public static boolean isCodeEntered(MiguMoneyForgetPwdActivity activity) {
		return activity.codeEntered;
	}

	public static Button getSubmitButton(MiguMoneyForgetPwdActivity activity) {
		return activity.submitButton;
	}

	public static Context getActivityContext(MiguMoneyForgetPwdActivity activity) {
		return activity.context;
	}

	public static boolean isResendFlag(MiguMoneyForgetPwdActivity activity) {
		return activity.resendFlag;
	}

	/**
	 * Entry points that let outside callbacks trigger the private SMS and verify requests.
	 */
	public static void sendSmsCode(MiguMoneyForgetPwdActivity activity) {
		activity.requestSmsCode();
	}

	public static void submitVerifyCode(MiguMoneyForgetPwdActivity activity) {
		activity.requestVerifyCode();
	}

	public static Button getSendCodeButton(MiguMoneyForgetPwdActivity activity) {
		return activity.sendCodeButton;
	}

	public static void dismissLoading(MiguMoneyForgetPwdActivity activity) {
		activity.dismissLoading();
	}

	public static Handler getCountdownHandler(MiguMoneyForgetPwdActivity activity) {
		return activity.countdownHandler;
	}

	public static String getIdValue(MiguMoneyForgetPwdActivity activity) {
		return activity.idValue;
	}

	public static String getTransactionCode(MiguMoneyForgetPwdActivity activity) {
		return activity.transactionCode;
	}

	public static String getPrivateKey(MiguMoneyForgetPwdActivity activity) {
		return activity.privateKey;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Three separate checks rather than else-if, each comparing the clicked view's id with an
		// id looked up by resource name.
		if (v.getId() == ResourceLookup.getId(context, "union_pay_btn_submit")) {
			// Submit stores the trimmed code and clears resendFlag; without a transactionCode it
			// requests a pre-order instead of verifying.
			this.verifyCode = this.codeInput.getText().toString().trim();
			resendFlag = false;
			if (!TextUtils.isEmpty(transactionCode)) {
				this.requestVerifyCode();
			} else {

				this.requestPreOrder();
			}
		}
		if (v.getId() == ResourceLookup.getId(context, "union_pay_ver_code_com_btn")) {
			// Disabled at once to block repeat taps. The request methods re-enable it only when
			// there is no network; otherwise refreshSendCodeButton enables it again when the
			// countdown reaches zero.
			this.sendCodeButton.setEnabled(false);
			resendFlag = true;
			if (!TextUtils.isEmpty(transactionCode)) {
				this.requestSmsCode();
			} else {
				this.requestPreOrder();
			}
		}

		if (v.getId() == ResourceLookup.getId(context, "union_pay_sms_del_iv")) {
			// The delete icon clears the typed code.
			codeInput.setText("");
		}
	}

	/**
	 * Builds the static join-point descriptor for the protected onCreate(Bundle) method; the
	 * static initializer calls this so it runs before the first onCreate.
	 */
	private static void ajc$preClinit() {
		Factory localFactory = new Factory("MiguMoneyForgetPwdActivity.java",
				MiguMoneyForgetPwdActivity.class);
		ajc$tjp_0 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.MiguMoneyForgetPwdActivity",
						"android.os.Bundle", "arg0", "", "void"), 0);
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// Throws the given throwable as an unchecked type, so checked exceptions from the advice
		// pass through onCreate undeclared.
		throw (T) thrown;
	}

	private void super$onCreate(Bundle bundle) {
		// Gives the static body access to the superclass onCreate, which it cannot reach through
		// super.
		super.onCreate(bundle);
	}

}
