/*
 * Binds a phone number and sets the first trade password in one request. The screen prefills the
 * number from the user held by the base activity and fetches an SMS code, running a one-second
 * handler countdown on the button. It then validates the phone, code and password before
 * submitting. On a reply with both the bind and deal flags set, it rewrites the stored and global
 * user and returns the entered password to the caller with result code 40001.
 */
package com.milelio.shanpao.ui.wallet.deal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zendarel.library.base.util.VerifyUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import com.milelio.shanpao.model.request.BindSetSealRequestBean;
import com.milelio.shanpao.model.response.BindSetDealResponseBean;

public class BindPhoneSetDealActivity extends BaseActivity implements View.OnClickListener
{
	private ImageView back;
	private Button bt_register_turn;
	private EditText phoneNumber;
	private EditText verification;
	private EditText password;
	private Button getVerification;

	/**
	 * Kept in a field because setData, which runs after the reply, puts it in the result intent.
	 */
	private String pwd = null;

	/**
	 * Remaining countdown seconds; reset to 60 on each successful code request.
	 */
	private int mIseconds = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindphone_setdeal);

		initView();
		initData();
	}

	@Override
	protected void initView()
	{
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		bt_register_turn = (Button) findViewById(R.id.bt_register_turn);
		bt_register_turn.setOnClickListener(this);
		phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
		verification = (EditText) findViewById(R.id.code_vertify);
		password = (EditText) findViewById(R.id.et_password);
		getVerification = (Button) findViewById(R.id.bt_getVerification);
		getVerification.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		// Prefills only when the base user already has a bound phone; the field stays editable.
		if(xUserInfo != null && !TextUtils.isEmpty(xUserInfo.getBind_phone()))		
			phoneNumber.setText(xUserInfo.getBind_phone().toString());
	}

	@Override
	protected void bindListener()
	{

		
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// bt_register_turn submits the bind and the password together; bt_getVerification only
			// requests the code.
			case R.id.bt_register_turn:
				requestBindAndSetDeal();
				break;
			case R.id.bt_getVerification:
				getTradeDealCode();
				break;			
			case R.id.left_res:
				finish();
				break;
			default:
				break;
		}

	}
	
	/**
	 * 获取验证码
	 * */
	private void getTradeDealCode()
	{
		// Checks run in the order user, empty number, mobile format, and each stops with its own
		// toast. The request carries the user id and token, so the user must exist.
		if (xUserInfo == null)
		{
			ToastUtil.showShortToast(context, R.string.wallet_incomplete_user_info);
			return;
		}
		
		if(TextUtils.isEmpty(phoneNumber.getText().toString()))
		{
			ToastUtil.showShortToast(context, R.string.wallet_phone_number_not_null);
			return;
		}
		
		if (!VerifyUtils.isMobile(phoneNumber.getText().toString()))
		{
			ToastUtil.showShortToast(context, R.string.wallet_phone_number_format_error);
			return;
		}
		
		BindSetSealRequestBean bean = new BindSetSealRequestBean();
		bean.setCmd("Wallet");
		bean.setOpt("newSetDealPasswordGetCode");
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setPhone(phoneNumber.getText().toString());

		showProgressDialog(this, true);

		Request.post(context, bean, new ResCallBack()
		{

			@Override
			public void onSuccess(Object T, String json)
			{
				closeProgressDialog();
				ToastUtil.showShortToast(context, R.string.wallet_verification_code_sent);
				mIseconds = 60;
	    		// No send time is saved here, so the only wait is the on-screen countdown. The
	    		// button stops taking clicks at once, so a second tap starts no second chain.
	    		getVerification.setClickable(false);
	    		// Clears any tick still queued so that one chain counts down from 60.
	    		handlertwo.removeMessages(0);
	    		handlertwo.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onErrCode(String errCode, String msg)
			{
				closeProgressDialog();
				Codes.Show(context, errCode);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error)
			{
				closeProgressDialog();
				Codes.Show(context, content);
				
			}

		});
	}

	/* 绑定并设置初始交易密码*/
	private void requestBindAndSetDeal()
	{
		
		if (xUserInfo == null)
		{
			ToastUtil.showShortToast(context, R.string.wallet_incomplete_user_info);
			return;
		}
	
		if(TextUtils.isEmpty(phoneNumber.getText().toString()))
		{
			ToastUtil.showShortToast(context, R.string.wallet_phone_number_not_null);
			return;
		}

		// On submit the number must be exactly 11 characters; the mobile format check runs only
		// when requesting a code.
		if (phoneNumber.getText().toString().length() != 11)
		{
			ToastUtil.showShortToast(context, R.string.wallet_phone_number_format_error);
			return;
		}
		
		if(TextUtils.isEmpty(verification.getText().toString()))
		{
			ToastUtil.showShortToast(context, R.string.wallet_verification_code_not_null);
			return;
		}

		// Stored before validation; the value reaches the caller only if the request succeeds.
		pwd = password.getText().toString();
		if (TextUtils.isEmpty(pwd))
		{
			ToastUtil.showShortToast(context, R.string.wallet_trade_password_not_null);
			return;
		}	
		
		if (!VerifyUtils.isRightPassword(pwd))
		{
			ToastUtil.showShortToast(context, R.string.wallet_password_format_error);
			return;
		}
		
		
		BindSetSealRequestBean bean = new BindSetSealRequestBean();
		bean.setCmd("Wallet");
		bean.setOpt("newSetDealPassword");
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setPhone(phoneNumber.getText().toString());
		bean.setCode(verification.getText().toString());
		bean.setDeal_password(pwd);
	
		showProgressDialog(this, true);

		Request.post(context, bean, new ResCallBack()
		{
			@Override
			public void onSuccess(Object T, String json)
			{
				closeProgressDialog();
				setData(json);

			}

			@Override
			public void onErrCode(String errCode, String msg)
			{
				closeProgressDialog();
				Codes.Show(context, errCode);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error)
			{
				closeProgressDialog();
				Codes.Show(context, content);
				
			}

		});
		

	}

	/**
	 * 秒计数
	 * */
	private Handler handlertwo = new Handler()
	{
		// Same countdown as in the code request: starting from 60, ticks show 59 down to 1 while
		// clicks are blocked. The tick about 60 s after sending restores the resend label. Clicks
		// are blocked with setClickable, so the button's enabled state never changes.
		public void handleMessage(Message msg)
		{
			mIseconds--;
			if (mIseconds > 0)
			{
				getVerification.setText(SportUtils.format(
						R.string.wallet_verification_code_resend_count_down, mIseconds));
				getVerification.setClickable(false);
				handlertwo.sendEmptyMessageDelayed(0, 1000);
			}
			else
			{
				getVerification.setText(R.string.wallet_verification_code_resend);
				getVerification.setClickable(true);
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		// Drops pending ticks so none updates views after destruction.
		handlertwo.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void setData(String text)
	{
		// A null parse and a reply lacking either flag both end in the same error toast, leaving
		// the screen open.
		BindSetDealResponseBean bean = Parser.parserBindSetDeal(text);
		if(bean != null)
		{
			if(bean.getIs_bind()>0 && bean.getIs_set_deal()>0)
			{
				// All stored user rows are deleted and replaced by the base user. That user is
				// first updated with the returned deal flag and phone, and then also becomes the
				// global user.
				UserInfoDBManage.shareManage(context).deleteAllLog();
				if(xUserInfo != null)
				{
					xUserInfo.setIs_set_deal(bean.getIs_set_deal());
					xUserInfo.setBind_phone(bean.getPhone());
				}
				UserInfoDBManage.shareManage(context).insert(xUserInfo);
				ShanPaoApplication.sUserInfo = null;
				ShanPaoApplication.sUserInfo = xUserInfo;
			}
			else
			{
				ToastUtil.showShortToast(context, R.string.wallet_response_or_parse_error);
				return;
			}
				

			// Reached only when the flags check passed; otherwise the error toast shows and the
			// screen stays open.
			Intent intent = new Intent();
			// The caller receives the new trade password in the "password" extra along with result
			// code 40001.
			intent.putExtra("password", pwd);
			setResult(40001, intent);
			finish();
		}
		else
		{
			ToastUtil.showShortToast(context, R.string.wallet_response_or_parse_error);
		}
	
	}

}
