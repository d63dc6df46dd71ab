/*
 * Pays for an order from the wallet balance. The intent carries a WalletPrePayResponseBean under
 * "wallet_pay_bean" and may carry a password under "pwd". initData shows the order title and
 * amount; if a password came with the intent, it fills the grid and pays at once, and otherwise
 * the user types the password and taps the right-hand title text. getWalletPayNew sends
 * out_trade_no, sign and pay_money from the prepay bean along with the grid password. On success
 * the activity finishes with result code 10001.
 */
package com.milelio.shanpao.ui.wallet.change;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;
import com.milelio.shanpao.model.request.WalletPayRequestBean;
import com.milelio.shanpao.model.response.WalletPrePayResponseBean;
import com.milelio.shanpao.ui.first.login.technique.Generict;

/**
 * 支付
 */
public class WalletPayActivity extends BaseActivity implements
		View.OnClickListener, GridPasswordView.OnPasswordChangedListener {

	private ImageView back = null;
	private TextView submit = null;
	private TextView title_txt = null;
	private TextView money_sum = null;
	private TextView phone = null;
	private EditText et_trading_yzm;
	private GridPasswordView gpvNormal;
	/**
	 * When this stays null, each payment attempt stops with a toast and no request is sent.
	 */
	private WalletPrePayResponseBean prePayBean = null;
	private String password = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_pay);
		// ADJUST_RESIZE resizes the window when the soft keyboard opens, so the layout shrinks
		// rather than being covered.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		submit = (TextView) findViewById(R.id.right_txt);
		submit.setOnClickListener(this);
		title_txt = (TextView) findViewById(R.id.titile);
		money_sum = (TextView) findViewById(R.id.money_sum);
		phone = (TextView) findViewById(R.id.phone);
		et_trading_yzm = (EditText) findViewById(R.id.et_trading_yzm);
		gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
		gpvNormal.setOnPasswordChangedListener(this);
		// Focus is forced into the password grid so that typing goes straight into it when the
		// screen opens.
		gpvNormal.forceInputViewGetFocus();

	}

	@Override
	protected void initData() {
		if (getIntent() != null) {
			prePayBean = (WalletPrePayResponseBean) getIntent()
					.getSerializableExtra("wallet_pay_bean");
			password = getIntent().getStringExtra("pwd");
		}
		if (prePayBean != null) {
			title_txt.setText(SportUtils.format(R.string.wallet_pay_for_welfare,
					prePayBean.getTitle()));
			String money = AmountUtil.convertFtoY(prePayBean.getPay_money());
			money_sum.setText(money);
			// An empty or missing "pwd" leaves the grid blank and waits for the submit tap.
			if (!TextUtils.isEmpty(password)) {
				gpvNormal.setPassword(password);
				getWalletPayNew();
			}
		} else {
			ToastUtil.showShortToast(context,
					R.string.wallet_data_transmit_error);
		}
	}

	/**
	 * 钱包余额支付
	 */
	private void getWalletPayNew() {
		if (xUserInfo == null) {
			ToastUtil.showShortToast(this,
					R.string.wallet_incomplete_user_info);
			return;
		}

		if (prePayBean == null) { // 传递的数据为null
			ToastUtil
					.showShortToast(this, R.string.wallet_data_transmit_error);
			return;
		}
		// 验证交易密码是否为空
		if (TextUtil.isEmpty(gpvNormal.getPassWord())) {
			ToastUtil.showShortToast(this,
					R.string.wallet_trade_password_not_null);
			return;
		}

		WalletPayRequestBean bean = new WalletPayRequestBean();
		bean.setCmd("wallet");
		bean.setOpt("unifyWalletPay");
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setOut_trade_no(prePayBean.getOut_trade_no());
		bean.setPay_pwd(gpvNormal.getPassWord());
		bean.setSign(prePayBean.getSign());
		bean.setPay_money(prePayBean.getPay_money());

		// The dialog is shown here and closed in every callback below.
		showProgressDialog(this, true);
		Request.post(context, bean, new ResCallBack() {

			@Override
			public void onFailure(int statusCode, String responseString,
					Throwable error) {
				closeProgressDialog();
				// Unlike onErrCode, this passes the response text, not a code, to Codes.Show.
				Codes.Show(context, responseString);
			}

			@Override
			public void onSuccess(Object o, String paramJson) {
				closeProgressDialog();
				Generict.CloseImm(context);
				Intent intent = new Intent();
				// The caller treats result code 10001 as a successful payment; the intent carries
				// no extras.
				setResult(10001, intent);
				finish();
			}

			@Override
			public void onErrCode(String code, String responseString) {
				closeProgressDialog();
				// The entered password is cleared on every error code, so a retry needs it typed
				// again. When the response text equals "204021", the screen also closes.
				gpvNormal.clearPassword();
                Codes.Show(context, code);
				if (String.valueOf(204021).equals(
						responseString)) {
					finish();
				}
			}
		});
	}

	@Override
	protected void bindListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			// The same call runs on the success path before finish.
			Generict.CloseImm(context);
			finish();
			break;
		case R.id.right_txt:
			getWalletPayNew();
			break;
		}
	}

	/*
	 * GridPasswordView设置回调
	 */
	@Override
	public void onChanged(String psw) {

	}

	@Override
	public void onMaxLength(String psw) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
