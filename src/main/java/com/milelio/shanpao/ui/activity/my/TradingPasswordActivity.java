/*
 * Lets the user either change an existing trading password or set a first one, choosing the mode
 * from the cached user's is_set_deal flag (1 = already set, 2 = not set). In both modes the lower
 * button asks the server for an SMS code and starts a 60-second resend countdown driven by
 * handlertwo. The top-right text submits: change mode sends the code to the server and opens
 * SetNewDealPWD on success, while set mode checks the code and the grid password locally and then
 * opens ConfirmSetNewDealPWD. Server replies arrive in handlerMsg keyed by the request code in
 * arg1, and child results in onActivityResult decide whether to finish and what result to return.
 */
package com.milelio.shanpao.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.request.ChangeDealPWDCheckRequest;
import com.milelio.shanpao.model.request.GetTradeCodeRequest;
import com.milelio.shanpao.model.request.WalletPayGetCodeRequestBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;

import java.util.HashMap;

/**
 * 描 述：设置支付密码
 */
public class TradingPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back = null;
	private TextView right = null;
	private TextView center = null;
	private TextView show_info = null;
	private TextView hint = null;
	private TextView phone = null;
	private EditText et_trading_yzm;
	private GridPasswordView gpvNormal;
	private Button btn_trading_determine;
	private LinearLayout linear_password = null;
	/**
	 * Seconds left in the resend countdown; set to 60 when a code request succeeds and decremented
	 * once per handlertwo tick.
	 */
	private int mIseconds;
	/**
	 * Only the exact value "true" hides the SMS panel and lets set mode skip the code; a missing
	 * extra (null) or any other text counts as false because every check is written as
	 * "true".equals(_continue).
	 */
	private String _continue = "false";
	/**
	 * Matched in onActivityResult against two activity names to choose the result code returned
	 * once a new password is confirmed.
	 */
	private String trade_type;
	private LinearLayout linear_msg = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myframe_set_trading_password);
		if (getIntent() != null) {
			trade_type = getIntent().getStringExtra("trade_type");
			_continue = getIntent().getStringExtra("continue");
		} else {
			// With this value neither branch in onActivityResult matches, so the screen finishes
			// without setting an explicit result.
			trade_type = "com.milelio.shanpao.ChooseModeOfPayActivity.TradingPasswordActivity";
			_continue = "false";
		}
		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();

	}

	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		right = (TextView) findViewById(R.id.right_txt);
		right.setOnClickListener(this);
		center = (TextView) findViewById(R.id.center_txt);
		show_info = (TextView) findViewById(R.id.show_info);
		hint = (TextView) findViewById(R.id.hint);
		phone = (TextView) findViewById(R.id.phone);
		et_trading_yzm = (EditText) findViewById(R.id.et_trading_yzm);
		gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
		linear_password = (LinearLayout) findViewById(R.id.linear_password);
		btn_trading_determine = (Button) findViewById(R.id.btn_trading_determine);
		btn_trading_determine.setOnClickListener(this);
		linear_msg = (LinearLayout) findViewById(R.id.linear_msg);
	}

	protected void initData() {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
		} else {
			// Change mode hides the password grid, so the user only enters the SMS code on this
			// screen.
			if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {// 已设交易密码
				hint.setVisibility(View.VISIBLE);
				linear_password.setVisibility(View.GONE);
				center.setText("修改交易密码");
			} else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {// 未设交易密码
				center.setText("设置交易密码");
				show_info.setText("请设置交易密码");
				hint.setVisibility(View.GONE);
				linear_password.setVisibility(View.VISIBLE);
			}
			// Masks the middle of the bound number: for "12345678901", substring(0, 3) gives "123"
			// and substring(7) gives "8901", so the label shows "123****8901".
			String phone_number = ShanPaoApplication.sUserInfo.getBind_phone();
			if (!Util.strIsEmp(phone_number)) {
				phone_number = phone_number.substring(0, 3) + "****"
						+ phone_number.substring(7, phone_number.length());
				phone.setText(phone_number);
			}
		}

		// When continuing from another flow, the SMS-code panel is hidden and no code is asked
		// for.
		if ("true".equals(_continue)) {
			linear_msg.setVisibility(View.GONE);
		} else {
			linear_msg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void bindListener() {

	}

	/**
	 * 获取验证码
	 */
	private void getChangeCode() {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
		} else {
			WalletPayGetCodeRequestBean b = new WalletPayGetCodeRequestBean();
			b.setCmd("Wallet");
			b.setOpt("getDealCode");
			b.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			b.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			HashMap<String, String> title = RequestDataCreate
					.creataTitleMap(this);
			HashMap<String, String> body = RequestDataCreate.creataBodyMap(b);
			// handlerMsg compares msg.arg1 with 20, 34 and 41 to tell apart the replies to the
			// three requests sent through the same handler.
			Request.getInstance().sendRequest(handler, title, body, 20);
			// The dialog is closed at the top of handlerMsg, whatever reply arrives.
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		}
	}

	/**
	 * 第一步，判断输入是是否正确
	 */
	private void changePWDCheck() {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
		} else {
			// An empty code is rejected here, before any network call; whether the code is correct
			// is decided only by the server.
			if (TextUtil.isEmpty(et_trading_yzm.getText().toString())) {
				ToastUtil.showShortToast(this, "验证码不能为空");
			} else {
				ChangeDealPWDCheckRequest b = new ChangeDealPWDCheckRequest();
				b.setCmd("Wallet");
				b.setOpt("checkChangeDealPassword");
				b.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
				b.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
				b.setCode(et_trading_yzm.getText().toString());
				HashMap<String, String> title = RequestDataCreate
						.creataTitleMap(this);
				HashMap<String, String> body = RequestDataCreate
						.creataBodyMap(b);
				// A successful reply to request 41 opens SetNewDealPWD.
				Request.getInstance().sendRequest(handler, title, body, 41);
				ProgressDialogUtil.getInstance().showProgressDialog(this, true);
			}
		}
	}

	/**
	 * 获取验证码
	 */
	private void getSetCode() {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
		} else {
			GetTradeCodeRequest b = new GetTradeCodeRequest();
			b.setCmd("Wallet");
			b.setOpt("setDealPasswordGetCode");
			b.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			b.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			HashMap<String, String> title = RequestDataCreate
					.creataTitleMap(this);
			HashMap<String, String> body = RequestDataCreate.creataBodyMap(b);
			Request.getInstance().sendRequest(handler, title, body, 34);
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		}
	}

	@Override
	protected void handlerMsg(final Message msg) {
		super.handlerMsg(msg);
		// Closing first ensures each request's spinner ends on any reply, including the network
		// error cases.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		String result = "";
		// what 0 carries the server body in obj; 600 and 601 only show the network-error or
		// connect-error string.
		switch (msg.what) {
		case 0:
			result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean r = Parser.parseResponse(result);
			// "10000" is the only result treated as success; any other code is turned by Codes
			// into a message shown as a toast.
			if (r.getResult().equalsIgnoreCase("10000")) {
				if (msg.arg1 == 20) {
					ToastUtil.showShortToast(this, "验证码将以短信的形式发送到您手机，请注意查收！");
					// Starts the countdown: the button is disabled now, and the first tick one
					// second later lowers the count to 59.
					mIseconds = 60;
					btn_trading_determine.setEnabled(false);
					handlertwo.sendEmptyMessageDelayed(0, 1000);
				} else if (msg.arg1 == 34) {
					ToastUtil.showShortToast(this, "验证码将以短信的形式发送到您手机，请注意查收！");
					mIseconds = 60;
					btn_trading_determine.setEnabled(false);
					handlertwo.sendEmptyMessageDelayed(0, 1000);
				} else if (msg.arg1 == 41) {
					Intent theIntent = new Intent(this, SetNewDealPWD.class);
					// Request 11000 pairs with onActivityResult, which closes this screen too when
					// SetNewDealPWD returns 11001.
					startActivityForResult(theIntent, 11000);
				}
			} else {
				Codes codes = new Codes(this);
				String res = codes.getCodes(r.getResult());
				ToastUtil.showShortToast(this, res);
			}
			break;
		case 600:
			Toast.makeText(this, getResources().getString(R.string.network_error), 0).show();
			break;
		case 601:
			Toast.makeText(this, getResources().getString(R.string.connect_error), 0).show();
			break;
		}
	}

	/**
	 * Each delayed empty message lowers mIseconds and reposts itself while time remains. Starting
	 * from 60, the button reads 重新发送(59) after one second and counts down to 重新发送(1); the sixtieth
	 * tick reaches 0, restores the plain label and re-enables the button so a new code can be
	 * requested.
	 */
	private Handler handlertwo = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mIseconds--;
			if (mIseconds > 0) {
				btn_trading_determine.setText(String.format("重新发送(%d)", mIseconds));
				btn_trading_determine.setEnabled(false);
				handlertwo.sendEmptyMessageDelayed(0, 1000);
			} else {
				btn_trading_determine.setText("重新发送");
				btn_trading_determine.setEnabled(true);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Drops pending ticks so the countdown stops updating the button once the activity is
		// destroyed.
		handlertwo.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11000 && resultCode == 11001) {// 输入新密码返回
			finish();
		} else if (requestCode == 12000 && resultCode == 12001) {// 确认密码返回
			// Payment chooser callers get 30001 and wallet callers get 30005; any other trade_type
			// gets no explicit result.
			if ("com.milelio.shanpao.ChooseModeOfPayActivity".equals(trade_type)) {
				setResult(30001);
			} else if ("com.milelio.shanpao.MyWalletActivity".equals(trade_type)) {
				setResult(30005);
			}
			finish();
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.right_txt:
			if (ShanPaoApplication.sUserInfo != null) {
				if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {// 已设支付密码
					changePWDCheck();
				} else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {// 未设支付密码
					if ("true".equals(_continue)) {
						// Continue mode checks only the password and forwards it with continue
						// "true", with no SMS code.
						if (TextUtil.isEmpty(gpvNormal.getPassWord())) {
							ToastUtil.showShortToast(this, "交易密码不能为空");
						} else {
							// Passwords shorter than 6 characters are refused; no upper limit is
							// checked here.
							if (gpvNormal.getPassWord().length() < 6) {
								ToastUtil.showShortToast(this, "交易密码不能少于6位");
							} else {
								Intent theIntent = new Intent(this,
										ConfirmSetNewDealPWD.class);
								theIntent.putExtra("new_password",
										gpvNormal.getPassWord());
								theIntent.putExtra("continue", "true");
								startActivityForResult(theIntent, 12000);
							}
						}
					} else {
						// Normal set mode needs both the SMS code and a password of at least 6
						// characters; both are forwarded to the confirm screen with continue
						// "false".
						if (TextUtil.isEmpty(et_trading_yzm.getText()
								.toString())) {
							ToastUtil.showShortToast(this, "验证码不能为空");
						} else {
							if (TextUtil.isEmpty(gpvNormal.getPassWord())) {
								ToastUtil.showShortToast(this, "交易密码不能为空");
							} else {
								if (gpvNormal.getPassWord().length() < 6) {
									ToastUtil.showShortToast(this, "交易密码不能少于6位");
								} else {
									Intent theIntent = new Intent(this,
											ConfirmSetNewDealPWD.class);
									theIntent.putExtra("code", et_trading_yzm
											.getText().toString());
									theIntent.putExtra("new_password",
											gpvNormal.getPassWord());
									theIntent.putExtra("continue", "false");
									startActivityForResult(theIntent, 12000);
								}
							}
						}
					}
				}
			} else {
				Toast.makeText(this, "数据库异常", 0).show();
			}
			break;
		// This button requests the SMS code, picking the change or set endpoint by is_set_deal;
		// for values other than 1 or 2 nothing is sent.
		case R.id.btn_trading_determine:
			if (ShanPaoApplication.sUserInfo != null) {
				if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {// 已设支付密码
					getChangeCode();
				} else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {// 未设支付密码
					getSetCode();
				}
			} else {
				Toast.makeText(this, "数据库异常", 0).show();
			}
			break;
		}
	}

}
