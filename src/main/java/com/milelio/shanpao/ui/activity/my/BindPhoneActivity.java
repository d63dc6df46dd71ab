/*
 * Binds a new phone number to the logged-in user in two network steps: first an SMS code is
 * requested for the typed number, then the number and code are submitted. Both requests read the
 * user from the global ShanPaoApplication.sUserInfo. handlerMsg handles both replies and tells
 * them apart by the tag in msg.arg1, 18 for the code and 19 for the bind. A code request starts a
 * 60-second resend countdown driven by handlertwo. A successful bind replaces the stored user with
 * the one the server returns, sets a result code chosen by the bind_type extra, and closes the
 * screen.
 */
package com.milelio.shanpao.ui.activity.my;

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

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.BindPhoneGetCodeRequest;
import com.milelio.shanpao.model.request.BindPhoneRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Seconds left before the code can be requested again; set to 60 on each accepted code request
	 * and counted down by handlertwo.
	 */
	private int mIseconds;

	private ImageView back = null;
	private TextView right = null;
	private EditText new_phone = null;
	private EditText code = null;
	private Button getCode = null;
    /**
     * Caller key from the bind_type extra, later compared with three fixed strings to pick the
     * result code.
     */
    private String bind_type = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
        if(getIntent() != null){
            bind_type = getIntent().getStringExtra("bind_type");
        }
        else{
            // This fallback equals none of the three strings compared after a bind, so the screen
            // then finishes without setting a result code, as it also does when the extra is
            // missing and bind_type is null.
            bind_type = "com.milelio.shanpao.ChooseModeOfPayActivity.BindPhoneActivity";
        }
		initView();
	}

	@Override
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

	@Override
	protected void initData() {

	}

	@Override
	protected void bindListener() {

	}

	@Override
	protected void onDestroy() {
		// Pending countdown ticks are dropped so they cannot touch the button after the activity
		// is gone.
		handlertwo.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void getCode() {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
			return;
		}
		if (TextUtils.isEmpty(new_phone.getText().toString())) {
			ToastUtil.showShortToast(this, "手机号码不能为空");
			return;
		}
		
		BindPhoneGetCodeRequest bean = new BindPhoneGetCodeRequest();
		bean.setCmd("userAccount");
		bean.setOpt("bindGetCode");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setBind_phone(new_phone.getText().toString());

		HashMap<String, String> header = RequestDataCreate
				.creataTitleMap(BindPhoneActivity.this);
		HashMap<String, String> data = RequestDataCreate.creataBodyMap(bean);
		Request.getInstance().sendRequest(handler, header, data,
				18);
		ProgressDialogUtil.getInstance().showProgressDialog(
				BindPhoneActivity.this, true);
	}
	
	private void bindPhone(){
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
			return;
		}
		if (TextUtils.isEmpty(new_phone.getText().toString())) {
			ToastUtil.showShortToast(this, "手机号码不能为空");
			return;
		}
		if (TextUtils.isEmpty(code.getText().toString())) {
			ToastUtil.showShortToast(this, "验证码不能为空");
			return;
		}
		
		BindPhoneRequest bean = new BindPhoneRequest();
		bean.setCmd("userAccount");
		bean.setOpt("bindPhone");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setBind_phone(new_phone.getText().toString());
		bean.setCode(code.getText().toString());
		
		HashMap<String, String> header = RequestDataCreate
				.creataTitleMap(BindPhoneActivity.this);
		HashMap<String, String> data = RequestDataCreate.creataBodyMap(bean);
		// Tag 19 marks the bind request; only that reply rewrites the stored user.
		Request.getInstance().sendRequest(handler, header, data,
				19);
		ProgressDialogUtil.getInstance().showProgressDialog(
				BindPhoneActivity.this, true);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			if (responseBean != null) {
				if ("10000"
                        .equalsIgnoreCase(responseBean.getResult())) {
					if (msg.arg1 == 18) {
						ToastUtil
								.showShortToast(
										BindPhoneActivity.this,
										"验证码将以短信的形式发送到您手机，请注意查收！");
						// Timing: the first tick a second later lowers 60 to 59 and shows it, and
						// the 60th tick reaches 0 and re-enables the button. Queued ticks are
						// removed first so only one countdown chain runs if another code reply
						// arrives.
						mIseconds = 60;
						getCode.setEnabled(false);
						handlertwo.removeMessages(0);
						handlertwo.sendEmptyMessageDelayed(0, 1000);
					} else if (msg.arg1 == 19){
						Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
						// The bind reply's data is parsed as a login user and only a user with a
						// positive id is stored; otherwise the toast above is the only effect and
						// the screen stays open.
						UserInfo bean = Parser.parseLogin(responseBean.getData());
						if ((bean != null) && (bean.getUser_id() > 0)) {

							// The table is emptied before the insert so it holds a single row,
							// which the size check below needs before the global user is replaced.
							UserInfoDBManage.shareManage(this).deleteAllLog();
							UserInfoDBManage.shareManage(this).insert(bean);
							List<UserInfo> userInfoList = UserInfoDBManage
									.shareManage(this).find();
							if ((userInfoList != null)
									&& (userInfoList.size() == 1)) {
								ShanPaoApplication.sUserInfo = userInfoList
										.get(0);
							}
                            /**
                             *  设置结果返回码
                             *  ChooseModeOfPayActivity返回码 30003
                             *  MyWalletActivity返回码 30007
                             *  SetofAccountActivity返回码 40001
                             */
                            if("com.milelio.shanpao.ChooseModeOfPayActivity".equals(bind_type)){
                                setResult(30003);
                            }
                            else if("com.milelio.shanpao.MyWalletActivity".equals(bind_type)){
                                setResult(30007);
                            }
                            else if("com.milelio.shanpao.SetofAccountActivity".equals(bind_type)){
                                setResult(40001);
                            }
							finish();
						}
					}
				} else {
					// Failure codes are shown through Codes.Show; a reply that parses to null
					// shows nothing.
					Codes.Show(this, responseBean.getResult());
				}
			}
			break;
		// 600 and 601 show the network_error and connect_error strings; the progress dialog is
		// already closed above for every message.
		case 600:
			ToastUtil.showShortToast(this, getResources().getString(
					R.string.network_error));
			break;
		case 601:
			ToastUtil.showShortToast(this, getResources().getString(
					R.string.connect_error));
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
			bindPhone();
			break;
		case R.id.get_code:
			getCode();
			break;
		}
	}

	// 验证码重发倒计时，每秒一次
	private Handler handlertwo = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The counter drops first, so the label shows the seconds left after this tick; a new
			// tick is queued only while the count is still positive.
			mIseconds--;

			if (mIseconds > 0) {
				getCode.setText(String.format("重新发送(%d)",
						Integer.valueOf(mIseconds)));
				getCode.setEnabled(false);
				handlertwo.sendEmptyMessageDelayed(0, 1000);
			} else {
				getCode.setText("重新发送");
				getCode.setEnabled(true);
			}
		}
	};
}
