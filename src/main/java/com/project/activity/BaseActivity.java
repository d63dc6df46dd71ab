/*
 * Base screen that ties each activity into the application. onCreate records the activity as
 * context, adds it to the application's list, sets up the shared ImageLoader and runs
 * judgeUserInfo, which onResume runs again. judgeUserInfo loads the cached user from the local
 * database or sends the user to login, then copies that user into the given screen. Subclasses
 * call super.onCreate before their own initView, initData and bindListener, so context and
 * xUserInfo are ready for them. onDestroy releases the receiver set through setBroadcastAction and
 * removes the activity from the list.
 */
package com.project.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.progress.ProgressDialogUtil;
import com.milelio.shanpao.common.progress.SimleProgressDialog;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserSecretDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.ui.first.FirstActivity;
import com.milelio.shanpao.ui.first.login.GetPasswordActivity;
import com.milelio.shanpao.ui.first.login.LoginActivity;
import com.milelio.shanpao.ui.first.login.RegisterActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/** 
 * 统一管理Activity的生命周期
 */
public abstract class BaseActivity extends FragmentActivity {
	
	/**
	 * Copy of the static cached user, refreshed by judgeUserInfo on each onCreate and onResume; it
	 * keeps its old value when judgeUserInfo sends the user to login instead.
	 */
	public UserInfo xUserInfo;
	/** 过滤器 **/
	private IntentFilter filter;
	/** 自定义广播 **/
	private MyBaseBroadcastReciver myBroadcastReciver;
	/** 保存需要注册广播的Action **/
	private ArrayList<String> actionList = new ArrayList<String>();
	/** 上下文对象context **/
	protected Context context;
	private SimleProgressDialog mProgressDialog = null;
	private ImageLoaderConfiguration configuration;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	protected ShanPaoApplication mApp;

	/**
	 * 初始化View</br>需要先setContentView();再findViewById();
	 */
	protected abstract void initView();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 绑定监听器
	 */
	protected abstract void bindListener();

	/**
	 * 设置 Broadcast Action</br>
	 * 注意：此方法一次只能绑定一个Action</br>
	 * Action的qualifier应该和包名以及功能吻合。
	 * 
	 * @param action
	 *            Broadcast Action
	 */
	protected void setBroadcastAction(String action) {
		// One receiver and one filter are reused: each call adds its action to the same filter and
		// registers the receiver again with every action added so far.
		if (myBroadcastReciver == null)
			myBroadcastReciver = new MyBaseBroadcastReciver();
		if (filter == null)
			filter = new IntentFilter();
		filter.addAction(action);
		this.registerReceiver(myBroadcastReciver, filter);
	}

	protected class MyBaseBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}
	
	protected void showProgressDialogMsg(String msg, Context context,
			boolean isCancle) {
		// A dialog is created only when none is held, so repeated calls keep the first one;
		// closeProgressDialog clears the field so the next call shows a new one.
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialogUtil.showProgressDialogMsg(msg,
					context, isCancle);
		}
	}

	protected void showProgressDialog(Context context, boolean isCancle) {
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialogUtil.showProgressDialog(context,
					isCancle);
		}
	}

	protected void closeProgressDialog() {
		if (mProgressDialog != null) {
			ProgressDialogUtil.closeProgressDialog(mProgressDialog);
			mProgressDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before judgeUserInfo so that its instanceof checks see this activity's own class.
		context = this;
		mApp = (ShanPaoApplication) getApplication();
		mApp.addActivity(this);
		configuration = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(configuration);
		judgeUserInfo(context, this, null, null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		judgeUserInfo(context, this, null, null);
	}

	@Override
	protected void onDestroy() {
		if (myBroadcastReciver != null)
			this.unregisterReceiver(myBroadcastReciver);
		mApp.removeActivity(this);
		super.onDestroy();
	}
	
	
	public static void judgeUserInfo (Context context,
			BaseActivity baseActivity,
			BaseFragmentActivity baseFragmentActivity,
			com.milelio.shanpao.common.base.BaseFragment baseFragment)
	{
		// The database is consulted only when no user is cached and the caller is not a register,
		// login, password, first or web-view screen; on those screens a missing user is just
		// copied into the targets as null.
		if (ShanPaoApplication.sUserInfo == null
				&& !(context instanceof RegisterActivity)
				&& !(context instanceof LoginActivity)
				&& !(context instanceof GetPasswordActivity)
				&& !(context instanceof FirstActivity)
				&& !(context instanceof MyWebViewActivity))
		{
			List<UserInfo> userInfoList = UserInfoDBManage.shareManage(context).find();
			// Exactly one stored row becomes the cached user; a null list, no rows or several rows
			// (say two) lead to toLogin and a return before any target is assigned.
			if (null != userInfoList && userInfoList.size() == 1)
			{
				ShanPaoApplication.sUserInfo = userInfoList.get(0);
				if (ShanPaoApplication.sUserInfo == null)
				{
					toLogin(context);
					return;
				}
			}else
			{
				toLogin(context);
				return;
			}
		}
		// Each non-null target gets the cached user, so activities, fragment activities and
		// fragments can share this one check by passing null for the others.
		if (baseActivity != null) {
			
			baseActivity.xUserInfo = ShanPaoApplication.sUserInfo;
		}
		if (baseFragmentActivity != null)
		{
			baseFragmentActivity.xUserInfo =ShanPaoApplication.sUserInfo ;
		}
		if (baseFragment != null)
		{
			baseFragment.xUserInfo = ShanPaoApplication.sUserInfo;
		}
	}
	
	
	/**
	 * 登陆过期
	 */
	public static void toLogin(Context context) {
		ShanPaoApplication application = ShanPaoApplication.getInstance();
		UserSecretDBManage.shareManage(application).update("");
		UserInfoDBManage.shareManage(application).deleteAllLog();
		// Without a context the login screen is started from the application, which needs
		// FLAG_ACTIVITY_NEW_TASK because it is not an activity context.
		if (context == null) {
			Intent it = new Intent(application, LoginActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			application.startActivity(it);
		} else {
			Intent it = new Intent(context, LoginActivity.class);
			context.startActivity(it);
			// With a context, login is started from it and a home_exit broadcast goes to any
			// receiver registered on that action.
			Intent exit = new Intent();
			exit.setAction("home_exit");
			context.sendBroadcast(exit);
		}
	}
}
