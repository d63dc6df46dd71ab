/*
 * Login screen that holds two LoginFragment pages in a ViewPager, one for each login mode,
 * switched either through the radio group or by swiping, with a thin bar animated under the tabs.
 * It also starts third-party logins and registration. Results of third-party sign-in arrive as
 * EventBus events on the main thread. thirdDate then posts them, replaces the locally stored user
 * with the returned UserInfo and opens HomeActivity or a fill-in-profile dialog. Touches outside a
 * focused EditText hide the keyboard, and Back has to be pressed twice within 2 seconds to leave.
 */
package com.milelio.shanpao.ui.first.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.login.ThirdLogin;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.common.ui.alertdialog.AlertDialog;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.ui.first.login.bean.WeiXinRequest;
import com.milelio.shanpao.ui.first.login.fragment.LoginFragment;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.first.login.technique.login;
import com.milelio.shanpao.ui.groups.event.EventFinishLogin;
import com.milelio.shanpao.ui.groups.event.EventGetSinaDate;
import com.milelio.shanpao.ui.groups.event.EventGetWXDate;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.setting.MyProfileActivity;
import com.milelio.shanpao.ui.shanpao.adapter.LoginFragmentPagerAdapter;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Mode values start at 1; the page index is the value minus 1, so page 0 is LOGIN_CODE and
	 * page 1 is LOGIN_PHONE.
	 */
	public final static int LOGIN_CODE = 1;
	public final static int LOGIN_PHONE = 2;// 手机号码登录

	private TextView tv_registration, tv_wx, tv_sina;

	private RadioGroup segment_group;
	private RadioButton rb_code, rb_phone;
	private ImageView v_tab;
	/**
	 * offset is one eighth of the screen width and bmpW one quarter; both are set in InitImageView
	 * and used for the tab bar.
	 */
	int offset;
	int bmpW;

	private ViewPager login_viewpage;
	private List<Fragment> fragmentList = null;

	private LoginFragmentPagerAdapter adapter;
	private AlertDialog dlg;
	/**
	 * Used only in onActivityResult, to find the SSO handler that matches a returning request
	 * code.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked first so the same instance is never registered twice; onDestroy unregisters it.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setContentView(R.layout.activity_login_home);
		initView();
		initDate();
		bindListener();
	}

	private void initView() {
		tv_registration = (TextView) findViewById(R.id.tv_registration);
		tv_wx = (TextView) findViewById(R.id.tv_wx);
		tv_sina = (TextView) findViewById(R.id.tv_sina);
		rb_code = (RadioButton) findViewById(R.id.rb_code);
		rb_phone = (RadioButton) findViewById(R.id.rb_phone);
		RadioGroupListener();
		InitImageView();
		initViewPage();
	}

	/** 移动线布局 */
	private void InitImageView() {
		v_tab = (ImageView) findViewById(R.id.v_tab);
		WindowManager wm = this.getWindowManager();
		// Example with a 1080 px wide screen: offset 135 and bar width 270, so the bar runs from
		// 135 to 405 and is centred at 270, the middle of the first of two tabs.
		offset = (wm.getDefaultDisplay().getWidth()) / 8;
		bmpW = (wm.getDefaultDisplay().getWidth()) / 4;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.width = bmpW;
		// The bar is 2 px high; only its horizontal position changes afterwards, through the
		// animation in onPageSelected.
		lp.height = 2;
		lp.setMargins(offset, 0, 0, 0);
		v_tab.setLayoutParams(lp);
	}

	private void RadioGroupListener() {
		segment_group = (RadioGroup) findViewById(R.id.segment_group);
		segment_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_code:
					// Changing the page fires onPageSelected, which sets the radio buttons again;
					// that calls back here with the page already shown, so the loop stops.
					login_viewpage.setCurrentItem(LOGIN_CODE - 1);
					break;
				case R.id.rb_phone:
					login_viewpage.setCurrentItem(LOGIN_PHONE - 1);
					break;
				}
			}
		});
	}

	private void initViewPage() {
		login_viewpage = (ViewPager) findViewById(R.id.login_viewpage);
		fragmentList = new ArrayList<Fragment>();
		LoginFragment code_login = new LoginFragment();
		Bundle codeBundle = new Bundle();
		// Each fragment gets its mode under the key "login_satus"; both pages use the same
		// fragment class.
		codeBundle.putInt("login_satus", LOGIN_CODE);
		code_login.setArguments(codeBundle);

		LoginFragment phone_login = new LoginFragment();
		Bundle phoneBundle = new Bundle();
		phoneBundle.putInt("login_satus", LOGIN_PHONE);
		phone_login.setArguments(phoneBundle);

		fragmentList.add(code_login);
		fragmentList.add(phone_login);

		adapter = new LoginFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
		login_viewpage.setAdapter(adapter);
		login_viewpage.setOnPageChangeListener(this);
		login_viewpage.setCurrentItem(LOGIN_CODE - 1);
	}

	private void initDate() {

	}

	private void bindListener() {
		tv_registration.setOnClickListener(this);
		tv_wx.setOnClickListener(this);
		tv_sina.setOnClickListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Four times offset is half the screen width, the distance between the two tab centres;
		// e.g. 540 px on a 1080 px screen.
		int one = offset * 4;
		Animation animation = null;
		switch (position) {
		case 0:
			rb_code.setChecked(true);
			rb_phone.setChecked(false);
			// Slides the bar from the second tab back to the first; page 1 does the reverse.
			animation = new TranslateAnimation(one, 0, 0, 0);
			break;
		case 1:
			rb_code.setChecked(false);
			rb_phone.setChecked(true);
			animation = new TranslateAnimation(0, one, 0, 0);
			break;
		}
		// Fill-after keeps the bar at the end of the slide, because a view animation leaves the
		// layout margin unchanged, and both slides are measured from the first tab.
		animation.setFillAfter(true);
		animation.setDuration(300);
		v_tab.startAnimation(animation);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_wx:
			// The login for tv_wx only starts when Util.isFastDoubleClick() returns true.
			if (Util.isFastDoubleClick())
				ThirdLogin.wxLogin(context);
			break;
		case R.id.tv_sina:
			ThirdLogin.WeiBo(context);
			break;
		case R.id.tv_registration:
			Intent intent = new Intent(context, RegisterActivity2.class);
			// Tells RegisterActivity2 that it was opened for registration.
			intent.putExtra("is_register", true);
			startActivity(intent);
			break;
		}

	}

	/**
	 * EventBus calls these handlers on the main thread; each one goes on only when the event says
	 * user data was obtained.
	 */
	public void onEventMainThread(EventGetSinaDate event) {
		if (event.is_get_date)
			thirdDate(login.thirtLogin(context, event.userdate));
	}

	public void onEventMainThread(EventGetWXDate event) {
		if (event.is_get_date)
			thirdDate(login.thirtLogin2(context, event.user_date, event.token));
	}

	public void onEventMainThread(EventFinishLogin event) {
		if (event.is_finish_activity) {
			finish();
		}
	}

	/**
	 * Shows a non-cancelable progress dialog, and every callback below closes it.
	 */
	private void thirdDate(WeiXinRequest bean) {
		showProgressDialog(context, false);
		Request.post(context, bean, new ResCallBack<UserInfo>() {
			@Override
			public void onSuccess(UserInfo bean, String responseString) {
				// A null user counts as a server error and leaves the user on this screen.
				if (bean == null) {
					closeProgressDialog();
					Generict.ToastShort(context, getString(R.string.login_server_error));
				} else {
					// A weight or height of 0 is replaced with 67.7 and 169.7 before the user is
					// stored.
					if (bean.getWeight() == 0) {
						bean.setWeight(67.7);
					}
					if (bean.getHeight() == 0) {
						bean.setHeight(169.7);
					}
					// All stored rows are deleted before the insert so the table holds just this
					// user; the global user is set only when exactly one row comes back.
					UserInfoDBManage.shareManage(context).deleteAllLog();
					UserInfoDBManage.shareManage(context).insert(bean);
					List<UserInfo> userInfoList = UserInfoDBManage.shareManage(context).find();
					if (userInfoList != null && userInfoList.size() == 1) {
						ShanPaoApplication.sUserInfo = userInfoList.get(0);
					}
					closeProgressDialog();
					login.updateLastLoginTime(LoginActivity.this);
					// An is_first value of 1 leads to the fill-in-profile dialog; any other value
					// goes straight to HomeActivity.
					if (bean.getIs_first() != 1) {
						Generict.JumpTo(context, HomeActivity.class);
						finish();
					} else
						setDate(bean);
				}
			}

			@Override
			public void onErrCode(String code, String result) {
				closeProgressDialog();
				Codes.Show(context, code);
			}

			@Override
			public void onFailure(int code, String result, Throwable throwable) {
				// A transport failure only closes the progress dialog and shows no message.
				closeProgressDialog();
			}
		});
	}

	private void setDate(UserInfo bean) {
		// The dialog is shown only while the activity is still alive; a finishing activity goes
		// straight to HomeActivity.
		if (!isFinishing()) {
			fillInfoDialog();
		} else {
			Generict.JumpTo(context, HomeActivity.class);
			finish();
		}
	}

	// 完善资料对话框
	private void fillInfoDialog() {
		dlg = new AlertDialog.Builder(context).create();
		// Neither outside touches nor Back close the dialog, so one of its two buttons must be
		// used, and both close this screen.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.show();
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.8f;
		window.setAttributes(lp);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// The content view is set after show(), and the buttons are then looked up on the dialog
		// window, not on the activity.
		window.setContentView(R.layout.layout_fill_info_dialog);
		RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button opens MyProfileActivity with "fillInfo" set to true; the other
				// button opens HomeActivity.
				Intent intent = new Intent(LoginActivity.this, MyProfileActivity.class);
				intent.putExtra("fillInfo", true);
				context.startActivity(intent);
				dlg.dismiss();
				finish();
			}
		});
		RelativeLayout goopen = (RelativeLayout) window.findViewById(R.id.layout_goopen);
		goopen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(LoginActivity.this, HomeActivity.class));
				dlg.dismiss();
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The dialog is dismissed so that a dialog still open does not outlive its activity's
		// window.
		if (dlg != null)
			dlg.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the social SDK's SSO handler for this request code, if there is
		// one, so a third-party authorization can complete.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a press can hide the keyboard; other actions follow the normal window-then-activity
		// dispatch on the last line.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				// The keyboard is hidden, and the same touch is still delivered as usual.
				return super.dispatchTouchEvent(ev);
			}
			// 必不可少，否则所有的组件都不会有TouchEvent了
			if (getWindow().superDispatchTouchEvent(ev)) {
				// The window gets the touch first, and onTouchEvent only gets it when no view
				// consumed it.
				return true;
			}
			return onTouchEvent(ev);
		}
		return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
	}

	/**
	 * Compares the touch position with the focused EditText's rectangle in window coordinates.
	 * Example: a field at (40, 300) of size 1000x120 keeps the keyboard for a touch at (500, 350)
	 * and hides it for one at (500, 500); the inequalities are strict, so a touch on an edge
	 * counts as outside.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		// A null focus or a focused view that is not an EditText never hides the keyboard.
		return false;
	}

	/**
	 * Time of the last Back press that showed the exit hint; it starts at 0, so the first press
	 * always shows the hint.
	 */
	private long currentTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a second press 1500 ms after the hint finishes the activity, while one 2500
			// ms later shows the hint again and resets the time.
			if ((System.currentTimeMillis() - currentTime) > 2000) {
				ToastUtil.showShortToast(context, "再按一次退出程序");
				currentTime = System.currentTimeMillis();
				return true;
			} else
				finish();
		}
		// After finish(), and for every other key, the event still goes on to the superclass.
		return super.onKeyDown(keyCode, event);
	}
}
