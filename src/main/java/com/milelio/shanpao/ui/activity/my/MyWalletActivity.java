/*
 * Shows the user's wallet balance and links to the bill, bank-card binding and deposit screens.
 * Each onResume requests the wallet page again under tag 37. handlerMsg formats the returned
 * balance and enables the deposit button unless the balance is negative. A deposit tap goes
 * through setDealOrBindPhone, which uses the cached user info to choose between the deposit
 * screen, setting a trading password and binding a phone. onActivityResult chains those screens so
 * that finishing the setup steps leads on to the deposit screen.
 */
package com.milelio.shanpao.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.request.GetWalletPageRequestBean;
import com.milelio.shanpao.model.response.GetWalletPageResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 我的钱包
 *
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back                     = null;
	private TextView deposit                    = null;
	private LinearLayout hasBind                = null;
	private LinearLayout notBind                = null;
	private CustomFontTextView sum=null;
	private ImageView arrow                     = null;
	private TextView bind_num                   = null;
	private int is_bind_bank;
	private RelativeLayout relative_mybill=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myframe_wallet);
		MobclickAgent.onEvent(this, "I_wallet_wallet_page");
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume rather than onCreate fetches the balance again each time the screen
		// returns to the front, e.g. after a deposit, not only once.
		initData();
		getWalletPage();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		notBind = (LinearLayout) findViewById(R.id.linear_not_bind);
		notBind.setOnClickListener(this);
		deposit = (TextView) findViewById(R.id.bt_deposit);
		deposit.setOnClickListener(this);
		sum=(CustomFontTextView) findViewById(R.id.sum);
		hasBind=(LinearLayout) findViewById(R.id.linear_has_bind);
		arrow=(ImageView)findViewById(R.id.arrow);
		bind_num=(TextView)findViewById(R.id.txt_bind_num);
		relative_mybill=(RelativeLayout)findViewById(R.id.relative_mybill);
		relative_mybill.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
	}
	

	@Override
	protected void bindListener() {
	}
	
	private void getWalletPage() {
		// Without a cached user no request is sent and no progress dialog is shown.
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(MyWalletActivity.this, "数据库异常");
		} else {
			GetWalletPageRequestBean bean = new GetWalletPageRequestBean();
			bean.setCmd("Wallet");
			bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			bean.setOpt("getWalletPage");
			bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			HashMap<String, String> body_map = RequestDataCreate.creataBodyMap(bean);
			// Sent with a body map only, no title map; handlerMsg recognises the reply by msg.arg1
			// being 37.
			Request.getInstance().sendRequest(handler, body_map, 37);
			ProgressDialogUtil.getInstance().showProgressDialog(MyWalletActivity.this, true);
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch (msg.what) {
		case 0:
			//成功
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			// Success needs a non-null response whose result is 10000; a null parse result matches
			// neither branch and shows no message.
			if (responseBean != null && "10000".equalsIgnoreCase(responseBean.getResult())) {
				//成功
				if(responseBean!=null){
					if(responseBean.getData()!=null){
						if(msg.arg1==37){
							//钱包页面数据
							GetWalletPageResponseBean bean = Parser.parseWalletPage(responseBean.getData());
							if(bean!=null){
								// A negative balance greys out and disables deposit; zero or more,
								// e.g. 0, keeps it enabled with the button_login background.
								if(bean.getWallet_num()<0){
									deposit.setEnabled(false);
									deposit.setBackgroundResource(R.drawable.btn_grey);
								}else{
									deposit.setEnabled(true);
									deposit.setBackgroundResource(R.drawable.button_login);
								}
								// convertFtoY returns a string that Double.valueOf parses back
								// into a number for formatMoney; a string it cannot parse would
								// throw NumberFormatException here.
								String yuan = AmountUtil.convertFtoY(bean.getWallet_num());				
								sum.setText(AmountUtil.formatMoney(Double.valueOf(yuan)));
							}else{
								ToastUtil.showShortToast(MyWalletActivity.this, "数据解析或返回异常");
							}
						}
					}else{
						ToastUtil.showShortToast(MyWalletActivity.this, "服务器返回数据异常");
					}
				}
			} else if (responseBean != null) {
				Codes codes = new Codes(MyWalletActivity.this);
				String res = codes.getCodes(responseBean.getResult());
				ToastUtil.showShortToast(MyWalletActivity.this, res);
			}
			break;
		case 600:
			// 网络异常
			Toast.makeText(MyWalletActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			break;
		case 601:
			// 连接异常
			Toast.makeText(MyWalletActivity.this, getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 30004 is used by both password-setup paths below, so an answer of 30005 from the
		// trading-password screen continues straight on to deposit.
		if (requestCode == 30004 && resultCode == 30005) {
			// 返回到钱包界面
			// 跳转到提现界面
			Intent intent = new Intent(MyWalletActivity.this, DepositActivity.class);
			startActivity(intent);
		} else if (requestCode == 30006 && resultCode == 30007) {
			// 返回到钱包界面
			// 跳转到设置交易密码界面
			Intent intent = new Intent(MyWalletActivity.this, TradingPasswordActivity.class);
			// Coming back from phone binding (30006 answered with 30007) opens password setup with
			// continue set to true under request 30004. Its 30005 answer then reaches the branch
			// above and lands on DepositActivity.
			intent.putExtra("trade_type", "com.milelio.shanpao.MyWalletActivity");
			intent.putExtra("continue", "true");
			startActivityForResult(intent, 30004);
		}

	}

	/**
	 * Only is_third values 0 and 1 and is_set_deal values 1 and 2 lead to a screen; any other
	 * value of either flag leaves the tap with no effect.
	 */
	private void setDealOrBindPhone() {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
		} else {
			if (ShanPaoApplication.sUserInfo.getIs_third() == 0) {
				// 非第三方用户
				if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {
					// 已经设置了交易密码
					Intent intent = new Intent(MyWalletActivity.this, DepositActivity.class);
					startActivity(intent);
				} else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {
					// 跳转到设置交易密码界面
					Intent intent = new Intent(MyWalletActivity.this, TradingPasswordActivity.class);
					intent.putExtra("trade_type", "com.milelio.shanpao.MyWalletActivity");
					startActivityForResult(intent, 30004);
				}
			} else if (ShanPaoApplication.sUserInfo.getIs_third() == 1) {
				// 第三方用户
				if (TextUtils.isEmpty(ShanPaoApplication.sUserInfo.getBind_phone())) {
					// 未绑定手机号码
					// 跳转到绑定手机界面
					Intent intent = new Intent(MyWalletActivity.this, BindPhoneActivity.class);
					intent.putExtra("bind_type", "com.milelio.shanpao.MyWalletActivity");
					// Request 30006 lets onActivityResult move on from phone binding to password
					// setup.
					startActivityForResult(intent, 30006);
				} else {
					// 已经绑定手机号码
					if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {
						// 已经设置了交易密码
						jumpToPage(DepositActivity.class, null, false);
					} else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {
						// 跳转到设置交易密码界面
						Intent intent = new Intent(MyWalletActivity.this, TradingPasswordActivity.class);
						intent.putExtra("bind_type", "com.milelio.shanpao.MyWalletActivity");
						startActivityForResult(intent, 30004);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.relative_mybill:
			jumpToPage(MyBillActivity.class, null, false);
			break;
		case R.id.bt_deposit:
			// The analytics event is logged before the routing checks, so it is counted even when
			// no screen opens.
			MobclickAgent.onEvent(this, "deposit");
				setDealOrBindPhone();
			break;
		case R.id.linear_not_bind:
			//跳转到绑定银行卡界面
			jumpToPage(BindBankCardActivity.class, null, false);
			break;
		default:
			break;
		}

	}
}
