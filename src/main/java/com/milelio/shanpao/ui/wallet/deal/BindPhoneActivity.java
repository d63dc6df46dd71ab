/*
 * Lets the signed-in user bind a new phone number in two steps: request an SMS code for the typed
 * number, then submit the number and the code. The code request is throttled by a send time kept
 * in SmsCodeTextView. On success it starts a one-second handler countdown on the button. A
 * successful bind replaces the stored user record with the returned one, refreshes the global
 * user, and finishes with a result code chosen from the caller's bind_type extra.
 */
package com.milelio.shanpao.ui.wallet.deal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.library.base.util.VerifyUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.SafeBaseActivity;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.BindPhoneGetCodeRequest;
import com.milelio.shanpao.model.request.BindPhoneRequest;
import com.milelio.shanpao.ui.first.login.SmsCodeTextView;

import java.util.List;

public class BindPhoneActivity extends SafeBaseActivity implements View.OnClickListener{

	private ImageView back = null;
	private TextView right = null;
	private EditText new_phone = null;
	private EditText code = null;
	private Button getCode = null;
	/**
	 * Seconds left on the resend countdown; set to 60 when a code is sent and lowered once per
	 * handler tick.
	 */
	private int mIseconds;
	/**
	 * Caller identifier read from the launching intent; setData compares it to three fixed strings
	 * to pick the result code.
	 */
	private String bind_type = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		
		if(getIntent() != null) 
			bind_type = getIntent().getStringExtra("bind_type");
		else
			bind_type = "com.milelio.shanpao.ChooseModeOfPayActivity.BindPhoneActivity";
		initView();
	}

	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		right = (TextView) findViewById(R.id.right_txt);
		right.setOnClickListener(this);
		new_phone = (EditText) findViewById(R.id.new_phone);
		code = (EditText) findViewById(R.id.vertical_code);
		getCode = (Button) findViewById(R.id.get_code);
		getCode.setOnClickListener(this);

	}

	protected void initData() {
		
		
	}

	protected void bindListener() {
		
		
	}
	
	private void getCode(){
			
		// 判断是否在1分钟内重复点击获取验证码
		int diff = (int) (System.currentTimeMillis() / 1000 - SmsCodeTextView.getLastSmsCodeTime());
		if (diff < 60) {
			ToastUtil.show(SmsCodeTextView.getTimeToast(60 - diff));
			return;
		}
	
		// The global user is checked before the phone format because the request needs its user
		// id.
		if (ShanPaoApplication.sUserInfo == null)
		{
			ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
			return;
		}
		
		if(!VerifyUtils.isMobile(new_phone.getText().toString()))
		{
			ToastUtil.showShortToast(this, getString(R.string.phone_is_incorrect));
			return;
		}
		
		BindPhoneGetCodeRequest bean = new BindPhoneGetCodeRequest();
		bean.setCmd("userAccount");
		bean.setOpt("bindGetCode");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setBind_phone(new_phone.getText().toString());
		

		showProgressDialog(true);

		Request.post(getApplicationContext(), bean, new ResCallBack() {

			@Override
			public void onSuccess(Object T, String json) {
				closeProgressDialog();
				ToastUtil.showShortToast(getApplicationContext(),R.string.wallet_verification_code_sent);
				// Restarts the countdown at 60. The first tick arrives a second later; until then
				// the button stays enabled, but repeat taps are stopped by the send time saved
				// below.
				mIseconds = 60;
	    		handlertwo.sendEmptyMessageDelayed(0, 1000);
				// The send time is recorded only on success, so a failed request can be retried at
				// once.
				SmsCodeTextView.saveLastSmsCodeTime((int) (System.currentTimeMillis() / 1000));
			}

			@Override
			public void onErrCode(String errCode, String msg) {
				closeProgressDialog();
				Codes.Show(getApplicationContext(), errCode);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				closeProgressDialog();
				Codes.Show(getApplicationContext(), content);
				
			}

		});	
		
			
	
	}
	
	/**
	 * Each tick lowers mIseconds. Starting from 60, ticks show 59 down to 1 with the button
	 * disabled. The 60th tick, about 60 s after sending, restores the resend label and enables the
	 * button.
	 */
	private Handler handlertwo = new Handler()
	{	
		public void handleMessage(Message msg)
		{
			mIseconds--;
			if(mIseconds>0)
			{
				getCode.setText(SportUtils.format(R.string.wallet_verification_code_resend_count_down, mIseconds));
				getCode.setEnabled(false);
				handlertwo.sendEmptyMessageDelayed(0, 1000);
			}
			else
			{
				getCode.setText(R.string.wallet_verification_code_resend);
				getCode.setEnabled(true);
			}
		}
	};
	
	@Override
	protected void onDestroy()
	{
		// Drops queued ticks so none fires against the views of a destroyed activity.
		handlertwo.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void bindPhone(){
		if (ShanPaoApplication.sUserInfo == null)
		{
			ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
			return;
		}
	
		// Only emptiness is checked before submitting; the mobile format check runs only when
		// requesting a code.
		if(TextUtils.isEmpty(new_phone.getText().toString()))
		{
			ToastUtil.showShortToast(this, R.string.wallet_phone_number_not_null);
			return;
		}
		
		if(TextUtils.isEmpty(code.getText().toString()))
		{
			ToastUtil.showShortToast(this, R.string.wallet_verification_code_not_null);
			return;
		}
		
		BindPhoneRequest bean = new BindPhoneRequest();
		bean.setCmd("userAccount");
		bean.setOpt("bindPhone");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setBind_phone(new_phone.getText().toString());
		bean.setCode(code.getText().toString());
		showProgressDialog(true);
		
		Request.post(getApplicationContext(), bean, new ResCallBack() {

			@Override
			public void onSuccess(Object T, String json) {
				closeProgressDialog();
				setData(json);
			}

			@Override
			public void onErrCode(String errCode, String msg) {
				closeProgressDialog();
				Codes.Show(getApplicationContext(), errCode);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				closeProgressDialog();
				Codes.Show(getApplicationContext(), content);
				
			}

		});	
		
		
		
				
		
	}
	
	/**
	 * The success toast shows before parsing. Only a parsed user with a positive id is stored: all
	 * stored user rows are deleted, the new one is inserted and read back, and the global user is
	 * replaced only if exactly one row comes back. Otherwise the screen stays open.
	 */
	private void setData(String text){
		Toast.makeText(this, R.string.wallet_bind_success, Toast.LENGTH_SHORT).show();
		UserInfo bean = null;
		bean = Parser.parseLogin(text);
		if(bean!=null && bean.getUser_id()>0)
		{
			UserInfoDBManage.shareManage(this).deleteAllLog();
			UserInfoDBManage.shareManage(this).insert(bean);
			List<UserInfo> lsInfos = UserInfoDBManage.shareManage(this).find() ;
			if (lsInfos != null && lsInfos.size() == 1)
			{
				ShanPaoApplication.sUserInfo = lsInfos.get(0) ;
			}
			
			// Each known caller gets its own result code. Any other bind_type, including null or
			// the fallback set in onCreate, finishes with no result code set.
			if("com.milelio.shanpao.ChooseModeOfPayActivity".equals(bind_type))
				setResult(30003);
			else if("com.milelio.shanpao.MyWalletActivity".equals(bind_type))
				setResult(30007);
			else if("com.milelio.shanpao.SetofAccountActivity".equals(bind_type))
				setResult(40001);
			
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.get_code:
				getCode();
				break;
			case R.id.left_res:
				finish();
				break;
			// The right_txt view acts as the submit button.
			case R.id.right_txt:
				bindPhone();
				break;
			default:
				break;
		}	
	}
	
	
	
}
