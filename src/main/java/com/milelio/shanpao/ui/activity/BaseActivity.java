/*
 * Base class for the app's screens. On create and on every resume it makes sure a logged-in user
 * is loaded into the static ShanPaoApplication.sUserInfo; if not, it wipes the stored credentials,
 * opens LoginingActivity and broadcasts "home_exit". Subclasses implement initView, initData and
 * bindListener, and they get network replies through handler, which passes each Message to
 * handlerMsg. handlerMsg closes the progress dialog when the pending count runs out, and it logs
 * the user out on result 201009.
 */
package com.milelio.shanpao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserSecretDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.ui.first.LoginingActivity;

import java.util.List;

public abstract class BaseActivity  extends Activity{
	/**
	 * Holds ShanPaoApplication.sUserInfo as taken in onCreate and onResume; it stays null when a
	 * single stored user is not found.
	 */
	protected UserInfo xUserInfo;
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handlerMsg(msg);
		}
	};
	/**
	 * Counts the requests still waiting behind the progress dialog; handlerMsg lowers it once per
	 * reply.
	 */
	protected int pCount = 0;
	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Restores the session from the database only when the static user is missing. Exactly one
		// stored row is accepted; no rows, several rows or a null list force a logout.
		if (ShanPaoApplication.sUserInfo == null) {
			List<UserInfo> das = UserInfoDBManage.shareManage(context).find();
			if (das != null && das.size() == 1) {
				ShanPaoApplication.sUserInfo = das.get(0);
				if (ShanPaoApplication.sUserInfo == null) {
					// This is the same logout path as the else branch: clear the secret with an
					// empty string, delete the user rows, open login and broadcast "home_exit".
					UserSecretDBManage.shareManage(this).update("");
					UserInfoDBManage.shareManage(context).deleteAllLog();
					startActivity(new Intent(context, LoginingActivity.class));
					Intent intent = new Intent();
					intent.setAction("home_exit");
					sendBroadcast(intent);
				} else {
					xUserInfo = ShanPaoApplication.sUserInfo;
				}
			} else {
				UserSecretDBManage.shareManage(this).update("");
				UserInfoDBManage.shareManage(context).deleteAllLog();
				startActivity(new Intent(context, LoginingActivity.class));
				Intent intent = new Intent();
				intent.setAction("home_exit");
				sendBroadcast(intent);
			}
		} else {
			xUserInfo = ShanPaoApplication.sUserInfo;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the onCreate check each time the screen returns, because sUserInfo is static and
		// may be null by then.
		if (ShanPaoApplication.sUserInfo == null) {
			List<UserInfo> das = UserInfoDBManage.shareManage(context).find();
			if (das != null && das.size() == 1) {
				ShanPaoApplication.sUserInfo = das.get(0);
				if (ShanPaoApplication.sUserInfo == null) {
					UserSecretDBManage.shareManage(this).update("");
					UserInfoDBManage.shareManage(context).deleteAllLog();
					startActivity(new Intent(context, LoginingActivity.class));
					Intent intent = new Intent();
					intent.setAction("home_exit");
					sendBroadcast(intent);
				} else {
					xUserInfo = ShanPaoApplication.sUserInfo;
				}
			} else {
				UserSecretDBManage.shareManage(this).update("");
				UserInfoDBManage.shareManage(context).deleteAllLog();
				startActivity(new Intent(context, LoginingActivity.class));
				Intent intent = new Intent();
				intent.setAction("home_exit");
				sendBroadcast(intent);
			}
		} else {
			xUserInfo = ShanPaoApplication.sUserInfo;
		}
	}
    @Override
    protected void onPause() {
    	super.onPause();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 初始化View控件
	 */
	protected abstract void initView();
	
	/**
	 * 初始化View控件数据和程序中的变量
	 */
	protected abstract void initData();
	
	/**
	 * 绑定View控件响应事件
	 */
	protected abstract void bindListener();
	
	protected void showNetRequestDialog(Context context) {
	}
	
	/**
	 * 页面跳转
	 * 
	 * @param clz
	 * @param bundle
	 */
	protected void jumpToPage(Class<?> clz, Bundle bundle, boolean isReturn, int requestCode, boolean isFinish) {
		// A null class makes the call do nothing. requestCode is used only when isReturn is true,
		// and isFinish closes this screen after the new one is started.
		if (clz != null) {
			Intent starter = new Intent();
			starter.setClass(this, clz);
			if (bundle != null) {
				starter.putExtras(bundle);
			}
			if (isReturn) {
				startActivityForResult(starter, requestCode);
			} else {
				startActivity(starter);
			}
			if (isFinish) {
				this.finish();
			}
		}
	}

	protected void jumpToPage(Class<?> clz, Bundle bundle, boolean isFinish) {
		this.jumpToPage(clz, bundle, false, 0, isFinish);
	}

	protected void jumpToPage(Class<?> clz) {
		this.jumpToPage(clz, null, false, 0, false);
	}
	
	/**
	 * Runs for every message on handler. With pCount at 2, the first reply leaves 1 and the dialog
	 * stays open; the next reply makes it 0 and the dialog closes. Negative counts are set back to
	 * 0.
	 */
	protected void handlerMsg(Message msg) {
		pCount--;
		if (pCount <= 0) {
			pCount = 0;
			ProgressDialogUtil.getInstance().closeProgressDialog();
		}
		if (msg != null) {
			// msg.obj must hold the reply JSON. Result 201009 runs the full logout and also
			// finishes this screen.
			String json = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(json);
			if (responseBean.getResult() != null && Integer.valueOf(responseBean.getResult()) == 201009) {
				// 错误码  201009：清除登录信息之后退到登录页面重新登陆
				String res = "";
				UserSecretDBManage.shareManage(this).update(res);
				UserInfoDBManage.shareManage(context).deleteAllLog();
				startActivity(new Intent(context, LoginingActivity.class));
				Intent intent = new Intent();
				intent.setAction("home_exit");
				sendBroadcast(intent);
				finish();
			}
		}
	}
	@Override
	public Resources getResources() {  
		Resources res=super.getResources();    
		// Each call resets a new Configuration to defaults and applies it, so settings such as
		// font scale go back to their default values for this screen's resources.
		Configuration config=new Configuration();      
		config.setToDefaults();    
		res.updateConfiguration(config,res.getDisplayMetrics() );    
		return res;  
	}
}
