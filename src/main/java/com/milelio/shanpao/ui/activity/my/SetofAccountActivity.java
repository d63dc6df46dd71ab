/*
 * Account security menu that opens the login-password, phone-binding and trading-password screens
 * based on ShanPaoApplication.sUserInfo. When getIs_third() is 1, the login-password row is
 * hidden, and the trading password needs a bound phone first. Without one, BindPhoneActivity is
 * opened for request 40000, and a 40001 result runs the same decision again. When getIs_third() is
 * 0, the trading-password screen opens directly.
 */
package com.milelio.shanpao.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.activity.BaseActivity;

public class SetofAccountActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private RelativeLayout rl_login_password;
	private RelativeLayout rl_trade_password;//设置交易密码 或者绑定手机号
	private RelativeLayout rl_set_phone;
	private TextView phone = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myframe_set_accoun_security);
		initView();
		initData();
	}
	@Override
	protected void initView() {
		back = (ImageView)findViewById(R.id.left_res);
		
		rl_login_password = (RelativeLayout) findViewById(R.id.rl_login_password);
		rl_trade_password = (RelativeLayout) findViewById(R.id.rl_trade_password);
		rl_set_phone = (RelativeLayout) findViewById(R.id.rl_set_phone);

		phone = (TextView) findViewById(R.id.phone_number);
		rl_login_password.setOnClickListener(this);
		rl_trade_password.setOnClickListener(this);
		rl_set_phone.setOnClickListener(this);
		back.setOnClickListener(this);
		
		
		
	}

	@Override
	protected void initData() {
		
		if(ShanPaoApplication.sUserInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
		}else{
			// Other getIs_third() values leave the row at its layout default visibility.
			if(ShanPaoApplication.sUserInfo.getIs_third() == 1){
				//第三方登录
				rl_login_password.setVisibility(View.GONE);
			}else if(ShanPaoApplication.sUserInfo.getIs_third() == 0){
				rl_login_password.setVisibility(View.VISIBLE);
			}
			String phone_number = ShanPaoApplication.sUserInfo.getUser_name();
			if(!Util.strIsEmp(phone_number)){
				// Same masking as on the trading-password screen: "12345678901" is shown as
				// "123****8901".
				String new_phone = phone_number.substring(0,3)+"****"+phone_number.substring(7,phone_number.length());
				phone.setText(new_phone);
			}
			
		}
		
	}

	@Override
	protected void bindListener() {
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.rl_trade_password://交易密码
			setDealOrBindPhone();
			break;
		case R.id.rl_login_password://登录密码
			Intent intent = new Intent(this,SetofLoginPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_set_phone://绑定手机
			Intent intent2 = new Intent(this,SetofCurrentPhone.class);
			startActivity(intent2);
			break;
		
		default:
			break;
		}
	}
	/**
	 * 设置交易密码或绑定手机号
	 */
	private void setDealOrBindPhone(){
		if(ShanPaoApplication.sUserInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
		}else{
			// Values other than 0 and 1 do nothing here.
			if(ShanPaoApplication.sUserInfo.getIs_third() == 0){
				//直接设置
				Intent intent = new Intent(this,TradingPasswordActivity.class);
				startActivity(intent);
			}else if(ShanPaoApplication.sUserInfo.getIs_third() == 1){
				//判断是否绑定手机号没有就绑定手机号-有就设置交易密码
				if(TextUtils.isEmpty(ShanPaoApplication.sUserInfo.getBind_phone())){
					//去绑定
					Intent intent = new Intent(this,BindPhoneActivity.class);
					// Passes this screen's name as the bind_type extra.
					intent.putExtra("bind_type", "com.milelio.shanpao.SetofAccountActivity");
					startActivityForResult(intent, 40000);
				}else{
					//去设置
					Intent intent = new Intent(this,TradingPasswordActivity.class);
					startActivity(intent);
				}
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 40000 && resultCode == 40001){
			// Goes through the same decision again instead of opening TradingPasswordActivity
			// directly, so the bound-phone check is applied again with the current sUserInfo.
			setDealOrBindPhone();
		}
	}
}
