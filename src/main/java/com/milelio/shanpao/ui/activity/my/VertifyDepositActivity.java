/*
 * Final step of a cash withdrawal: takes the fee, account and amount from the launching intent,
 * asks for the trading password in a grid view and submits them, with the user's id and token, as
 * one withdrawal request. The user comes from the local user table and is used only when exactly
 * one row exists. A success reply to request 59 returns result 10001 to the caller and closes the
 * screen; any other result shows the message Codes maps it to.
 */
package com.milelio.shanpao.ui.activity.my;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.WithDrawCrashRequestBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.HashMap;
import java.util.List;

/**
 * 提现验证页面
 */
public class VertifyDepositActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView right = null;
	private ImageView back = null;
	private GridPasswordView gpvNormal;

	private UserInfo userInfo = null;
	/**
	 * Stays -1 when the "fee" extra is missing; onClick submits only when it is zero or more.
	 */
	private int fee;
	private String account = null;
	private String crash_num = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vertify_deposit);

		initView();
		initData();
	}

	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		right = (TextView) findViewById(R.id.right_txt);
		right.setOnClickListener(this);
		gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
	}

	protected void initData() {
		if (getIntent() != null) {
			fee = getIntent().getIntExtra("fee", -1);
			account = getIntent().getStringExtra("account");
			crash_num = getIntent().getStringExtra("crash_num");
		}
		List<UserInfo> userInofList = UserInfoDBManage.shareManage(this).find();
		// Zero or several stored users leave userInfo null, which shows the database error here
		// and blocks submission in onClick.
		if (userInofList != null && userInofList.size() == 1) {
			userInfo = userInofList.get(0);
		}
		if (userInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
		}
	}

	@Override
	protected void bindListener() {

	}

	/**
	 * 一次性提现
	 */
	private void withDrawCrash() {
		WithDrawCrashRequestBean c = new WithDrawCrashRequestBean();
		c.setCmd("Wallet");
		c.setOpt("withDrawalCash");
		c.setUser_id(userInfo.getUser_id());
		c.setUser_token(userInfo.getUser_token());
		c.setAccount(account);
		long crash_money = AmountUtil.convertFToLong(crash_num);
		c.setCash_num(crash_money);
		c.setFee(fee);
		// The password is sent exactly as typed in the grid; onClick checks only that it is not
		// empty.
		c.setPay_password(gpvNormal.getPassWord());
		HashMap<String, String> title = RequestDataCreate.creataTitleMap(this);
		HashMap<String, String> body = RequestDataCreate.creataBodyMap(c);
		Request.getInstance().sendRequest(handler, title, body, 59);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}

	@Override
	protected void handlerMsg(final Message msg) {
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		// obj is read for every message type before the switch, so each reply must carry an
		// object.
		String result = msg.obj.toString();
		Log.d("tag", result);
		switch (msg.what) {
		case 0:
			ResponseBean r = Parser.parseResponse(result);
			if ("10000".equalsIgnoreCase(r.getResult())) {
				if (msg.arg1 == 59) {// 一次性提现提交
					ToastUtil.showShortToast(this, "提现成功");
					// Result 10001 tells the caller the withdrawal went through.
					setResult(10001);
					finish();
				}
			} else {
				Codes codes = new Codes(this);
				String res = codes.getCodes(r.getResult());
				ToastUtil.showShortToast(this, res);
			}
			break;
		case 600:
			ToastUtil.showShortToast(this, "网络错误");
			break;
		case 601:
			ToastUtil.showShortToast(this, "网络延时");
			break;
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.right_txt:
			if (userInfo == null) {
				ToastUtil.showShortToast(this, "数据库异常");
			} else {
				// All three intent values must be present (fee not left at -1) before the password
				// is checked; otherwise a data-transfer error toast is shown.
				if (fee >= 0 && account != null && crash_num != null) {
					if (Util.strIsEmp(gpvNormal.getPassWord())) {
						ToastUtil.showShortToast(this, "请输入交易密码");
					} else {
						withDrawCrash();
					}
				} else {
					ToastUtil.showShortToast(this, "数据传递异常");
				}
			}
			break;
		}
	}

}
