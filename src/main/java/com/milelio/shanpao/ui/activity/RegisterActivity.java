/*
 * Registers a new account with a phone number, an SMS code and a password. onClick checks the
 * input and calls getVerification or register. Each sends a DES-encrypted JSON body tagged 2 or 3,
 * and handlerMsg routes the replies by that tag. A code reply starts a 60-second resend countdown
 * driven by handlertwo and fills in the returned code. A register reply remembers the phone
 * number, saves the parsed user as the only local user row, makes it the app-wide user and opens
 * HomeActivity.
 */
package com.milelio.shanpao.ui.activity;

import android.content.Intent;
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
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.ui.first.LoginingActivity;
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
import com.milelio.shanpao.tool.ProgressDialogUtil;
import cn.zendarel.library.base.util.VerifyUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: RegisterActivity
 * @Description:注册
 * 
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = RegisterActivity.class.getSimpleName();
	private ImageView back;
	private Button bt_register_turn;
	private EditText phoneNumber;
	private EditText verification;
	private EditText password;
	private Button getVerification;
	String loginNum;
	String loginPwd;

	/**
	 * Seconds left on the resend countdown; it is reset to 60 each time a code request succeeds.
	 */
	private int mIseconds = 60;// 调用定时器的时间
	TextView tv_protocol;
	/**
	 * Each message lowers the count and posts itself again one second later while the count stays
	 * above zero. From 60, the first tick shows "重新发送(59)". At zero the button reads "重新发送" and is
	 * enabled again.
	 */
	private Handler handlertwo = new Handler() {// 手机验证码定时器
		public void handleMessage(android.os.Message msg) {

			mIseconds--;
			if (mIseconds > 0) {
				((Button) findViewById(R.id.bt_getVerification))
						.setText(String.format("重新发送(%d)", mIseconds));
				((Button) findViewById(R.id.bt_getVerification))
						.setEnabled(false);
				handlertwo.sendEmptyMessageDelayed(0, 1000);
			} else {
				((Button) findViewById(R.id.bt_getVerification)).setText("重新发送");
				((Button) findViewById(R.id.bt_getVerification))
						.setEnabled(true);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		MobclickAgent.updateOnlineConfig(this); // 友盟

		initView();
		initData();
		bindListener();
	}

	@Override
	protected void initView() {
		tv_protocol = (TextView) findViewById(R.id.tv_protocol);// 跑步协议

		back = (ImageView) findViewById(R.id.left_res);// 返回
		bt_register_turn = (Button) findViewById(R.id.bt_register_turn);// 注册
		phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);// 用户名
		verification = (EditText) findViewById(R.id.et_verification1);// 验证码
		password = (EditText) findViewById(R.id.et_password);// 登录密码
		getVerification = (Button) findViewById(R.id.bt_getVerification);// 获取验证码

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindListener() {
		tv_protocol.setOnClickListener(this);// 跑步协议

		back.setOnClickListener(this);// 返回
		bt_register_turn.setOnClickListener(this);// 注册
		getVerification.setOnClickListener(this);// 获取验证码

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// All three fields are read and trimmed on every click, whichever view was tapped.
		String phone = phoneNumber.getText().toString().trim();
		String code = verification.getText().toString().trim();
		String passWord = password.getText().toString().trim();

		switch (v.getId()) {
		case R.id.tv_protocol:// 跳转到协议
			intent = new Intent(this, MyWebViewActivity.class);
			intent.putExtra("url",
					"http://app.example/Public/accord/enroll.html ");
			startActivity(intent);
			break;

		case R.id.left_res:// 跳转到登录
			intent = new Intent(this, LoginingActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.bt_register_turn:// 注册

			// The register button stops taking clicks while input is checked and the request runs.
			// Each failed check makes it clickable again, as do the reply paths in handlerMsg:
			// error 600, a failure code, or success.
			bt_register_turn.setClickable(false);
			if (TextUtils.isEmpty(phone)) {
				bt_register_turn.setClickable(true);
				Toast.makeText(this,
						getResources().getString(R.string.login_username_hint),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(passWord)) {
				bt_register_turn.setClickable(true);
				Toast.makeText(this,
						getResources().getString(R.string.login_password_hint),
						Toast.LENGTH_SHORT).show();
			} else {
				if (!VerifyUtils.isMobile(phone)) {
					bt_register_turn.setClickable(true);
					ToastUtil.showLongToast(this, "请输入正确的手机号码");
					return;
				} else if (!VerifyUtils.isRightPassword(passWord)) {
					bt_register_turn.setClickable(true);
					ToastUtil.showLongToast(this, "密码格式不正确");
				} else if (VerifyUtils.isMobile(phone)
						&& VerifyUtils.isRightPassword(passWord)) {
					// Phone and password are kept in fields so the success branch of handlerMsg
					// can save the phone number.
					loginPwd = passWord;
					loginNum = phone;
					register(phone, code, passWord);
				}
			}
			break;

		case R.id.bt_getVerification:// 获取验证码
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this,
						getResources().getString(R.string.login_username_hint),
						Toast.LENGTH_SHORT).show();
			} else if (!VerifyUtils.isMobile(phone)) {
				ToastUtil.showLongToast(this, "请输入正确的手机号码");
			} else if (VerifyUtils.isMobile(phone)) {
				getVerification(phone);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 *
	 * @param phoneNumber
	 *            手机号码
	 *
	 */
	private void getVerification(String phoneNumber) {
		// The title map comes from RequestDataCreate. The body holds only the encrypted JSON,
		// under the APIDATA key.
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		GetCodeRequest bean = new GetCodeRequest();
		bean.setCmd("userAccount");
		bean.setOpt("registerGetCode");
		bean.setPhone(phoneNumber);
		String data = null;
		try {
			data = DES.encryptDES(GsonTools.getJson(bean));// 一定要对json加密

		} catch (Exception e) {
			e.printStackTrace();
		}

		HashMap<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("APIDATA", data);

		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				2);
	}

	/**
	 * 注册
	 *
	 * @param phoneNumber
	 *            手机号 code 验证码 password 密码
	 *
	 */
	private void register(String phoneNumber, String code, String password) {
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		RegisterRequest bean = new RegisterRequest();
		bean.setCmd("userAccount");
		bean.setOpt("register");
		bean.setPhone(phoneNumber);
		bean.setCode(code);
		bean.setPassword(password);
		String data = null;
		try {
			data = DES.encryptDES(GsonTools.getJson(bean));// 一定要对json加密

		} catch (Exception e) {
			e.printStackTrace();
		}

		HashMap<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("APIDATA", data);

		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				3);
		// The progress dialog opens after the send. Tag 3 routes the reply to the register branch
		// of handlerMsg.
		ProgressDialogUtil.getInstance().showProgressDialog(RegisterActivity.this,true);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch (msg.what) {
		// 600 carries an error text in obj.
		case 600:
			String error = msg.obj.toString();
			bt_register_turn.setClickable(true);
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
			break;
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);

			Log.i(TAG, "handlerMsg -> ResponseBean -> "
					+ responseBean.getResult());

			String codeStatus = responseBean.getResult();
			if (codeStatus.equalsIgnoreCase("10000")) {
				// Tag 2 is the code request: the countdown restarts at 60, and when the reply
				// parses, the returned code fills the code field.
				if (msg.arg1 == 2) {
					mIseconds = 60;
					handlertwo.sendEmptyMessageDelayed(0, 1000); // 每隔一秒发送一条消息
					GetCodeResponse bean = Parser.parseGetCode(responseBean
							.getData());
					if (bean != null) {
						verification.setText(bean.getCode()); // 获取验证码成功后，自动填入验证码
					}

				} else if (msg.arg1 == 3) {
					ProgressDialogUtil.getInstance().showProgressDialog(RegisterActivity.this, true);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("phone", loginNum);
					// Only the phone number is saved for login; the password is stored as an empty
					// string.
					map.put("pwd", ""); // 不保存密码
					SharedPreferencesUtils.saveSharedPreferencesLogin(
							RegisterActivity.this, map);
					UserInfo bean = Parser.parseLogin(responseBean.getData());
					// 保存用户3个基本信息的数据库
					if (bean.getWeight() == 0) {// 新手默认体重
						bean.setWeight(67.7);
					}
					if (bean.getHeight() == 0) {// 新手默认身高
						bean.setHeight(169.7);
					}
					// All stored rows are deleted before the insert, so the table holds just this
					// user. sUserInfo is set only when exactly one row comes back.
					UserInfoDBManage.shareManage(RegisterActivity.this)
							.deleteAllLog();
					UserInfoDBManage.shareManage(RegisterActivity.this).insert(
							bean);
					List<UserInfo> list = UserInfoDBManage.shareManage(
							RegisterActivity.this).find();
					if (list != null && list.size() == 1) {
						ShanPaoApplication.sUserInfo = list.get(0);
					}
					Intent intent = new Intent();
					intent.setClass(this, HomeActivity.class);
					startActivity(intent);

					bt_register_turn.setClickable(true);

					finish();
				}

			} else {

				// The failure code is turned into text by Codes and shown as a toast.
				bt_register_turn.setClickable(true);
				Codes code = new Codes(RegisterActivity.this);
				String res = code.getCodes(responseBean.getResult());
				Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page and session tracking starts here and ends in onPause.
		MobclickAgent.onPageStart("RegisterActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisterActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Pending countdown messages are removed before the activity is destroyed, so handlertwo
		// stops updating its button.
		handlertwo.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
