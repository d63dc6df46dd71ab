/*
 * Base for FragmentActivity screens: in onCreate and onResume it restores the cached user from the
 * user table into ShanPaoApplication.sUserInfo and xUserInfo. Every startActivity and finish gets
 * a slide animation. Replies sent to baseFragmentHandler reach handlerMsg, which only closes the
 * progress dialog once the pending count reaches zero. Unlike BaseFragment, it does not check for
 * result 201009.
 */
package com.milelio.shanpao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.ui.first.LoginingActivity;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {

	protected FragmentManager fragmentManager = null;
	protected Context context;
	protected UserInfo xUserInfo;
	protected Handler baseFragmentHandler = new Handler() {
		public void handleMessage(Message msg) {
			handlerMsg(msg);
		}
	};

	protected void handlerMsg(Message msg) {
		// The pending count is clamped at zero, so an extra reply cannot push it negative and
		// delay closing the dialog for a later request.
		pCount--;
		if (pCount <= 0) {
			pCount = 0;
			ProgressDialogUtil.getInstance().closeProgressDialog();
		}
	}

	protected int pCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before any content view is set, so subclasses must call
		// super.onCreate before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// When the table does not hold exactly one row, nothing else happens here and xUserInfo
		// stays null. Only a single row that is null triggers the "pwd" reset, the table wipe, the
		// login screen and the "home_exit" broadcast.
		if(ShanPaoApplication.sUserInfo == null) {
			List<UserInfo> userinfo = UserInfoDBManage.shareManage(context).find();
			if(userinfo != null && userinfo.size() == 1){
				ShanPaoApplication.sUserInfo = userinfo.get(0);	
				if(ShanPaoApplication.sUserInfo == null) {
					SharedPreferencesUtils.saveSharedPreferencesLogin(context, "pwd", "");
					UserInfoDBManage.shareManage(context).deleteAllLog();
					startActivity(new Intent(context, LoginingActivity.class));
					
					Intent intent = new Intent();
		            intent.setAction("home_exit");
		            sendBroadcast(intent);
				} else {
					this.xUserInfo = ShanPaoApplication.sUserInfo;
				}
			}
		} else {
			this.xUserInfo = ShanPaoApplication.sUserInfo;
		}
		
	}

	@Override
	public void startActivity(Intent intent) {
		// Every start, including the login redirect above, slides the new screen in from the right
		// while this one stays in place.
		super.startActivity(intent);
		overridePendingTransition(R.anim.frame_anim_base_slide_right_in,
				R.anim.frame_anim_base_slide_remain);
	}

	@Override
	public void finish() {
		// The exit transition is set before super.finish.
		overridePendingTransition(0, R.anim.frame_anim_base_slide_right_out);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the onCreate check, so a user cleared while this screen was hidden is reloaded
		// or redirected on return.
		if(ShanPaoApplication.sUserInfo == null) {
			List<UserInfo> userinfo = UserInfoDBManage.shareManage(context).find();
			if(userinfo != null && userinfo.size() == 1){
				ShanPaoApplication.sUserInfo = userinfo.get(0);	
				if(ShanPaoApplication.sUserInfo == null) {
					SharedPreferencesUtils.saveSharedPreferencesLogin(context, "pwd", "");
					UserInfoDBManage.shareManage(context).deleteAllLog();
					startActivity(new Intent(context, LoginingActivity.class));
					Intent intent = new Intent();
		            intent.setAction("home_exit");
		            sendBroadcast(intent);
				} else {
					this.xUserInfo = ShanPaoApplication.sUserInfo;
				}
			}
		} else {
			this.xUserInfo = ShanPaoApplication.sUserInfo;
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
