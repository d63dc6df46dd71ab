/*
 * Base for the app's fragments: on attach and on resume it makes sure a logged-in user is cached
 * in ShanPaoApplication.sUserInfo. It loads that user from the user table, and when none can be
 * adopted it clears stored login data, opens LoginingActivity and broadcasts "home_exit".
 * Subclasses send requests with the shared handler, and each reply arrives in handlerMsg. The base
 * handlerMsg closes the progress dialog and sends the user to login on result 201009. Subclasses
 * supply initView, initData and bindListener and must call them themselves.
 */
package com.milelio.shanpao.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserSecretDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.ui.first.LoginingActivity;

import java.util.List;

/**
 * Fragment的基类，实现Fragment的初始化
 * 
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Root view a subclass inflates in onCreateView; the init methods look up their widgets in it.
	 */
	protected View layout_view = null;
	protected Context context;
	public FragmentManager fragmentManager = null;
	/**
	 * Copy of the cached user taken in onAttach and onResume; it stays null when no single stored
	 * user is found.
	 */
	protected UserInfo xUserInfo;

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the fragment, and every message is passed on to handlerMsg.
	 */
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			handlerMsg(msg);
		}
	};

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void bindListener();

	protected void handlerMsg(Message msg) {
		// pCount counts outstanding replies: each message lowers it and the dialog closes at zero,
		// clamped so it never goes negative, e.g. 0 becomes -1 and is reset to 0.
		pCount--;
		if (pCount <= 0) {
			pCount = 0;
			ProgressDialogUtil.getInstance().closeProgressDialog();
		}

		if (msg != null) {
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// 201009: 登录失效，清除本地登录信息并跳转登录
			if (responseBean.getResult() != null
					&& Integer.valueOf(responseBean.getResult()).intValue() == 201009) {
				// The stored secret, user rows and cached user are all cleared before login
				// starts, so a later onAttach or onResume finds no user.
				UserSecretDBManage.shareManage(context).update("");
				UserInfoDBManage.shareManage(context).deleteAllLog();
				ShanPaoApplication.sUserInfo = null;
				context.startActivity(new Intent(context, LoginingActivity.class));
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		}
	}

	protected int pCount = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		// A stored user is adopted only when the table holds exactly one row; zero rows, several
		// rows or a null list all clear login data, start LoginingActivity and broadcast
		// "home_exit".
		if(ShanPaoApplication.sUserInfo == null) {
			List<UserInfo> userinfo = UserInfoDBManage.shareManage(context).find();
			if(userinfo != null && userinfo.size() == 1){
				ShanPaoApplication.sUserInfo = userinfo.get(0);	
				if(ShanPaoApplication.sUserInfo == null) {
					UserSecretDBManage.shareManage(context).update("");
					UserInfoDBManage.shareManage(context).deleteAllLog();
					startActivity(new Intent(context, LoginingActivity.class));
					
					Intent intent = new Intent();
		            intent.setAction("home_exit");
		            context.sendBroadcast(intent);
				} else {
					this.xUserInfo = ShanPaoApplication.sUserInfo;
				}
			} else {
				UserSecretDBManage.shareManage(context).update("");
				UserInfoDBManage.shareManage(context).deleteAllLog();
				startActivity(new Intent(context, LoginingActivity.class));
				
				Intent intent = new Intent();
	            intent.setAction("home_exit");
	            context.sendBroadcast(intent);
			}
		} else {
			this.xUserInfo = ShanPaoApplication.sUserInfo;
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Same check as onAttach, repeated so a user cleared while this fragment was in the
		// background is noticed on return.
		if(ShanPaoApplication.sUserInfo == null) {
			List<UserInfo> userinfo = UserInfoDBManage.shareManage(context).find();
			if(userinfo != null && userinfo.size() == 1){
				ShanPaoApplication.sUserInfo = userinfo.get(0);
				if(ShanPaoApplication.sUserInfo == null) {
					UserSecretDBManage.shareManage(context).update("");
					UserInfoDBManage.shareManage(context).deleteAllLog();
					startActivity(new Intent(context, LoginingActivity.class));
					Intent intent = new Intent();
		            intent.setAction("home_exit");
		            context.sendBroadcast(intent);
				} else {
					this.xUserInfo = ShanPaoApplication.sUserInfo;
				}
			} else {
				UserSecretDBManage.shareManage(context).update("");
				UserInfoDBManage.shareManage(context).deleteAllLog();
				startActivity(new Intent(context, LoginingActivity.class));
				Intent intent = new Intent();
	            intent.setAction("home_exit");
	            context.sendBroadcast(intent);
			}
		} else {
			this.xUserInfo = ShanPaoApplication.sUserInfo;
		}
	}

}
