/*
 * Withdrawal entry screen. On open it loads the single stored user, asks the wallet service for
 * withdrawal info (tag 58), and fills the form from the reply: the balance as the amount hint, the
 * saved account, and either a free-withdrawal notice or a fee notice. The confirm button checks
 * the form and passes the amount, account and fee to VertifyDepositActivity, waiting for its
 * result; when that screen reports 10001, this one closes too. The parsed reply is kept in
 * response, and the button needs it before it will go on.
 */
package com.milelio.shanpao.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.WithDrawInfoRequestBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.WithDrawResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class DepositActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back = null;
	private UserInfo userInfo = null;
	private Button sure = null;
	private EditText deposit_sum = null;
	private EditText alipay_num = null;
	private TextView info = null;
	/**
	 * Parsed withdrawal info; it stays null until a successful tag-58 reply arrives, and onClick
	 * does nothing while it is null.
	 */
	private WithDrawResponseBean response = null;
	/**
	 * linear_free and linear_fee are alternatives: once the fee is known, one is made visible and
	 * the other hidden.
	 */
	private LinearLayout linear_free = null;
	private LinearLayout linear_fee = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit);
		// Records the I_wallet_cash analytics event each time the screen is created.
		MobclickAgent.onEvent(this, "I_wallet_cash");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		sure = (Button) findViewById(R.id.sure_deposit);
		sure.setOnClickListener(this);
		deposit_sum = (EditText) findViewById(R.id.sum);
		alipay_num = (EditText) findViewById(R.id.alipay_num);
		linear_free = (LinearLayout) findViewById(R.id.linear_free);
		linear_fee = (LinearLayout) findViewById(R.id.linear_fee);
		info = (TextView) findViewById(R.id.charge_info);
	}

	@Override
	protected void initData() {
		List<UserInfo> userInfoList = UserInfoDBManage.shareManage(this).find();
		// Exactly one stored record is required; otherwise a toast is shown and no info request is
		// sent.
		if (userInfoList != null && userInfoList.size() == 1) {
			userInfo = userInfoList.get(0);
		}
		if (userInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
		} else {
			getWithDrawInfo();
		}
	}

	@Override
	protected void bindListener() {

	}

	private void getWithDrawInfo() {
		if (userInfo != null) {
			WithDrawInfoRequestBean bean = new WithDrawInfoRequestBean();
			bean.setCmd("Wallet");
			bean.setOpt("getWithDrawalInfo");
			bean.setUser_id(userInfo.getUser_id());
			bean.setUser_token(userInfo.getUser_token());
			HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(this);
			HashMap<String, String> bodyMap = RequestDataCreate
					.creataBodyMap(bean);
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 58);
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		// msg.obj is read for every message type, before the switch.
		String result = msg.obj.toString();
		Log.d("tag", result + "");
		switch (msg.what) {
		case 0:
			ResponseBean responseBean = Parser.parseResponse(result);
			if ("10000".equalsIgnoreCase(responseBean.getResult())) {
				if (msg.arg1 == 58) {
					if (responseBean.getData() != null) {
						response = Parser.parserWithDraw(responseBean.getData());
						if (response != null) {
							// AmountUtil.convertFtoY turns wallet_num into a string, which is
							// parsed back to a Double and formatted for the hint; the amount field
							// itself stays empty.
							String walletBalanceStr = AmountUtil.convertFtoY(response.getWallet_num());// 当前余额
							deposit_sum.setHint("当前余额 ￥"+AmountUtil.formatMoney(Double.valueOf(walletBalanceStr)));
							alipay_num.setText(response.getAccount());

							// A fee of 0 shows the free layout; any other fee shows the fee
							// layout, with a notice built from the converted fee and next_free.
							if (response.getFee() == 0) {
								linear_fee.setVisibility(View.GONE);
								linear_free.setVisibility(View.VISIBLE);
							} else {
								linear_fee.setVisibility(View.VISIBLE);
								linear_free.setVisibility(View.GONE);

								StringBuilder builder = new StringBuilder();

								builder.append("支付宝提现手续费")
										.append(AmountUtil
												.convertFtoY(response.getFee()))
										.append("元, 距离下次免费提现")
										.append(response.getNext_free())
										.append("天");
								info.setText(builder.toString());
							}

						} else {
							// Reached when non-null data fails to parse; null data shows nothing
							// at all.
							ToastUtil.showShortToast(this, "数据解析或返回异常");
						}
					}
				} else {
					int n = msg.arg1;
				}
			} else {
				Codes codes = new Codes(this);
				String res = codes.getCodes(responseBean.getResult());
				Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
			}
			break;
		case 600:
			ToastUtil.showShortToast(this, "网络错误");
			break;
		case 601:
			ToastUtil.showShortToast(this, "网络延时");
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10000 && resultCode == 10001) {// 提现成功
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_deposit:// 提现
			if (TextUtils.isEmpty(deposit_sum.getText().toString())) {
				ToastUtil.showShortToast(this, "请输入提现金额");
				return;
			}
			if (TextUtils.isEmpty(alipay_num.getText().toString())) {
				ToastUtil.showShortToast(this, "请输入支付宝账号");
				return;
			}
			// Blocks the withdrawal, with no toast, until the info has loaded, and also when the
			// fee is negative.
			if (response == null || response.getFee() < 0) {
				return;
			}
			Intent intent = new Intent(this, VertifyDepositActivity.class);
			// The amount and account are passed as the raw field text; the only checks here are
			// that both are non-empty. The key for the amount is "crash_num".
			intent.putExtra("crash_num", deposit_sum.getText().toString());
			intent.putExtra("account", alipay_num.getText().toString());
			intent.putExtra("fee", response.getFee());
			// Request code 10000 is matched in onActivityResult together with result code 10001.
			startActivityForResult(intent, 10000);
			break;
		case R.id.left_res:
			finish();
			break;
		}

	}

}
