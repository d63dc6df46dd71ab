/*
 * Takes the trading password for a withdrawal whose fee, account and amount arrive as intent
 * extras, and submits them in one withDrawalCash request. onCreate calls initView then initData,
 * so the extras are read once before any click. The confirm text refuses to submit while any extra
 * is missing. Success posts an event on the default EventBus and closes the screen, and failure
 * clears the password grid for another try.
 */
package com.milelio.shanpao.ui.wallet.deal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.model.request.WithDrawCrashRequestBean;

import de.greenrobot.event.EventBus;

/**
 * 输入交易密码提交申请提现接口（withDrawalCash）
 */
public class VertifyDepositActivity extends BaseActivity implements View.OnClickListener {

	private TextView right = null;
	private ImageView back = null;
	/*提现账号*/
	private String account = null;
	/*提现数额*/
	private String crash_num = null;
	/**
	 * Holds -1 when the fee extra is absent; onClick treats any negative value as missing data.
	 */
	private int fee;

	private GridPasswordView gpvNormal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vertify_deposit);

		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		right = (TextView) findViewById(R.id.right_txt);
		right.setOnClickListener(this);
		gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
	}

	@Override
	protected void initData() {
		if (null != getIntent()) {
			fee = getIntent().getIntExtra("fee", -1);// 手续费
			account = getIntent().getStringExtra("account");//提现账号
			crash_num = getIntent().getStringExtra("crash_num");//提现数额
		}
	}

	@Override
	protected void bindListener() {

	}

	/**
	 * 提交提现请求接口
	 */
	private void withDrawCrash() {
		// Stops here when no user info is available, so no request is built.
		if (xUserInfo == null) {
			ToastUtil.showShortToast(context, R.string.wallet_incomplete_user_info);
		} else {
			WithDrawCrashRequestBean bean = new WithDrawCrashRequestBean();
			bean.setCmd("Wallet");
			bean.setOpt("withDrawalCash");
			bean.setUser_id(xUserInfo.getUser_id());
			bean.setUser_token(xUserInfo.getUser_token());
			bean.setAccount(account);
			// The amount string is converted to a long through AmountUtil before sending.
			long crash_money = AmountUtil.convertFToLong(crash_num);
			bean.setCash_num(crash_money);
			bean.setFee(fee);
			bean.setPay_password(gpvNormal.getPassWord());
			showProgressDialog(context, true);
			Request.post(context, bean, new ResCallBack() {
				@Override
				public void onFailure(int statusCode, String Msg, Throwable exception) {
					closeProgressDialog();
					// The grid is cleared after either kind of failure, so the password must be
					// entered again.
					gpvNormal.clearPassword();
					ToastUtil.showShortToast(context, Msg);
				}

				@Override
				public void onSuccess(Object objResult, String Msg) {
					closeProgressDialog();
					ToastUtil.showShortToast(context, R.string.wallet_deposit_success);
					// The string "VertifyDepositActivity" is posted as the event payload before
					// the screen finishes.
					EventBus.getDefault().post("VertifyDepositActivity");
					finish();
				}

				@Override
				public void onErrCode(String errCode, String Msg) {
					closeProgressDialog();
					gpvNormal.clearPassword();
					Codes.Show(context, errCode);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_res:
				finish();
				break;
			case R.id.right_txt:
				// All three extras must be present before the password is checked; an empty
				// password only triggers a toast.
				if (fee >= 0 && account != null && crash_num != null) {
					if (TextUtils.isEmpty(gpvNormal.getPassWord())) {
						ToastUtil.showShortToast(VertifyDepositActivity.this, R.string.please_input_pwd);
					} else {
						withDrawCrash();
					}
				} else {
					ToastUtil.showShortToast(this, R.string.wallet_data_transmit_error);
				}
				break;
		}
	}
}
