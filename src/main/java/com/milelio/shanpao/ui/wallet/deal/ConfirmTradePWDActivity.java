/*
 * Second step of binding a bank card with a trade password. It receives the partly filled
 * BindBankCardRequest from the previous screen and has the user enter the password again in the
 * grid view. It then submits the whole request to the server. The confirm click writes the grid
 * value into the request's sec_password before sending, and handlerMsg receives the reply; on
 * success it returns result 10006 to the caller and closes.
 */
package com.milelio.shanpao.ui.wallet.deal;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.BindBankCardRequest;
import com.milelio.shanpao.model.response.ResponseBean;

import java.util.HashMap;
import java.util.List;

public class ConfirmTradePWDActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private TextView right;
	private GridPasswordView gpvNormal;
	
	private UserInfo userInfo = null;
	private String code = null;
	private String deal_password = null;
	
	/**
	 * Built by the previous screen with code and deal_password already set; if the extra is
	 * missing it stays null and setDealPwd never sends anything.
	 */
	private BindBankCardRequest bean = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_trade_pwd);
		if(getIntent() != null){
			bean = (BindBankCardRequest) getIntent().getSerializableExtra("BindBankCardRequestNew");
		}
		if(bean == null){
			ToastUtil.showShortToast(this, "数据异常");
		}
		
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		back =(ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		
		right = (TextView) findViewById(R.id.right_txt);
		right.setOnClickListener(this);
		
		gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
	}

	@Override
	protected void initData() {
		// The local user is taken only when exactly one row is stored; zero or several rows leave
		// userInfo null and only show a toast.
		List<UserInfo> list = UserInfoDBManage.shareManage(this).find();
		if(list != null && list.size() == 1){
			userInfo = list.get(0);
		}
		
		if(userInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
		}
	}
	
	private void setDealPwd() {
		if (bean != null) {
			bean.setSec_password(gpvNormal.getPassWord());
			// 请求标题
			HashMap<String, String> title = RequestDataCreate.creataTitleMap(this);
			// 请求主体
			HashMap<String, String> body = RequestDataCreate.creataBodyMap(bean);
			// 发送请求
			Request.getInstance().sendRequest(handler, title, body, 34);
			showProgressDialog(this, true);
		}
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		closeProgressDialog();
		switch (msg.what) {
		case 0:
			String strResponse = msg.obj.toString();
			Log.d("tag", strResponse);
			ResponseBean response = Parser.parseResponse(strResponse);
			// "10000" marks success; any other result code is passed to Codes.Show.
			if (response.getResult().equalsIgnoreCase("10000")) {
				if (msg.arg1 == 34) {
					ToastUtil.showShortToast(this, "绑定银行卡和交易密码设置成功");
					// SetUpTradingPWDActivity waits for 10006 under request 10005, so it can close
					// itself as well.
					setResult(10006);
					finish();
				}
			} else {
				Codes.Show(context, response.getResult());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void bindListener() {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.left_res:
				finish();
				break;
			case R.id.right_txt:
				// An empty grid stops here, so a blank confirmation is never sent.
				if (TextUtils.isEmpty(gpvNormal.getPassWord())) {
					ToastUtil.showShortToast(this, "请再次输入交易密码");
					return;
				}

				if (deal_password != null && !deal_password.equals(gpvNormal.getPassWord())) {
					ToastUtil.showShortToast(this, "两次输入的交易密码不一致");
					return;
				}

				setDealPwd();
			default:
				break;

		}
	}
	
}
