/*
 * Makes the signed-in user prove who they are before changing the login password. They first ask
 * for an SMS code (request 15), then send that code with their current password (request 16), and
 * on success move on to ModifyLoginPwdActivity. Both replies arrive through the inherited
 * handlerMsg, which tells them apart by msg.arg1. A successful code request starts a resend
 * countdown that handlertwo drives. Two text watchers fill the shared code and pwd fields, and
 * these decide whether the confirm button is enabled.
 */
package com.milelio.shanpao.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.model.request.ModifyPwdGetCodeRequest;
import com.milelio.shanpao.model.request.ModifyPwdVerticalRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import cn.zendarel.library.base.util.VerifyUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.activity.BaseActivity;

import java.util.HashMap;

/** 设置登录密码 **/
public class SetofLoginPasswordActivity extends BaseActivity implements View.OnClickListener
{
	private ImageView			back;
	private TextView			phone			= null;
	private EditText			et_set_password;
	private Button				btn_set_get_verification_code;
	private EditText			et_current_login_password;
	private Button				sure			= null;
	/**
	 * Last text of the code field and of the current-password field. Each stays null until its
	 * field is first edited.
	 */
	private String				code			= null;
	private String				pwd				= null;
	/**
	 * Seconds left before a new code may be requested. It is reset to 60 after each successful
	 * code request and goes down by one per handlertwo tick.
	 */
	private int					mIseconds		= 60;
	/**
	 * Each message decrements first, then either queues the next tick one second later or
	 * re-enables the button. Starting from 60, the label reads 重新发送(59) one second after the send
	 * succeeds, and the button comes back after the 60th tick. Until the first tick the button
	 * stays enabled.
	 */
	private Handler				handlertwo		= new Handler()
												{
													public void handleMessage(android.os.Message msg)
													{
														mIseconds--;
														if(mIseconds > 0)
														{
															((Button)findViewById(R.id.btn_set_get_verification_code)).setText(String.format(
																"重新发送(%d)", mIseconds));
															((Button)findViewById(R.id.btn_set_get_verification_code))
																.setEnabled(false);
															handlertwo.sendEmptyMessageDelayed(0, 1000);
														}
														else
														{
															((Button)findViewById(R.id.btn_set_get_verification_code))
																.setText("重新发送");
															((Button)findViewById(R.id.btn_set_get_verification_code))
																.setEnabled(true);
														}
													}
												};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfragmet_set_login_password);
		initView();
		initData();
	}
	
	@Override
	protected void onDestroy()
	{
		// Clears pending countdown ticks so the handler stops queuing new ones and touching the
		// views of a finished activity.
		handlertwo.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	protected void initView()
	{
		back = (ImageView)findViewById(R.id.left_res);
		back.setOnClickListener(this);
		phone = (TextView)findViewById(R.id.phone);
		et_set_password = (EditText)findViewById(R.id.et_set_password);
		et_set_password.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// toString never returns null, so the button turns on once both fields have been
				// edited, even if one is empty again. ModifyPwdVertical repeats the emptiness
				// checks before sending.
				code = s.toString();
				if(code != null && pwd != null)
				{
					sure.setEnabled(true);
					sure.setBackgroundResource(R.drawable.button_login);
				}
				else
				{
					sure.setEnabled(false);
					sure.setBackgroundResource(R.drawable.btn_grey);
				}
			}
		});
		
		btn_set_get_verification_code = (Button)findViewById(R.id.btn_set_get_verification_code);
		btn_set_get_verification_code.setOnClickListener(this);
		
		et_current_login_password = (EditText)findViewById(R.id.et_current_login_password);
		et_current_login_password.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// Same enable rule as the code watcher. Both watchers read and write the shared
				// code and pwd fields.
				pwd = s.toString();
				if(code != null && pwd != null)
				{
					sure.setEnabled(true);
					sure.setBackgroundResource(R.drawable.button_login);
				}
				else
				{
					sure.setEnabled(false);
					sure.setBackgroundResource(R.drawable.btn_grey);
				}
			}
		});
		// sure is looked up after the watchers are added. The watchers run only on later edits,
		// when it is already set.
		sure = (Button)findViewById(R.id.sure);
		sure.setOnClickListener(this);
	}
	
	@Override
	protected void initData()
	{
		if(xUserInfo == null)
		{
			ToastUtil.showShortToast(this, "数据库异常");
		}
		else
		{
			// xUserInfo comes from BaseActivity, and its user name is shown as the account phone.
			phone.setText(xUserInfo.getUser_name());
		}
	}
	
	@Override
	protected void bindListener()
	{
		
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.left_res:// 返回
			{
				finish();
			}
				break;
			case R.id.sure:// 确定更换
			{
				ModifyPwdVertical();
			}
				break;
			case R.id.btn_set_get_verification_code:// 获取验证码
			{
				ModifyPwdGetCode();
			}
				break;
		}
	}
	
	/**
	 * 获取修改/更换登录密码验证码
	 */
	private void ModifyPwdGetCode()
	{
		if(xUserInfo == null)
		{
			ToastUtil.showShortToast(this, "数据库异常");
		}
		else
		{
			// Only the user id goes into this request. The reply comes back in handlerMsg with
			// arg1 15, which starts the countdown.
			ModifyPwdGetCodeRequest bean = new ModifyPwdGetCodeRequest();
			bean.setCmd("userAccount");
			bean.setOpt("changePasswordGetCode");
			bean.setUser_id(xUserInfo.getUser_id());
			HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 15);
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		}
	}
	
	/**
	 * 验证当前登陆密码和输入的验证码
	 */
	private void ModifyPwdVertical()
	{
		// Checks run in order: code not empty, current password not empty, then
		// VerifyUtils.isRightPassword; only when all pass is request 16 sent.
		if(Util.strIsEmp(et_set_password.getText().toString()))
		{
			ToastUtil.showShortToast(this, "验证码不能为空");
		}
		else
		{
			String currentPassword = et_current_login_password.getText().toString();
			if(Util.strIsEmp(currentPassword))
			{
				ToastUtil.showShortToast(this, "当前登录密码不能为空");
			}
			else
			{
				if(!VerifyUtils.isRightPassword(currentPassword))
				{
					ToastUtil.showShortToast(this, "密码格式不正确");
				}
				else if(xUserInfo == null)
				{
					ToastUtil.showShortToast(this, "数据库异常");
				}
				else
				{
					// Sends the typed code and the current password together with the user id and
					// token. The reply comes back with arg1 16.
					ModifyPwdVerticalRequest bean = new ModifyPwdVerticalRequest();
					bean.setCmd("userAccount");
					bean.setOpt("checkChangePassword");
					bean.setUser_id(xUserInfo.getUser_id());
					bean.setUser_token(xUserInfo.getUser_token());
					bean.setCode(et_set_password.getText().toString());
					bean.setOld_password(et_current_login_password.getText().toString());
					HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
					HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
					Request.getInstance().sendRequest(handler, titleMap, bodyMap, 16);
				}
			}
		}
	}
	
	@Override
	protected void handlerMsg(Message msg)
	{
		// The base class handles the message first. This switch then adds the screen's own
		// handling for what 0 (a server reply), 600 and 601.
		super.handlerMsg(msg);
		switch(msg.what)
		{
			case 0:
			{
				String result = msg.obj.toString();
				Log.d("tag", result);
				ResponseBean responseBean = Parser.parseResponse(result);
				// 10000 is taken as success. Any other result is turned into text by Codes and
				// shown as a toast.
				if(responseBean.getResult().equalsIgnoreCase("10000"))
				{
					if(msg.arg1 == 15)
					{
						ToastUtil.showShortToast(this, "验证码将以短信的形式发送到您手机，请注意查收！");
						// Restarts the countdown from 60. removeMessages stops any chain of ticks
						// already running, so two chains never decrement mIseconds together.
						mIseconds = 60;
						handlertwo.removeMessages(0);
						handlertwo.sendEmptyMessageDelayed(0, 1000);
					}
					else if(msg.arg1 == 16)
					{
						jumpToPage(ModifyLoginPwdActivity.class, null, true);
					}
				}
				else
				{
					Codes codes = new Codes(this);
					String res = codes.getCodes(responseBean.getResult());
					Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case 600:
			{
				ToastUtil.showShortToast(this, "网络错误");
			}
				break;
			case 601:
			{
				ToastUtil.showShortToast(this, "网络超时");
			}
				break;
		}
	}
}
