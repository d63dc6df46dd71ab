/*
 * Final step of binding a bank card. A BindBankCardRequest prepared by the previous screen arrives
 * in the intent, the password typed into the grid is added to it as sec_password, and it is sent
 * with tag 34. handlerMsg closes the progress dialog; on a "10000" result for that tag it returns
 * 10006 to the caller and closes the screen.
 */
package com.milelio.shanpao.ui.activity.my;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.BindBankCardRequest;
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

public class ConfirmTradePWDActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView back;
	private GridPasswordView gpvNormal;
	private UserInfo userInfo = null;
	private String code = null;
	private String deal_password = null;
	private TextView right;
	/**
	 * Request built earlier and passed in as the "BindBankCardRequestNew" serializable extra; this
	 * screen only fills in sec_password.
	 */
	private BindBankCardRequest bean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_trade_pwd);
		if (getIntent() != null) {
			bean = (BindBankCardRequest) getIntent().getSerializableExtra(
					"BindBankCardRequestNew");
		}
		// A missing request only shows a toast: the screen stays open, and setDealPwd later sends
		// nothing.
		if (bean == null) {
			ToastUtil.showShortToast(this, "数据异常");
		}
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		right = (TextView) findViewById(R.id.right_txt);
		right.setOnClickListener(this);
		gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
	}

	@Override
	protected void initData() {
		List<UserInfo> list = UserInfoDBManage.shareManage(this).find();
		// The stored user is accepted only when the database returns exactly one record; zero or
		// several records leave userInfo null and show the toast.
		if (list != null && list.size() == 1) {
			userInfo = list.get(0);
		}
		if (userInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
		}
	}

	@Override
	protected void bindListener() {

	}

	private void setDealPwd() {
		if (bean != null) {
			// Changes the received bean in place, so a retry after a failed reply resends the same
			// request with the latest grid entry.
			bean.setSec_password(gpvNormal.getPassWord());
			HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(this);
			HashMap<String, String> bodyMap = RequestDataCreate
					.creataBodyMap(bean);
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 34);
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		String result;
		// Only what == 0 is handled; any other message type just closes the dialog.
		switch (msg.what) {
		case 0:
			result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				if (msg.arg1 == 34) {
					ToastUtil.showShortToast(this, "绑定银行卡和交易密码设置成功");
					setResult(10006);
					finish();
				}
			} else {
				Codes codes = new Codes(this);
				String res = codes.getCodes(responseBean.getResult());
				Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.right_txt:
			if (Util.strIsEmp(gpvNormal.getPassWord())) {
				ToastUtil.showShortToast(this, "请再次输入交易密码");
			} else if (deal_password != null
					&& !deal_password.equals(gpvNormal.getPassWord())) {
				ToastUtil.showShortToast(this, "两次输入的交易密码不一致");
			} else {
				setDealPwd();
			}
			break;
		}

	}
}
