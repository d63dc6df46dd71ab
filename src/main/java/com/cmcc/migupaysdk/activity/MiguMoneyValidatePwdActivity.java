/*
 * Shows a password entry panel at the bottom of the screen and sends the entered password to one
 * of two server paths, chosen by the "entrance" intent extra. With entrance 0 it sends the
 * no-password checkbox state with the password to the operation-auth path; with any other value it
 * sends the password with the passed transaction code to the payment path. onCreate must run
 * before anything else, because it builds passView and reads entrance, type and transactionCode.
 * submitPayment is the VoidCallback handed to passView. The response listeners receive this
 * activity and read passView, context and checkState back through the static getters.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cmcc.migupaysdk.widget.PassView;

import app.pay.ui.DialogUtil;
import com.zendarel.utils.NetworkUtils;
import app.pay.ui.PayConfig;
import app.pay.ui.PaymentService;
import app.pay.ui.ResourceLookup;
import app.pay.ui.ValidatePwdExchangeListener;
import app.pay.ui.ValidatePwdFreePayListener;
import app.pay.ui.ValidatePwdNoopListener;
import app.pay.ui.VoidCallback;

/*
 * 密码校验（密码支付、免密开通）
 */
public class MiguMoneyValidatePwdActivity extends BaseActivity implements
		View.OnClickListener, VoidCallback {
	/**
	 * Passed to each PaymentService as its label.
	 */
	private static final String tag = MiguMoneyValidatePwdActivity.class
			.getSimpleName();

	// 密码输入控件
	private PassView passView;
	// 传递过来的checkbox的状态
	private int type = 0;
	// 选择框的情况，选中为1，未选中为0
	private String checkState = "0";
	// 动作流水
	private String transactionCode;
	// 进入方式 0-免密或者是密码验证；1-密码支付
	private int entrance = 0;

	/**
	 * Set to this activity in onCreate and null before it, so the static getters and
	 * showErrorDialog rely on onCreate having run.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// The view is built in code rather than inflated, so its child views (close image, forget
		// link, checkbox) are reached as public fields.
		passView = new PassView(context);
		setContentView(passView);
		passView.setPasswordListener(this);
		passView.rightImageView.setOnClickListener(this);
		passView.forgetPwdView.setOnClickListener(this);

		// 高度取屏幕的70%起，不足640时逐步增大
		Display display = getWindowManager().getDefaultDisplay(); 
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// The loop starts at 70% of the display height and adds 0.05 to the fraction while the
		// result is under 640 px and the fraction is below 1. For an 800 px display: 560, then
		// 600, then 640, where it stops. On a display shorter than 640 it stops once the fraction
		// reaches about 1, giving roughly full height.
		int height = 0;
		double j = 0.7;
		while (true) {
			height = (int) (display.getHeight() * j);
			if (height < 640 && j < 1) {
				j = j + 0.05;
			} else {
				break;
			}
		}
		layoutParams.height = height;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(layoutParams);

		// With neither a phone number nor an email known, the forget link is hidden, so onClick
		// can only reach its forget branch when at least one of them is set.
		if(TextUtils.isEmpty(PayConfig.getInstance().msisdn)&&TextUtils.isEmpty(PayConfig.getInstance().email)){
			passView.forgetPwdView.setVisibility(View.GONE);
		}
		
		// 根据不同的方式获取不同的数据
		entrance = getIntent().getIntExtra("entrance", 0);
		
		// Entrance 0 presets the checkbox from the "type" extra: 1 ticks it and any other value,
		// including a missing one, leaves it unticked. Other entrances hide the box and depend on
		// the transactionCode extra.
		if (entrance == 0) {
			type = getIntent().getIntExtra("type", 0);
			if (1 == type) {
				checkState = "1";
				passView.noPwdCheckBox.setChecked(true);
			} else {
				checkState = "0";
				passView.noPwdCheckBox.setChecked(false);
			}
		} else {
			passView.noPwdCheckBox.setVisibility(View.GONE);
			transactionCode = getIntent().getStringExtra("transactionCode");
		}
	}

	@Override
	protected final boolean isSwipeBackEnabled() {
		return false;
	}

	// 显示错误的提示信息
	public static void showErrorDialog(final MiguMoneyValidatePwdActivity miguMoneyValidatePwdActivity, String msg) {
		// 显示错误的提示信息
		DialogUtil.showConfirmDialog(
				miguMoneyValidatePwdActivity.context,
				ResourceLookup.getLayoutId(miguMoneyValidatePwdActivity.context,
						"union_pay_common_dialog"),
				"",
				"",
				msg,
				false,
				false,
				true,
				false,
				false,
				miguMoneyValidatePwdActivity.getString(ResourceLookup.getStringId(
						miguMoneyValidatePwdActivity.context, "union_pay_comfirm_btn")),
				new ValidatePwdNoopListener(miguMoneyValidatePwdActivity));
	}

	// 显示超链接的提示
	private void showLinkDialog(String title, String msg) {
		// 显示超链接的提示
		DialogUtil.showLinkDialog(context,
				ResourceLookup.getLayoutId(context,
						"union_pay_common_link_dialog"), title, msg,
				new ValidatePwdNoopListener(MiguMoneyValidatePwdActivity.this));

	}

	/**
	 * The checkbox is read at submit time, so any toggle the user made overrides the preset from
	 * the "type" extra. checkState only goes into the request on the entrance 0 path.
	 */
	@Override
	public final void submitPayment() {
		// 记住选择框是否被选中
		if (passView.noPwdCheckBox.isChecked()) {
			checkState = "1";
		} else {
			checkState = "0";
		}

		if (entrance == 0) {
			// 网络无连接的情况
			if (!NetworkUtils.isNetworkAvailable(context)) {
				String msg = context.getString(ResourceLookup.getStringId(
						context, "error_network"));
				showToast(context, msg);
				// Only the entrance 0 path clears PayConfig.requesting when there is no network;
				// the payment path leaves the flag unchanged.
				PayConfig.getInstance().requesting=false;

			} else {
				showLoading(false);
				PaymentService fastPaySdkService = new PaymentService(context,
						tag);
				String content = fastPaySdkService.buildFreeLimitRequest(
						checkState, passView.password);
				// The free-pay request carries checkState ("1" or "0") together with the password
				// the user typed.
				fastPaySdkService.sendRequest("/usercenter/userOperationAuth4MGBarCode", content,
						new ValidatePwdFreePayListener(
								MiguMoneyValidatePwdActivity.this));
			}
		} else {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				String msg = getString(ResourceLookup.getStringId(this,
						"error_network"));
				showToast(this, msg);
			} else {
				// 执行兑换
				showLoading(false);
				PaymentService fastPaySdkService = new PaymentService(this,
						tag);
				// The payment request pairs the password with the transactionCode read in
				// onCreate. That value is null if the extra was not supplied.
				String content = fastPaySdkService.buildTransactionRequest(
						passView.password, transactionCode);
				fastPaySdkService.sendRequest("/sign/doPayment4MGBBarCode", content,
						new ValidatePwdExchangeListener(
								MiguMoneyValidatePwdActivity.this));
			}
		}
	}

	/**
	 * Ids are resolved by name through ResourceLookup on each click. With a phone number the
	 * forget flow opens the reset screen carrying the PayConfig values. Without one, a link dialog
	 * opens, and its text depends on whether an email is known.
	 */
	@Override
	public void onClick(View v) {
		// 忘记密码的点击事件
		if (v.getId() == ResourceLookup.getId(this.context,
				"migu_money_forget_pwd_tv")) {
			if (TextUtils.isEmpty(PayConfig.getInstance().msisdn)) {
				if (!TextUtils.isEmpty(PayConfig.getInstance().email)) {
					showLinkDialog(
							"https://passport.example",
							getString(ResourceLookup.getStringId(this.context,
									"union_pay_no_email_three")));
				} else {
					showLinkDialog(
							"https://passport.example",
							getString(ResourceLookup.getStringId(this.context,
									"union_pay_no_phone_three")));
				}
			} else {
				Intent intent = new Intent(this.context,
						MiguMoneyForgetPwdActivity.class);
				intent.putExtra("idValue", PayConfig.getInstance().idValue);
				intent.putExtra("msisdn", PayConfig.getInstance().msisdn);
				intent.putExtra("transactionCode", PayConfig.getInstance().transactionCode);
				intent.putExtra("privateKey", PayConfig.getInstance().privateKey);
				startActivity(intent);
			}
		}
		// 取消
		if (v.getId() == ResourceLookup.getId(this.context,
				"union_pay_right_iv")) {
			finish();
		}
	}

	/**
	 * Static accessors let the listeners built in submitPayment read the password view, context
	 * and checkbox state.
	 */
	public static PassView getPassView(MiguMoneyValidatePwdActivity miguMoneyValidatePwdActivity) {
		return miguMoneyValidatePwdActivity.passView;
	}

	public static Context getContext(MiguMoneyValidatePwdActivity miguMoneyValidatePwdActivity) {
		return miguMoneyValidatePwdActivity.context;
	}

	public static String getCheckState(
			MiguMoneyValidatePwdActivity miguMoneyValidatePwdActivity) {
		return miguMoneyValidatePwdActivity.checkState;
	}

}
