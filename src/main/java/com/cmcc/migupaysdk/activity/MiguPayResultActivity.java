/*
 * Shows the result of a coin payment in a bottom panel, driven by the returnCode and returnMsg
 * intent extras. There are three cases. "0000" starts a one-second countdown task and hides both
 * buttons. "S002" counts a failed attempt and offers a retry until the third one. Any other code
 * offers only another payment method. A retry reopens MiguMoneyPayActivity carrying miguCount,
 * noDisCount, saveMoney and the grown "times" count, so that count rises with each failed round.
 * Back and cancel share the same exit rule. The timer is cancelled in onPause and onDestroy, and
 * the countdown task can reach it through getTimer and clearTimer.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;

import app.pay.ui.Logger2;
import app.pay.ui.PayResultCountdownTask;
import app.pay.ui.PayUtils;
import app.pay.ui.ResourceLookup;

/*
 * 支付完毕的页面
 */

public class MiguPayResultActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Used as the label passed to PayUtils.showPayResult and returned by getTag.
	 */
	private static final String tag = MiguPayResultActivity.class
			.getSimpleName();
	// 上下文
	private Context context;
	// 提交按钮
	private Button submitButton;
	// 支付返回码
	private String returnCode;
	// 聚合码支付提示信息
	private TextView resultText;
	// 聚合码支付状态图片
	private ImageView statusImage;
	// 其他支付
	private TextView otherMethodText;
	// 是否可以重新支付
	private boolean canRetry = false;
	// 定时器，销毁页面，使用
	private Timer timer = null;
	// 支付次数
	private int retryTimes = 0;
	// 可以使用的币数
	private String miguCount;
	// 无优惠的金额
	private int noDisCount;
	// 保存金额
	private String saveMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// 初始化布局文件
		setContentView(ResourceLookup.getLayoutId(context,
				"union_pay_migu_money_pay"));
		setTitleText(context.getString(ResourceLookup.getStringId(context,
				"union_pay_detail")));
		// 隐藏返回按钮
		titleBackView= (ImageView) findViewById(ResourceLookup.getId(activityContext,"union_pay_title_back_iv"));
		titleBackView.setVisibility(View.GONE);
		
		// 根据屏幕调整布局
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

		// A fixed 70% of the display height, with no minimum, unlike the password panel.
		layoutParams.height = (int) (display.getHeight() * 0.7);
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(layoutParams);

		// 实例化组件
		// 其他支付方式
		otherMethodText = (TextView) findViewById(ResourceLookup.getId(context,
				"migu_pay_other_method_tv"));
		otherMethodText.setOnClickListener(this);
		// 支付信息提示
		resultText = (TextView) findViewById(ResourceLookup.getId(context,
				"migu_money_pay_result_tv"));

		// 提交
		submitButton = (Button) findViewById(ResourceLookup.getId(context,
				"union_pay_btn_submit"));
		submitButton.setOnClickListener(this);
		// 支付结果
		statusImage = (ImageView) findViewById(ResourceLookup.getId(context,
				"migu_money_pay_result_iv"));
		// 取消
		ImageView cancelImage = (ImageView) findViewById(ResourceLookup.getId(
				context, "union_pay_right_iv"));
		cancelImage.setOnClickListener(this);
		cancelImage.setVisibility(View.VISIBLE);
		// 支付返回码
		returnCode = getIntent().getStringExtra("returnCode");
		String mReturnMsg = getIntent().getStringExtra("returnMsg");
		// 保存可使用的币数
		miguCount = getIntent().getStringExtra("miguCount");
		// noDisCount defaults to 1 and times defaults to 0 when the payment screen did not send
		// them.
		noDisCount = getIntent().getIntExtra("noDisCount", 1);
		saveMoney = getIntent().getStringExtra("saveMoney");
		retryTimes = getIntent().getIntExtra("times", 0);
		Logger2.debug("mReturnCode is " + returnCode);
		// 成功
		if ("0000".equals(returnCode)) {
			// The task first runs at once and then every 1000 ms. onResume does not restart it, so
			// once onPause has cancelled the timer the countdown stays stopped.
			timer = new Timer();
			PayResultCountdownTask payResultCountdownTask = new PayResultCountdownTask(
					MiguPayResultActivity.this);
			timer.schedule(payResultCountdownTask, 0, 1000);
			statusImage.setBackgroundResource(ResourceLookup.getDrawableId(
					context, "union_pay_success"));
			resultText
					.setText(ResourceLookup.getStringId(context,
							"union_pay_success"));
			resultText.setTextColor(getResources().getColor(
					ResourceLookup.getColorId(context, "union_pay_success")));
			submitButton.setVisibility(View.GONE);
			otherMethodText.setVisibility(View.GONE);
			canRetry = false;
		} else if ("S002".equals(returnCode)) {
			// The counter counts this failure. For example, arriving with times 2 makes it 3,
			// which takes the branch below.
			retryTimes += 1;
			statusImage.setBackgroundResource(ResourceLookup.getDrawableId(
					context, "union_pay_failure"));
			resultText.setText(mReturnMsg);
			resultText.setTextColor(getResources().getColor(
					ResourceLookup.getColorId(context, "union_pay_fail")));
			// Only an exact 3 ends retrying. Here the button's visibility is left as the layout
			// set it and only its text changes to the other-method label.
			if (retryTimes == 3) {
				otherMethodText.setVisibility(View.GONE);
				submitButton.setText(ResourceLookup.getStringId(context,
						"union_pay_migu_other_method"));
				canRetry = false;
			} else {
				submitButton.setVisibility(View.VISIBLE);
				submitButton.setText(ResourceLookup.getStringId(context,
						"union_pay_failure_pay_again"));
				otherMethodText.setVisibility(View.VISIBLE);
				canRetry = true;
			}
		} else {
			// For "0118" the server message is replaced with a fixed balance text. That code also
			// routes back to the cashier on exit.
			if ("0118".equals(returnCode)) {
				mReturnMsg = "乐享币余额不足";
			}
			statusImage.setBackgroundResource(ResourceLookup.getDrawableId(
					context, "union_pay_failure"));
			resultText.setText(mReturnMsg);
			resultText.setTextColor(getResources().getColor(
					ResourceLookup.getColorId(context, "union_pay_fail")));
			submitButton.setVisibility(View.VISIBLE);
			submitButton.setText(ResourceLookup.getStringId(context,
					"union_pay_migu_other_method"));
			otherMethodText.setVisibility(View.GONE);
			canRetry = false;
		}
	}

	@Override
	protected final boolean isSwipeBackEnabled() {
		return false;
	}

	public static String getTag() {
		return tag;
	}

	public static Context getContext(MiguPayResultActivity miguPayResultActivity) {
		return miguPayResultActivity.context;
	}

	/**
	 * super.onBackPressed runs first. On success the result is then reported through showPayResult
	 * with bank code "MGB", and the method returns without calling finish itself.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if ("0000".equals(returnCode)) {
			String bankCode = "MGB";
			PayUtils.showPayResult(context, null, "0000", "支付成功", bankCode, "",
					tag);
			return;
		} else if ("0118".equals(returnCode)) {
			Intent intent = new Intent(this, UnionPayCashierActivity.class);
			intent.putExtra("bankCode", "MGB");
			intent.putExtra("returnCode", "0118");
			// CLEAR_TOP with SINGLE_TOP brings back an existing cashier instance above which this
			// panel sits, delivering returnCode "0118" to it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onClick(View view) {
		// 其他支付方式
		if (view.getId() == ResourceLookup.getId(context,
				"migu_pay_other_method_tv")) {
			finish();
		}
		// 重新支付
		if (view.getId() == ResourceLookup.getId(context,
				"union_pay_btn_submit")) {
			Intent intent;
			// canRetry is true only for "S002" below three attempts. Each retry passes the carried
			// values back so the next result screen sees the updated count.
			if (canRetry) {
				intent = new Intent(MiguPayResultActivity.this,
						MiguMoneyPayActivity.class);
				intent.putExtra("miguCount", miguCount);
				intent.putExtra("noDisCount", noDisCount);
				intent.putExtra("saveMoney", saveMoney);
				intent.putExtra("times", retryTimes);
				startActivity(intent);
			} else {
				// Other non-retry codes start nothing and simply finish, returning to whatever
				// screen lies beneath.
				if ("0118".equals(returnCode)) {
					intent = new Intent(this, UnionPayCashierActivity.class);
					intent.putExtra("bankCode", "MGB");
					intent.putExtra("returnCode", "0118");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}
			finish();
		}
		// 取消
		if (view.getId() == ResourceLookup.getId(context,
				"union_pay_right_iv")) {
			// Cancel repeats the back-key rule, including returning without finish on success.
			if ("0000".equals(returnCode)) {
				String bankCode = "MGB";
				PayUtils.showPayResult(context, null, "0000", "支付成功", bankCode,
						"", tag);
				return;
			} else if ("0118".equals(returnCode)) {
				Intent intent = new Intent(this, UnionPayCashierActivity.class);
				intent.putExtra("bankCode", "MGB");
				intent.putExtra("returnCode", "0118");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers failures, where no timer was created, and a timer cleared through
		// clearTimer. Calling Timer.cancel a second time after onPause has no further effect.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (timer != null)
			timer.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public static Timer getTimer(
			MiguPayResultActivity miguPayResultActivity) {
			return miguPayResultActivity.timer;
		}

	/**
	 * Sets the field to null so that onPause and onDestroy skip cancelling; the returned value is
	 * always null.
	 */
	public static Timer clearTimer(
			MiguPayResultActivity miguPayResultActivity) {
		miguPayResultActivity.timer=null;
		return miguPayResultActivity.timer;
	}
}
