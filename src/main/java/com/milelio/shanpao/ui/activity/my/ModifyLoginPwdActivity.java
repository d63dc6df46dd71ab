/*
 * Changes the login password of the user held in ShanPaoApplication.sUserInfo. Two text watchers
 * enable the done button once both password fields have been edited. modifyPwd validates both
 * entries and sends a userAccount/changePassword request tagged 17. On result 10000, handlerMsg
 * replaces the stored user row with the user parsed from the reply, reloads it into sUserInfo and
 * finishes. Other results show the Codes message, and what values 600 and 601 show network error
 * and timeout toasts.
 */
package com.milelio.shanpao.ui.activity.my;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.ModifyPwdRequest;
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
import java.util.List;

public class ModifyLoginPwdActivity extends BaseActivity implements View.OnClickListener
{
	private ImageView back = null;
	private EditText new_pwd = null;
	private EditText new_pwd_again = null;
	private Button done = null;
	
	/**
	 * These hold the latest texts of the two fields and are set by the watchers; each is null only
	 * until its field has been edited once.
	 */
	private String newPwd = null;
	private String verticalPwd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myframe_set_login_password_new);

		initView();
		initData();
	}

	@Override
	protected void initView()
	{
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		
		new_pwd = (EditText) findViewById(R.id.new_pwd);
		new_pwd.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
				
			}

			
			@Override
			public void afterTextChanged(Editable s)
			{
				// Since toString never returns null, the button is enabled as soon as both fields
				// have been edited at least once, whatever their content. Emptiness and format are
				// left to modifyPwd.
				newPwd = s.toString();
				if (newPwd != null && verticalPwd != null)
				{
					done.setEnabled(true);
					done.setBackgroundResource(R.drawable.button_login);
				}
				else
				{
					done.setEnabled(false);
					done.setBackgroundResource(R.drawable.btn_grey);
				}
			}
		});
		new_pwd_again = (EditText) findViewById(R.id.new_pwd_again);
		new_pwd_again.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
				
			}

			
			@Override
			public void afterTextChanged(Editable s)
			{
				// Mirrors the watcher on new_pwd, so the button state does not depend on which
				// field was edited last.
				verticalPwd = s.toString();
				if (newPwd != null && verticalPwd != null)
				{
					done.setEnabled(true);
					done.setBackgroundResource(R.drawable.button_login);
				}
				else
				{
					done.setEnabled(false);
					done.setBackgroundResource(R.drawable.btn_grey);
				}
			}
		});
		// done is found after the watchers are attached. This works because the watchers only fire
		// on later edits, by which time done is set.
		done = (Button) findViewById(R.id.done);
		done.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
	}

	@Override
	protected void bindListener()
	{
		
	}
	
	private void modifyPwd()
	{
		
		// Uses the application-wide user, so when no user is held there the method stops with a
		// toast and sends nothing.
		if (ShanPaoApplication.sUserInfo == null)
		{
			ToastUtil.showShortToast(ModifyLoginPwdActivity.this, "数据库异常");
		}
		else
		{
			String newPassword = new_pwd.getText().toString();
			// The checks go in order: new password empty, its format, confirmation empty, its
			// format, then equality. The first failure shows its toast and nothing is sent.
			if (Util.strIsEmp(newPassword))
			{
				ToastUtil.showShortToast(this, "新密码不能为空");	
			}
			else if (!VerifyUtils.isRightPassword(newPassword))
			{
				ToastUtil.showShortToast(this, "密码格式不正确");
			}
			else
			{
				String newPasswordAgain = new_pwd_again.getText().toString();
				if (Util.strIsEmp(newPasswordAgain))
				{
					ToastUtil.showShortToast(this, "确认新密码不能为空");	
				}
				else if (!VerifyUtils.isRightPassword(newPasswordAgain))
				{
					ToastUtil.showShortToast(this, "确密码格式不正确");
				}
				else if (!newPasswordAgain.equals(newPassword))
				{
					ToastUtil.showShortToast(this, "两次输入密码格式不一致");
				}
				else
				{
					ModifyPwdRequest bean = new ModifyPwdRequest();
					
					bean.setCmd("userAccount");
					bean.setOpt("changePassword");
					bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
					bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
					// Both texts are read again from the fields; they equal the checked values
					// because nothing runs in between.
					bean.setNew_password(new_pwd.getText().toString());
					bean.setAgain_password(new_pwd_again.getText().toString());
					
					HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(ModifyLoginPwdActivity.this);
					HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);

					Request.getInstance().sendRequest(handler, titleMap, bodyMap, 17);
					ProgressDialogUtil.getInstance().showProgressDialog(ModifyLoginPwdActivity.this, true);
				}
			}
		}
	}
	
	@Override
	protected void handlerMsg(Message msg)
	{
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what)
		{
		case 0:

			String result = msg.obj.toString();

			// 解析并验证头部
			ResponseBean responseBean = Parser.parseResponse(result);

			if (responseBean.getResult().equalsIgnoreCase("10000"))
			{
				switch (msg.arg1)
				{
				case 17:
					
					// The reply carries a user. All stored rows are deleted before it is inserted,
					// so the table ends with that one row, which the size check below needs in
					// order to update sUserInfo.
					UserInfo bean = Parser.parseLogin(responseBean.getData());
					UserInfoDBManage.shareManage(this).deleteAllLog();
					UserInfoDBManage.shareManage(this).insert(bean);
					List<UserInfo> userInfoList = UserInfoDBManage.shareManage(this).find();
					// If the reload does not give exactly one row, sUserInfo keeps its old value,
					// yet the success toast still shows.
					if (userInfoList != null && userInfoList.size() == 1)
					{
						ShanPaoApplication.sUserInfo = userInfoList.get(0);
					}
					Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
					finish();
					break;
				}
			}
			else
			{
				Codes codes = new Codes(this);
				String res = codes.getCodes(responseBean.getResult());
				Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
			}
			break;

		// 600 and 601 are the only what values other than 0 handled here, and each only shows a
		// network error or timeout toast.
		case 600:
			ToastUtil.showShortToast(ModifyLoginPwdActivity.this, "网络错误");
			break;
		case 601:
			ToastUtil.showShortToast(ModifyLoginPwdActivity.this, "网络超时");
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.left_res:
			finish();
			break;
		case R.id.done:
			modifyPwd();
			break;
		default:
			break;
		}
	}
}
