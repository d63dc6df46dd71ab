/*
 * Lets the user set or change the wallet trading password, choosing the flow from the cached user
 * info's is_set_deal value (1 already set, 2 not set). The send-code button requests an SMS code
 * through getChangeCode or getSetCode. The confirm button either verifies the code with
 * changePWDCheck and opens SetNewDealPWD, or validates the grid password and opens
 * ConfirmSetNewDealPWD. Results from those screens return through onActivityResult, which finishes
 * this screen and, for the set flow, passes a result code chosen by trade_type. The continue
 * extra, read in onCreate before initData, hides the SMS section and skips the code check.
 */
package com.milelio.shanpao.ui.wallet.deal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.SafeBaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;
import com.milelio.shanpao.model.request.ChangeDealPWDCheckRequest;
import com.milelio.shanpao.model.request.GetTradeCodeRequest;
import com.milelio.shanpao.model.request.WalletPayGetCodeRequestBean;
import com.milelio.shanpao.ui.first.login.SmsCodeTextView;
import com.milelio.shanpao.widget.TimerTextView;

/**
 * 设置，修改交易密码
 * 根据用户信息的is_set_deal字段判断，1 = 已设置，2 = 未设置
 *
 */
public class TradingPasswordActivity extends SafeBaseActivity implements View.OnClickListener {

	private ImageView back = null;
	private TextView center = null, show_info = null,
			hint = null, phone = null;

	private LinearLayout linear_password = null;

	private EditText et_trading_yzm;
	private TimerTextView btn_trading_determine;

	/**
	 * Compared only against "true"; any other value, including null when the extra is absent,
	 * means the SMS code section is shown and required.
	 */
	private String _continue = "false";

	private LinearLayout linear_msg = null;//当 continue=true，不需输入短信验证码相关的项

	private int mIseconds;
	private GridPasswordView gpvNormal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myframe_set_trading_password);
		// trade_type and _continue are read before initData runs, because initData uses _continue
		// to decide whether the SMS section is visible.
		if (getIntent() != null) {
			trade_type = getIntent().getStringExtra("trade_type");
			_continue = getIntent().getStringExtra("continue");
		} else {
			trade_type = "com.milelio.shanpao.ChooseModeOfPayActivity.TradingPasswordActivity";
			_continue = "false";//默认自己调取到此页面
		}
		initView();
		initData();
	}

	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		findViewById(R.id.btn_sure).setOnClickListener(this);
		center = (TextView) findViewById(R.id.center_txt);
		show_info = (TextView) findViewById(R.id.show_info);
		hint = (TextView) findViewById(R.id.hint);
		phone = (TextView) findViewById(R.id.phone);
		et_trading_yzm = (EditText) findViewById(R.id.et_trading_yzm);
		gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
		linear_password = (LinearLayout) findViewById(R.id.linear_password);
		btn_trading_determine = (TimerTextView) findViewById(R.id.btn_trading_determine);
		btn_trading_determine.setOnClickListener(this);
		linear_msg = (LinearLayout) findViewById(R.id.linear_msg);
	}

	/**
	 * Configures the screen for the modify (1) or set (2) flow and shows a masked phone number;
	 * any other is_set_deal value leaves the layout's default visibility and title.
	 */
	protected void initData() {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
			// Returning here skips the phone and SMS setup below, which reads from sUserInfo and
			// would fail on null.
			return;
		} else {
			if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {//1 = 已设置
				hint.setVisibility(View.VISIBLE);
				linear_password.setVisibility(View.GONE);
				center.setText(R.string.wallet_trade_password_modify);
			} else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {//2 = 未设置
				center.setText(R.string.wallet_trade_password_set);
				show_info.setText(R.string.wallet_trade_password_set_please);
				hint.setVisibility(View.GONE);
				linear_password.setVisibility(View.VISIBLE);
			}
		}
		String phone_number = ShanPaoApplication.sUserInfo.getBind_phone();
		if (TextUtils.isEmpty(phone_number)) {//没有绑定手机，拿当前账号为手机号
			phone_number = xUserInfo.getUser_name();
		}
		// Hides characters 3 to 6, so 13812345678 becomes 138****5678 and a seven-character value
		// such as 1234567 becomes 123****; shorter values are shown unmasked.
		if (phone_number != null && phone_number.length() >= 7) {
			phone_number = phone_number.substring(0, 3) + "****" +
					phone_number.substring(7, phone_number.length());//手机号变为138****0000的形式
		}
		phone.setText(phone_number);
		if ("true".equals(_continue)) {
			linear_msg.setVisibility(View.GONE);
		} else {
			linear_msg.setVisibility(View.VISIBLE);
		}
	}

	protected void bindListener() {

	}

	/**
	 * Requests the SMS code for the modify flow, allowing one request per 60 seconds based on the
	 * send time in seconds that SmsCodeTextView stores.
	 */
	private void getChangeCode() {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
		} else {
			// If the last code went out 45 seconds ago, diff is 45 and the toast reports 15
			// seconds remaining.
			int diff = (int) ((System.currentTimeMillis() / 1000) - SmsCodeTextView.getLastSmsCodeTime());
			if (diff < 60) {
				ToastUtil.show(SmsCodeTextView.getTimeToast(60 - diff));
			} else {
				WalletPayGetCodeRequestBean bean = new WalletPayGetCodeRequestBean();
				bean.setCmd("Wallet");
				bean.setOpt("getDealCode");
				bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
				bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
				showProgressDialog(true);
				// The request is posted only while the countdown on the send button is not
				// running.
				if (!btn_trading_determine.isRun()) {
					Request.post(context, bean, new ResCallBack() {
						@Override
						public void onFailure(int statusCode, String Msg, Throwable exception) {
							closeProgressDialog();
							Codes.Show(context, Msg);
						}

						@Override
						public void onSuccess(Object objResult, String Msg) {
							closeProgressDialog();
							ToastUtil.showShortToast(context, R.string.wallet_verification_code_sent);
							mIseconds = 60;
							btn_trading_determine.beginRun();
							// Recording the send time here is what makes the 60-second check above
							// apply to later taps.
							SmsCodeTextView.saveLastSmsCodeTime((int) (System.currentTimeMillis() / 1000));
						}

						@Override
						public void onErrCode(String errCode, String Msg) {
							closeProgressDialog();
							Codes.Show(context, errCode);
						}
					});
				}
			}
		}
	}

	/**
	 * 修改交易密码分两步，第一步是校验身份验证码
	 */
	private void changePWDCheck() {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
		} else if (TextUtil.isEmpty(et_trading_yzm.getText().toString())) {
			ToastUtil.showShortToast(this, R.string.wallet_verification_code_not_null);
		} else {
			// Posts the entered code with checkChangeDealPassword; only a successful check opens
			// SetNewDealPWD, and its result 11001 on request 11000 makes onActivityResult close
			// this screen.
			ChangeDealPWDCheckRequest bean = new ChangeDealPWDCheckRequest();
			bean.setCmd("Wallet");
			bean.setOpt("checkChangeDealPassword");
			bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			bean.setCode(et_trading_yzm.getText().toString());
			showProgressDialog(true);
			Request.post(context, bean, new ResCallBack() {
				// Transport failures pass the message text to Codes.Show, while server error
				// responses pass the error code instead.
				@Override
				public void onFailure(int statusCode, String Msg, Throwable exception) {
					closeProgressDialog();
					Codes.Show(context, Msg);
				}

				@Override
				public void onSuccess(Object objResult, String Msg) {
					closeProgressDialog();
					Intent intent = new Intent(context, SetNewDealPWD.class);
					startActivityForResult(intent, 11000);
				}

				@Override
				public void onErrCode(String errCode, String Msg) {
					closeProgressDialog();
					Codes.Show(context, errCode);
				}
			});
		}
	}

	/**
	 * Requests the SMS code for the set flow; unlike getChangeCode it neither checks nor records
	 * the 60-second send time, so only a running button countdown blocks a repeat request.
	 */
	private void getSetCode() {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
		} else {
			GetTradeCodeRequest bean = new GetTradeCodeRequest();
			bean.setCmd("Wallet");
			bean.setOpt("setDealPasswordGetCode");
			bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			showProgressDialog(true);
			if (!btn_trading_determine.isRun()) {
				Request.post(context, bean, new ResCallBack() {
					@Override
					public void onFailure(int statusCode, String Msg, Throwable exception) {
						closeProgressDialog();
						Codes.Show(context, Msg);
					}

					@Override
					public void onSuccess(Object objResult, String Msg) {
						closeProgressDialog();
						ToastUtil.showShortToast(context, R.string.wallet_verification_code_sent);
						btn_trading_determine.beginRun();
					}

					@Override
					public void onErrCode(String errCode, String Msg) {
						closeProgressDialog();
						Codes.Show(context, errCode);
					}
				});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 11001 from SetNewDealPWD ends the modify flow; result 12001 from
		// ConfirmSetNewDealPWD ends the set flow.
		if (requestCode == 11000 && resultCode == 11001) {
			finish();
		} else if (requestCode == 12000 && resultCode == 12001) {
			// trade_type picks the result code: 30001 for ChooseModeOfPayActivity and 30005 for
			// MyWalletActivity. Any other value, including the default set in onCreate, finishes
			// without setting a result.
			if ("com.milelio.shanpao.ChooseModeOfPayActivity".equals(trade_type)) {
				setResult(30001);
			} else if ("com.milelio.shanpao.MyWalletActivity".equals(trade_type)) {
				setResult(30005);
			}
			finish();
		}
	}

	/**
	 * Names the screen that opened this one; it is read only in onActivityResult.
	 */
	private String trade_type;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_res:
				finish();
				break;
			// Picks the code request by is_set_deal; values other than 1 and 2 do nothing.
			case R.id.btn_trading_determine:
				if (ShanPaoApplication.sUserInfo != null) {
					if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {//1 = 已设置
						getChangeCode();
					} else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {//2 = 未设置
						getSetCode();
					}
				} else {
					Toast.makeText(this, R.string.wallet_incomplete_user_info, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_sure:
				if (ShanPaoApplication.sUserInfo != null) {
					if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {//1 = 已设置
						changePWDCheck();
					} else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {//2 = 未设置
						// In the set flow the password must be non-empty and at least six
						// characters; with continue "true" no SMS code is checked or passed on.
						if ("true".equals(_continue)) {
							//继续设置交易密码，不需再获取及输入验证码
							if (TextUtil.isEmpty(gpvNormal.getPassWord())) {
								ToastUtil.showShortToast(this, R.string.wallet_trade_password_not_null);
							} else if (gpvNormal.getPassWord().length() < 6) {
								ToastUtil.showShortToast(this, R.string.wallet_new_trade_password_length_six);
							} else {
								setSelfAction();
								// The extras carry the new password and the continue flag, plus
								// the code in the other branch, to ConfirmSetNewDealPWD; request
								// 12000 is matched in onActivityResult.
								Intent intent = new Intent(this, ConfirmSetNewDealPWD.class);
								intent.putExtra("new_password", gpvNormal.getPassWord());
								intent.putExtra("continue", "true");
								startActivityForResult(intent, 12000);
							}
						} else {
							if (TextUtil.isEmpty(et_trading_yzm.getText().toString())) {
								ToastUtil.showShortToast(this, R.string.wallet_verification_code_not_null);
							} else if (TextUtil.isEmpty(gpvNormal.getPassWord())) {
								ToastUtil.showShortToast(this, R.string.wallet_trade_password_not_null);
							} else if (gpvNormal.getPassWord().length() < 6) {
								ToastUtil.showShortToast(this, R.string.wallet_new_trade_password_length_six);
							} else {
								setSelfAction();
								Intent intent = new Intent(this, ConfirmSetNewDealPWD.class);
								intent.putExtra("code", et_trading_yzm.getText().toString());
								intent.putExtra("new_password", gpvNormal.getPassWord());
								intent.putExtra("continue", "false");
								startActivityForResult(intent, 12000);
							}
						}
					}
				} else {
					Toast.makeText(this, R.string.wallet_incomplete_user_info, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
