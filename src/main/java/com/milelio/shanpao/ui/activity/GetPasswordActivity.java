/*
 * Password reset screen. The bt_determine button checks the phone, starts a 60-second resend
 * countdown on handlertwo and asks for a lost-password code. The right_txt action checks the phone
 * and new password, then sends a DES-encrypted resetPassword request with the code. Both replies
 * reach handlerMsg and are told apart by msg.arg1: 2 fills the code field with the returned code,
 * and 3 saves the returned user as the only stored row and opens HomeActivity. Failed results are
 * turned into messages through Codes.
 */
package com.milelio.shanpao.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.milelio.shanpao.model.request.GetCodeRequest;
import com.milelio.shanpao.model.request.RegisterRequest;
import com.milelio.shanpao.model.response.GetCodeResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.jni.des.DES;
import com.milelio.shanpao.tool.GsonTools;
import cn.zendarel.library.base.util.VerifyUtils;
import com.milelio.shanpao.common.tools.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class GetPasswordActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = GetPasswordActivity.class.getSimpleName();
	private ImageView back;
	private EditText phoneNumber;
	private EditText verification;
	private TextView nextStep;
	private EditText password;
	private Button bt_determine;
	private TextView tv_protocol;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
			initView();
			initData();
			bindListener();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		nextStep = (TextView) findViewById(R.id.right_txt);
		phoneNumber = (EditText) findViewById(R.id.et_phone);
		verification = (EditText) findViewById(R.id.et_verification);
		password = (EditText) findViewById(R.id.et_newpassword);
		bt_determine = (Button) findViewById(R.id.bt_determine);
	}
	
	@Override
	protected void initData() {
	}
    
	@Override
	protected void handlerMsg(Message msg) {
		// Base handling runs first, including the 201009 logout; this switch then reads the same
		// reply.
		super.handlerMsg(msg);
		switch (msg.what) {
		case 0:
			String json = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(json);
			Log.i(TAG, "handlerMsg -> ResponseBean -> " + responseBean.toString());
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				if (msg.arg1 == 2) {// 获取验证码
					// The code returned by the server is written into the verification input.
					GetCodeResponse bean = Parser.parseGetCode(responseBean.getData());
					if(bean!=null){
						verification.setText(bean.getCode());
					}
				} 
				else if (msg.arg1 == 3) {
					UserInfo bean = Parser.parseLogin(responseBean.getData());
					// Clearing first keeps exactly one user row, which the size check below and
					// BaseActivity expect.
					UserInfoDBManage.shareManage(this).deleteAllLog();
					UserInfoDBManage.shareManage(this).insert(bean);
					List<UserInfo> das = UserInfoDBManage.shareManage(this)
							.find();
					if (das != null && das.size() == 1) {
						ShanPaoApplication.sUserInfo = das.get(0);
					}
					jumpToPage(HomeActivity.class, null, true);
				}
			} else {
				// 根据错误码提示错误信息
				Codes codes = new Codes(this);
				// Codes maps the server result code to the text shown in the toast.
				String res = codes.getCodes(responseBean.getResult());
				Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
			}
			break;
		case 600:
			String errormsg = msg.obj.toString();
			Toast.makeText(this, errormsg, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void bindListener() {
		back.setOnClickListener(this);
		nextStep.setOnClickListener(this);
		bt_determine.setOnClickListener(this);
	}

	/**
	 * Seconds left in the resend countdown; it is reset to 60 on each code request and lowered by
	 * handlertwo.
	 */
	private int mIseconds =60;
	@Override
	public void onClick(View v) {
		// All three fields are read on every click, whichever view was tapped.
		String phone = phoneNumber.getText().toString().trim();
		String code = verification.getText().toString().trim();
		String passWord = password.getText().toString().trim();
		switch (v.getId()) {
		case R.id.left_res:
			this.finish();
			break;
		case R.id.bt_determine:
			// Every branch of this chain ends in break, so the right_txt case below is never
			// reached from here.
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, getResources().getString(R.string.login_username_hint),
						Toast.LENGTH_SHORT).show();
				break;
			} else if (!VerifyUtils.isMobile(phone)) {
				ToastUtil.showLongToast(this, "请输入正确的手机号码");
				break;
			}
			else if (VerifyUtils.isMobile(phone)) {
				mIseconds =60;
				// The button is disabled before the first tick, and the countdown starts one
				// second later.
				bt_determine.setEnabled(false);
				handlertwo.sendEmptyMessageDelayed(0, 1000);
				getVerification(phone);
				break;
			}
		case R.id.right_txt:
			// 忘记密码
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, getResources().getString(R.string.login_username_hint),
						Toast.LENGTH_SHORT).show();
				break;
			}
			else if (TextUtils.isEmpty(passWord)) {
				Toast.makeText(this, getResources().getString(R.string.login_password_hint),
						Toast.LENGTH_SHORT).show();
				break;
			}
			else if(!VerifyUtils.isMobile(phone)){
				ToastUtil.showLongToast(this, "请输入正确的手机号码");
				break;
			}
			else if(!VerifyUtils.isRightPassword(passWord)){
				ToastUtil.showLongToast(this, "密码格式不正确");
				break;
			}
			else if (VerifyUtils.isMobile(phone)&&VerifyUtils.isRightPassword(passWord)) {
				register(phone, code, passWord);
			}
			break;
		default:
			break;
		}
	}

	private void getVerification(String phoneNumber) {
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		GetCodeRequest bean = new GetCodeRequest();
		bean.setCmd("userAccount");
		bean.setOpt("getLostPasswordCode");
		bean.setPhone(phoneNumber);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		// Tag 2 matches the msg.arg1 case 2 in handlerMsg.
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 2);
	}
	
	/**
	 * @param phoneNumber
	 * @param code
	 * @param password
	 */
	private void register(String phoneNumber, String code,
			String password) {
		// Unlike getVerification, this body is built by hand. The request is turned into JSON by
		// GsonTools, DES-encrypted and sent under the single key "APIDATA". If encryption throws,
		// the stack trace is printed and data stays null.
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		RegisterRequest bean = new RegisterRequest();
		bean.setCmd("userAccount");
		bean.setOpt("resetPassword");
		bean.setPhone(phoneNumber);
		bean.setCode(code);
		bean.setPassword(password);
		String data = null;
		try {
			data = DES.encryptDES(GsonTools.getJson(bean));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		HashMap<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("APIDATA", data);
		// Tag 3 matches the reset case in handlerMsg.
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 3);
	}
	/**
	 * 验证码重新发送倒计时
	 */
	private Handler handlertwo = new Handler() {
	
		// Each tick lowers mIseconds and schedules the next one a second later. Starting from 60,
		// the button shows 重新发送(59) down to 重新发送(1). At 0 it reads 重新发送 and is enabled again.
		public void handleMessage(android.os.Message msg) {
			mIseconds--;
			
			if(mIseconds>0){
			((Button) findViewById(R.id.bt_determine)).setText(String.format("重新发送(%d)", mIseconds));
			((Button) findViewById(R.id.bt_determine)).setEnabled(false);
			
			handlertwo.sendEmptyMessageDelayed(0, 1000);
			}
			else{
				((Button) findViewById(R.id.bt_determine)).setText("重新发送");
				((Button) findViewById(R.id.bt_determine)).setEnabled(true);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Removes pending ticks so the countdown stops touching the button once the screen is
		// destroyed.
		handlertwo.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
