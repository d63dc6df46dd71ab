/*
 * Shows the "not opened" screen for a payment method, using the bankCode and idValue intent
 * extras. "YLXY" gets credit card texts and images; any other code gets the bank texts, with the
 * top text hidden. Submit clicks go to NotSignedClickListener, which reads bankCode, bankType,
 * idValue and context through the static getters. Results delivered to onActivityResult route by
 * bankCode to a management screen on success, or show a failure toast.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.pay.ui.NotSignedClickListener;
import app.pay.ui.ResourceLookup;

/*
 * 免密中心，未开通的页面
 */

public class NotSignedActivity extends BaseActivity {

	// 上下文
	private Context context = this;
	// 提交按钮
	private Button submitButton;
	// 开通业务
	private int bankType;
	// 银行代码
	private String bankCode;
	// 用户标识
	private String idValue;

	/**
	 * readIntent must come before refreshViews, which branches on bankCode. refreshViews must come
	 * before the listener is set, because it assigns submitButton.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceLookup.getLayoutId(context,
				"union_pay_activity_not_signed"));
		// 从前面的页面中获取数据
		readIntent();
		// 显示界面
		refreshViews();
		submitButton.setOnClickListener(new NotSignedClickListener(NotSignedActivity.this));
	}

	/**
	 * Resolves every view by name on each call, so onNewIntent can redraw the screen in place.
	 */
	private void refreshViews() {
		TextView topText = (TextView) findViewById(ResourceLookup.getId(context,
				"union_pay_tv_top"));
		TextView bottomText = (TextView) findViewById(ResourceLookup.getId(
				context, "union_pay_tv_bottom"));
		ImageView imageView = (ImageView) findViewById(ResourceLookup.getId(
				context, "union_pay_iv_credit_not_open"));
		submitButton = (Button) findViewById(ResourceLookup.getId(context,
				"union_pay_btn_submit"));

		// 根据不同业务，动态显示信息
		// 银联信用卡
		if ("YLXY".equals(bankCode)) {
			// 设置文字和图片
			setTitleText(context.getString(ResourceLookup.getStringId(context,
					"union_pay_migu_credit")));
			imageView.setBackgroundResource(ResourceLookup.getDrawableId(
					context, "union_pay_credit_not_open"));
			topText.setText(ResourceLookup.getStringId(context,
					"union_pay_text_open_credit_reminder_top"));
			bottomText.setText(ResourceLookup.getStringId(context,
					"union_pay_text_open_credit_reminder_bottom"));
			submitButton.setText(ResourceLookup.getStringId(context,
					"union_pay_text_credit_open"));
		} else {
			setTitleText(context.getString(ResourceLookup.getStringId(context,
					"union_pay_title_bank")));
			imageView.setBackgroundResource(ResourceLookup.getDrawableId(
					context, "union_pay_bank_not_open"));
			topText.setVisibility(View.GONE);
			bottomText.setText(ResourceLookup.getStringId(context,
					"union_pay_text_open_bank_reminder"));
			submitButton.setText(ResourceLookup.getStringId(context,
					"union_pay_text_bank_open"));
		}
	}

	/**
	 * Static getters let NotSignedClickListener read this screen's state without a reference to
	 * its private fields.
	 */
	public static String getIdValue(NotSignedActivity notSignedActivity) {
		return notSignedActivity.idValue;
	}

	public static Context getContext(NotSignedActivity notSignedActivity) {
		return notSignedActivity.context;
	}

	public static int getBankType(NotSignedActivity notSignedActivity) {
		return notSignedActivity.bankType;
	}

	public static String getBankCode(NotSignedActivity notSignedActivity) {
		return notSignedActivity.bankCode;
	}

	/**
	 * "0A" maps to bankType 10 and "YLXY" to 9. Any other code leaves bankType unchanged: 0 at
	 * first, or the value from an earlier intent after onNewIntent.
	 */
	private void readIntent() {
		bankCode = getIntent().getStringExtra("bankCode");
		// 判断银行类型
		if ("0A".equals(bankCode)) {
			// 第三方账户
			bankType = 10;
		} else if ("YLXY".equals(bankCode)) {
			// 银联信用卡
			bankType = 9;
		}
		// 用户标识
		idValue = getIntent().getStringExtra("idValue");
	}

	/**
	 * requestCode and resultCode are not checked; only the returned data matters, and a null data
	 * intent does nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			// result 回调
			String status = data.getStringExtra("status");
			// Only the exact string "0" counts as success; a missing status falls into the failure
			// branch.
			if ("0".equals(status)) {
				// 成功
				if ("YLXY".equals(bankCode)) {
					showToast(context,
							context.getString(ResourceLookup.getStringId(
									context, "union_pay_toast_open_credit_success")));
					// On success the credit flow moves to the credit management screen with only
					// idValue, then closes this screen.
					Intent toThirdPartIntent = new Intent(context,
							MiguCreditManageActivity.class);
					toThirdPartIntent.putExtra("idValue", idValue);
					context.startActivity(toThirdPartIntent);
					finish();
				} else if ("0A".equals(bankCode)) {
					showToast(context,
							context.getString(ResourceLookup.getStringId(
									context, "union_pay_toast_open_bank_success")));
					// The third-party flow forwards the contractNo and signDate returned in the
					// result, together with bankCode and idValue.
					String contractNo = data.getStringExtra("contractNo");
					String signDate =  data.getStringExtra("signDate");
					Intent toThirdPartIntent = new Intent(context,
							ThirdpartyAssetManageActivity.class);
					toThirdPartIntent.putExtra("bankCode", bankCode);
					toThirdPartIntent.putExtra("contractNo", contractNo);
					toThirdPartIntent.putExtra("signDate", signDate);
					toThirdPartIntent.putExtra("idValue", idValue);
					context.startActivity(toThirdPartIntent);
					finish();
				}else {
					// 自定义Toast
					LayoutInflater inflater = LayoutInflater.from(activityContext);
					View toastView = inflater.inflate(
							ResourceLookup.getLayoutId(activityContext,
									"union_pay_common_toast"), null);
					TextView textView = (TextView) toastView
							.findViewById(ResourceLookup
									.getId(activityContext, "union_pay_toast_content_tv"));
					textView.setText("银联绑卡成功！");
					// 创建Toast
					Toast toast = new Toast(activityContext);
					// 设置位置
					toast.setGravity(Gravity.CENTER, 0, 0);
					// 设置Duration
					toast.setDuration(Toast.LENGTH_SHORT);
					// 设置View
					toast.setView(toastView);
					toast.show();
					finish();
				}
			} else {
				// 失败
				if ("YLXY".equals(bankCode)) {
					showToast(context,
							context.getString(ResourceLookup.getStringId(
									context, "union_pay_toast_open_credit_fail")));
				} else {
					showToast(context,
							context.getString(ResourceLookup.getStringId(
									context, "union_pay_toast_open_bank_fail")));
				}
			}
		}
	}

	/**
	 * The new intent is kept and read, and the views are redrawn in place. refreshViews finds the
	 * same button, so the listener set in onCreate stays attached.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		readIntent();
		refreshViews();
	}
}
