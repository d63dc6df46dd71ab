/*
 * Launch screen that logs the user in automatically. onCreate reads the first stored UserSecret,
 * and initData then picks a path. A stored phone and password send a login request; an
 * "isThirdLogin" flag of "true" sends a WeiXin third-party login; otherwise loginhandler waits two
 * seconds and opens the guide or login screen. Replies reach handlerMsg, which saves the user and
 * opens HomeActivity, or else falls back to LoginingActivity. Each jump finishes this screen.
 */
package com.milelio.shanpao.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.first.LoginingActivity;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserSecretDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.db.SqlManage.Model.UserSecret;
import com.milelio.shanpao.ui.first.login.bean.LoginRequest;
import com.milelio.shanpao.ui.first.login.bean.WeiXinRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;

import java.util.HashMap;
import java.util.List;

public class FirstActivity extends BaseActivity {
	private static final String TAG = FirstActivity.class.getSimpleName();
	private Context context;
	private boolean isFirst = true;
	/**
	 * Holds the first row of the UserSecret table, or null when find returns nothing; initData
	 * branches on it.
	 */
	private UserSecret secret = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<UserSecret> das = UserSecretDBManage.shareManage(this).find();
		if (das != null && das.size() > 0) {
			secret = das.get(0);
		}
		context = this;
		initData();
	}

	@Override
	protected void handlerMsg(Message msg) {
		// The base handler runs first, so the progress count drops, and a 201009 result has
		// already started the logout before this switch runs.
		super.handlerMsg(msg);
		String json = null;
		ResponseBean responseBean;
		switch (msg.what) {
		case 0:
			json = msg.obj.toString();
			responseBean = Parser.parseResponse(json);
			Log.d("tag", new StringBuilder(String.valueOf(json)).toString());
			// Only result "10000" counts as success; any other result opens the login screen.
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				if (msg.arg1 == 1) {// 登录
					if (responseBean.getData() != null) {
						UserInfo bean = Parser.parseLogin(responseBean.getData());
						// 体重和身高不能为0
						if (bean.getWeight() == 0) {
							// These are the default values used when the server returns 0: weight
							// 67.7 and height 169.7.
							bean.setWeight(67.7);
						}
						if (bean.getHeight() == 0) {
							bean.setHeight(169.7);
						}
						// Deleting before inserting leaves one row, which is the size the check
						// below and BaseActivity require.
						UserInfoDBManage.shareManage(this).deleteAllLog();
						UserInfoDBManage.shareManage(this).insert(bean);
						List<UserInfo> das = UserInfoDBManage.shareManage(this).find();
						if (das != null && das.size() == 1) {
							ShanPaoApplication.sUserInfo = das.get(0);
						}
						jumpToPage(HomeActivity.class, null, true);
					}
				}
			} else {
				jumpToPage(LoginingActivity.class, null, true);
			}
			break;
		// Code 600 carries error text in msg.obj and 601 shows the connect_error string; both end
		// on the login screen.
		case 600:
			String errormsg = msg.obj.toString();
			Toast.makeText(this, errormsg, Toast.LENGTH_SHORT).show();
			jumpToPage(LoginingActivity.class, null, true);
			break;
		case 601:
			Toast.makeText(this, getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
			jumpToPage(LoginingActivity.class, null, true);
			break;
		default:
			break;
		}
	}

	private SharedPreferencesUtils SharedPreferencesUtils() {
		return null;
	}
	
	private void login() {
		LoginRequest bean = new LoginRequest();
		bean.setCmd("userAccount");
		bean.setOpt("login");
		bean.setPhone(secret.getAccount());
		bean.setPassword(secret.getPassword());
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		// The trailing 1 matches the msg.arg1 value that handlerMsg checks for the login reply.
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 1);
	}
	
	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		// With no stored secret, or with an empty account or password and no third-party flag, the
		// delayed path runs after 2000 ms.
		if (secret == null) {
			loginhandler.sendMessageDelayed(new Message(), 2000L);
		} else {
			if (!TextUtil.isEmpty(secret.getAccount()) && !TextUtil.isEmpty(secret.getPassword())) {
				login();
			} else if (SharedPreferencesUtils.getSharedPreferences(this, "isThirdLogin").equals("true")) {
				loginWeiXin();
			} else {
				loginhandler.sendMessageDelayed(new Message(), 2000L);
			}
		}
	}

	private void loginWeiXin() {
		WeiXinRequest bean = new WeiXinRequest();
		bean.setCmd("userAccount");
		bean.setOpt("thirdLogin");
		// Third-party type 1. The uuid, token, avatar, nickname and sex are read from shared
		// preferences.
		bean.setThird_type(1);
		bean.setUuid(SharedPreferencesUtils.getSharedPreferences(context, "uuid"));
		bean.setThird_token(SharedPreferencesUtils.getSharedPreferences(context, "third_token"));
		bean.setAvatar_src(SharedPreferencesUtils.getSharedPreferences(context, "avatar_src"));
		bean.setNick_name(SharedPreferencesUtils.getSharedPreferences(context, "nick_name"));
		bean.setSex(SharedPreferencesUtils.getSharedPreferences(context, "sex"));
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		// Uses the same tag 1 as login(), so both replies take the same branch in handlerMsg.
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 1);
	}
	
	Handler loginhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			/**
			 * 判断是不是第一次进来 true第一次进来 false不是
			 */
			String isFirstStart=SharedPreferencesUtils.getSharedPreferences(context, "firstStart","true");
			// "firstStart" reads as "true" when the key was never written, so that case goes to
			// GuideActivity with fromWhere 1; otherwise the login screen opens.
			if ("true".equals(isFirstStart)) {
				Bundle bundle = new Bundle();
				bundle.putInt("fromWhere", 1);
				jumpToPage(GuideActivity.class, bundle, true);
			} else {
				jumpToPage(LoginingActivity.class, null, true);
			}
		}
	};

	@Override
	protected void bindListener() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// JPush onResume here is paired with JPushInterface.onPause in onPause below.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
