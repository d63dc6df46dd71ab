/*
 * Shows the user's wallet balance and starts the withdrawal flow. Each onResume sends a
 * wallet-page request through the Request singleton tagged 37, and the reply comes back on the
 * handler into handlerMsg, which parses it and fills the balance text. The withdraw button checks
 * flags on the shared ShanPaoApplication.sUserInfo and opens phone binding, trading-password setup
 * or DepositActivity. onActivityResult chains these screens: a finished phone binding leads to
 * password setup, and a finished password setup leads to DepositActivity.
 */
package com.milelio.shanpao.ui.wallet.change;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.model.request.GetWalletPageRequestBean;
import com.milelio.shanpao.model.response.GetWalletPageResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.ui.wallet.deal.BindPhoneActivity;
import com.milelio.shanpao.ui.wallet.deal.TradingPasswordActivity;

import java.util.HashMap;

/**
 * 我的零钱
 * 
 */

public class MyChangeActivity extends BaseActivity implements
		View.OnClickListener {

	// UI
	private ImageView back = null;
	
	/**
	 * Shows the balance, filled only after a successful wallet-page reply.
	 */
	private TextView my_change_num = null;
	
	private Button withdraw = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_change);

		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Fetching here instead of in onCreate refreshes the balance whenever the user returns,
		// for example after a deposit screen closes.
		getWalletPage();

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);

		my_change_num = (TextView) findViewById(R.id.my_change_num);
		
		withdraw = (Button) findViewById(R.id.withdraw);
		withdraw.setOnClickListener(this);
		
	}

	@Override
	protected void bindListener() {

	}

    /**
	 * 获取个人账户页面数据
	 */
	private void getWalletPage() {

		// Without the cached user there is no id or token to send, so no request is made.
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
			return;
		}
		GetWalletPageRequestBean bean = new GetWalletPageRequestBean();
		bean.setCmd("Wallet");
		bean.setOpt("getWalletPage");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());

		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(bean);
		// The 37 tag comes back in msg.arg1, which lets handlerMsg tell this reply apart from
		// others.
		Request.getInstance().sendRequest(handler, bodyMap,
				37);
	}

	

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);

		// what 0 carries the raw response string; 600 and 601 only show network or connection
		// error toasts.
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);

			ResponseBean responseBean = Parser.parseResponse(result);
			if (responseBean == null) {
				ToastUtil.showShortToast(this, "服务器返回数据异常");
				return;
			}
			// Only result "10000" is parsed further; any other code is passed to Codes.Show.
			if ("10000".equalsIgnoreCase(responseBean.getResult())) {

				// 获取个人账户页面s
				if (msg.arg1 == 37) {
					if (responseBean.getData() == null) {
						ToastUtil.showShortToast(this, "服务器返回数据异常");
						return;
					}
					GetWalletPageResponseBean bean = Parser
							.parseWalletPage(responseBean.getData());
					if (bean != null) {
						// A zero balance gets a fixed "0.00元" string; a non-zero one goes through
						// convertFtoY and formatMoney and gets a "¥" prefix.
						if(bean.getWallet_num() == 0){
							my_change_num.setText("0.00元");
						}
						else{
							String money_str = AmountUtil.convertFtoY(bean.getWallet_num());
							my_change_num.setText("¥" + AmountUtil.formatMoney(Double.valueOf(money_str)));
						}
					} else {
						ToastUtil.showShortToast(this, "数据解析或返回异常");
					}

				}

			} else {
				Codes.Show(context, responseBean.getResult());
			}
			break;

		case 600:
			Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			break;

		case 601:
			Toast.makeText(this, getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		
		// Step after password setup: request 30004 returning 30005 opens the deposit screen.
		if(requestCode == 30004 && resultCode == 30005){
			
			Intent intent = new Intent(this,DepositActivity.class);
			startActivity(intent);
		}
		else if(requestCode == 30006 && resultCode == 30007){
			Intent intent = new Intent(this,TradingPasswordActivity.class);
			intent.putExtra("trade_type", "com.milelio.shanpao.MyChangeActivity");
			intent.putExtra("continue", "true");
			
			startActivityForResult(intent, 30004);
		}
		
	}
	
	/**
	 * 判断交易密码设置及手机绑定情况
	 */
	private void setDealOrBindPhone(){
		
		// Every branch below reads sUserInfo, so a missing user stops the whole check.
		if(ShanPaoApplication.sUserInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
			return;
		}
		
		// is_third 0 skips the phone check and is_third 1 requires a bound phone first; any other
		// is_third, or an is_set_deal other than 1 or 2, starts nothing.
		if(ShanPaoApplication.sUserInfo.getIs_third() == 0){
			
			if(ShanPaoApplication.sUserInfo.getIs_set_deal() == 1){
				Intent intent = new Intent(this,DepositActivity.class);
				startActivity(intent);
			}
			else if(ShanPaoApplication.sUserInfo.getIs_set_deal() == 2){
				
				Intent intent = new Intent(this,TradingPasswordActivity.class);
				intent.putExtra("trade_type", "com.milelio.shanpao.MyChangeActivity");
				
				startActivityForResult(intent, 30004);
			}
		}
		else if(ShanPaoApplication.sUserInfo.getIs_third() == 1){ //从第三方登陆进来的账号
			
			//未绑定手机
			if(TextUtils.isEmpty(ShanPaoApplication.sUserInfo.getBind_phone())){
				Intent intent = new Intent(this,BindPhoneActivity.class);
				intent.putExtra("bind_type", "com.milelio.shanpao.MyChangeActivity");
				// Uses request 30006 so onActivityResult can follow on to password setup.
				startActivityForResult(intent, 30006);
			}
			else{
				
				if(ShanPaoApplication.sUserInfo.getIs_set_deal() == 1){
					
					// Same destination as the is_third 0 branch, reached through the base class
					// helper.
					jumpToPage(DepositActivity.class,null,false);
				}
				else if(ShanPaoApplication.sUserInfo.getIs_set_deal() == 2){
					
					Intent intent = new Intent(this,TradingPasswordActivity.class);
					// This branch puts its marker under "bind_type", while the is_third 0 branch
					// uses "trade_type".
					intent.putExtra("bind_type", "com.milelio.shanpao.MyChangeActivity");
					
					startActivityForResult(intent, 30004);
				}
				
			}
			
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.left_res: // 返回
			finish();
			break;
			
		case R.id.withdraw: //提现
			
			setDealOrBindPhone();
			break;
			

		default:
			break;
		}
	}
}
