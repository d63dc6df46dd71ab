/*
 * Shows the masked phone number of the stored user and can ask the server for a trade-password
 * verification code. onCreate runs initView and then initData, which reads the single user row and
 * writes the masked number into the phone view. getCode sends a Wallet/setDealPasswordGetCode
 * request tagged 34. handlerMsg fills the code field from the reply when the result is 10000, or
 * toasts the Codes message otherwise. In onClick only the back icon triggers an action, and the
 * right header text is hidden.
 */
package com.milelio.shanpao.ui.activity.my;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.GetTradeCodeRequest;
import com.milelio.shanpao.model.response.ModifyPwdGetCodeResponse;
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

import java.util.HashMap;
import java.util.List;

/**
 * 验证码输入界面
 */
public class IdentifyCodeForDeposit extends BaseActivity implements View.OnClickListener
{
	/**
	 * 输入密码
	 */
	private GridPasswordView gpvNormal;
	
	private UserInfo userInfo = null ;

	private TextView phone = null ; 
	/**
	 * 按钮:确定
	 */
	private Button btn_trading_determine;
	/**
	 * 验证码
	 */
	private EditText et_trading_yzm;
	/**
	 * 返回
	 */
	private ImageView back;
	private TextView right;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setup_trading_pwd);

		// initView must run first because initData writes into the phone view it finds.
		initView();
		initData();
	}

	@Override
	protected void initView()
	{
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		right = (TextView) findViewById(R.id.right_txt);
		right.setVisibility(View.GONE);
		phone = (TextView) findViewById(R.id.phone);
		et_trading_yzm = (EditText) findViewById(R.id.et_trading_yzm);
		gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
		btn_trading_determine = (Button) findViewById(R.id.btn_trading_determine);
		btn_trading_determine.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		List<UserInfo> list = UserInfoDBManage.shareManage(this).find();
		// The user is taken only when the table holds exactly one row; otherwise userInfo stays
		// null and a toast reports it.
		if (list != null && list.size() == 1)
		{
			userInfo = list.get(0);
		}
		
		if (userInfo == null)
		{
			ToastUtil.showShortToast(IdentifyCodeForDeposit.this, "数据库异常");
		}
		else
		{
			String phone_number = userInfo.getUser_name();
			if (!Util.strIsEmp(phone_number))
			{
				// Keeps the first three characters and everything from index 7 on, masking four
				// characters, so 12345678901 becomes 123****8901. This expects the name to have at
				// least seven characters.
				phone_number = phone_number.substring(0, 3) + "****" + phone_number.substring(7, phone_number.length());
				phone.setText(phone_number);
			}
		}
	}

	@Override
	protected void bindListener()
	{
		
	}
	
	private void getCode()
	{
		GetTradeCodeRequest bean = new GetTradeCodeRequest();
		
		bean.setCmd("Wallet");
		bean.setOpt("setDealPasswordGetCode");
		// Reads userInfo without a null check, so this expects initData to have found a user.
		bean.setUser_id(userInfo.getUser_id());
		bean.setUser_token(userInfo.getUser_token());

		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);

		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 34);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}
	
	@Override
	protected void handlerMsg(Message msg)
	{
		super.handlerMsg(msg);
		// Closed for every incoming message before the what switch, so the dialog opened in
		// getCode ends whatever the outcome.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what)
		{
		case 0:

			String result = msg.obj.toString();
			Log.d("tag", result);

			// 解析并验证头部
			ResponseBean responseBean = Parser.parseResponse(result);

			if (responseBean.getResult().equalsIgnoreCase("10000"))
			{
				switch (msg.arg1)
				{
				case 34:
					
					// On result 10000 with tag 34, the data part is parsed and its code, if
					// present, is put straight into the code field.
					ModifyPwdGetCodeResponse bean = Parser.parseModifyPwdGetCode(responseBean.getData());
					if (bean != null)
					{
						et_trading_yzm.setText(bean.getCode());
					}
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
		default:
			break;
		}
	}
}
