/*
 * Second step of entering a deal password: the user re-types a password handed over from the
 * previous screen. The is_set_deal flag on ShanPaoApplication.sUserInfo decides whether the
 * confirm button sends a change request (1) or a first-time set request (2). Both requests are
 * built with RequestDataCreate, sent through Request with a numeric tag, and answered in
 * handlerMsg, which uses msg.arg1 to tell them apart. A successful set also updates the flag and
 * rewrites the stored user record before returning a result code to the caller.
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
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import com.milelio.shanpao.model.request.ChangeDealPWDRequest;
import com.milelio.shanpao.model.request.SetDealPassWordRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;

import java.util.HashMap;

public class ConfirmSetNewDealPWD extends BaseActivity implements
		View.OnClickListener {
	private ImageView back;
	private TextView center = null;
	private TextView hint = null;
	/**
	 * Password typed on the previous screen, read from the "new_password" extra; it is sent as the
	 * new password, while the grid entry on this screen is sent as sec_password.
	 */
	private String new_password = null;
	private GridPasswordView gpvNormal = null;
	/**
	 * Verification code from the "code" extra; only the set flow sends it.
	 */
	private String code = null;
	/**
	 * Holds the "continue" extra as a string; only the exact value "true" lets the set flow skip
	 * the empty-code check.
	 */
	private String _continue;
	private TextView right;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_trade_pwd);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		center = (TextView) findViewById(R.id.center_txt);
		hint = (TextView) findViewById(R.id.hint);
		right = (TextView) findViewById(R.id.right_txt);
		right.setOnClickListener(this);
		gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
	}

	@Override
	protected void initData() {
		// Any extra may be absent, which leaves its field null; the checks in changeDealPassWord
		// and setDealPassWord then stop with a toast.
		if (getIntent() != null) {
			code = getIntent().getStringExtra("code");
			_continue = getIntent().getStringExtra("continue");
		}
		if (getIntent() != null) {
			new_password = getIntent().getStringExtra("new_password");
		}
		// The titles depend on is_set_deal: 1 shows the change wording and 2 the set wording; any
		// other value keeps the layout's default text.
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
		} else {
			if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {// 修改
				hint.setText("请确认交易密码");
				center.setText("修改交易密码");
			} else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {
				hint.setText("请再次输入新交易密码");
				center.setText("设置交易密码");
			}
		}

	}

	/**
	 * Change flow: checks in order that the new password is present, the confirmation is present,
	 * and the confirmation has at least 6 characters, stopping with a toast at the first failure.
	 * Only when all three pass does it build the Wallet/changeDealPassword request.
	 */
	private void changeDealPassWord() {
		if (TextUtil.isEmpty(new_password)) {
			ToastUtil.showShortToast(this, "新交易密码不能为空");
			return;
		} else if (TextUtil.isEmpty(gpvNormal.getPassWord())) {
			ToastUtil.showShortToast(this, "确认交易密码不能为空");
			return;
		} else if (gpvNormal.getPassWord().length() < 6) {
			ToastUtil.showShortToast(this, "确认交易密码不能少于6位");
			return;
		} else {
			ChangeDealPWDRequest bean = new ChangeDealPWDRequest();
			bean.setCmd("Wallet");
			bean.setOpt("changeDealPassword");
			bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			bean.setNew_password(new_password);
			bean.setSec_password(gpvNormal.getPassWord());
			HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(this);
			HashMap<String, String> bodyMap = RequestDataCreate
					.creataBodyMap(bean);
			// Tag 21 is what handlerMsg compares with msg.arg1 to run the change-success branch;
			// the progress dialog opened next is closed there on any reply.
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 21);
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		}
	}

	/**
	 * Set flow: the same checks as the change flow, plus a code check in second place. For
	 * example, continue="true" with no code passes that check and the request goes out with a null
	 * code, while a missing continue with no code stops at the code toast.
	 */
	private void setDealPassWord() {
		if (TextUtil.isEmpty(new_password)) {
			ToastUtil.showShortToast(this, "新交易密码不能为空");
			return;
		} else if (!"true".equals(_continue) && TextUtil.isEmpty(code)) {
			ToastUtil.showShortToast(this, "验证码不能为空");
			return;
		} else if (TextUtil.isEmpty(gpvNormal.getPassWord())) {
			ToastUtil.showShortToast(this, "确认交易密码不能为空");
			return;
		} else if (gpvNormal.getPassWord().length() < 6) {
			ToastUtil.showShortToast(this, "确认交易密码不能少于6位");
			return;
		} else {
			SetDealPassWordRequest bean = new SetDealPassWordRequest();
			bean.setCmd("Wallet");
			bean.setOpt("setDealPassword");
			bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			bean.setDeal_password(new_password);
			bean.setSec_password(gpvNormal.getPassWord());
			bean.setCode(code);
			HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(this);
			HashMap<String, String> bodyMap = RequestDataCreate
					.creataBodyMap(bean);
			// Tag 42 selects the set-success branch in handlerMsg.
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 42);
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Runs before the switch, so the dialog opened by either request closes on success, on a
		// network error, or on any other message.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		String result = msg.obj.toString();
		Log.d("tag", result);
		switch (msg.what) {
		case 0:
			ResponseBean responseBean = Parser.parseResponse(result);
			// Only the result string "10000" counts as success; any other result is turned into a
			// message through Codes and shown as a toast.
			if (responseBean.getResult().equalsIgnoreCase("10000")
					) {
				if (msg.arg1 == 21) {// 修改
					Toast.makeText(this, "交易密码修改成功", Toast.LENGTH_SHORT).show();
					setResult(11003);
					finish();
				} else if (msg.arg1 == 42) {// 设置
					Toast.makeText(this, "交易密码设置成功", Toast.LENGTH_SHORT).show();
					// Marks the password as set in memory, so a later visit to this screen takes
					// the change flow.
					ShanPaoApplication.sUserInfo.setIs_set_deal(1);
					// deleteAllLog runs before insert, so the stored table should end up with this
					// one user record; ConfirmTradePWDActivity and DepositActivity accept the
					// database list only when it has exactly one entry.
					UserInfoDBManage.shareManage(this).deleteAllLog();
					UserInfoDBManage.shareManage(this).insert(
							ShanPaoApplication.sUserInfo);
					// 12001 is returned for a set and 11003 for a change, so the caller can tell
					// the two outcomes apart.
					setResult(12001);
					finish();
				}
			} else {
				Codes codes = new Codes(this);
				String res = codes.getCodes(responseBean.getResult());
				ToastUtil.showShortToast(this, res);
			}
			break;
		case 600:
			Toast.makeText(this, getResources().getString(R.string.network_error),
					Toast.LENGTH_SHORT).show();
			break;
		case 601:
			Toast.makeText(this, getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
			break;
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
		case R.id.right_txt:
			// A null sUserInfo gives no flag to branch on, so nothing is sent; is_set_deal values
			// other than 1 or 2 also send nothing.
			if (ShanPaoApplication.sUserInfo != null) {
				if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {// 修改
					changeDealPassWord();
				} else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {
					setDealPassWord();
				}
			} else {
				ToastUtil.showShortToast(this, "数据库异常");
			}
			break;
		default:
			break;
		}

	}
}
