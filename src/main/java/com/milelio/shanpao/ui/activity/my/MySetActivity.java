/*
 * Shows the settings screen: it binds a click handler to each row, fills the countdown and voice
 * announcement labels from shared preferences, and marks the update row when the version check
 * says so. Two bottom-sheet picker dialogs are built on first tap and reused to choose the
 * countdown seconds and the announcement mode. Both pickers write their pending choice into the
 * shared field mVC, and each confirm button saves it. Logout sends a request through handler, and
 * handlerMsg clears local user data, broadcasts "home_exit" and closes the screen when the
 * matching reply arrives.
 */
package com.milelio.shanpao.ui.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserSecretDBManage;
import com.milelio.shanpao.db.SqlManage.Model.UserSecret;
import com.milelio.shanpao.ui.setting.AboutShanPaoActivity;
import com.milelio.shanpao.ui.setting.bean.ExitRequestBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import cn.zendarel.library.base.util.VerifyUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.ui.activity.GuideActivity;
import com.milelio.shanpao.common.ui.wheels.DatePicker.NumericWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.OnWheelChangedListener;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;
import com.milelio.shanpao.widget.TipTextView;
import com.milelio.shanpao.widget.UpdateDialog;
import com.milelio.shanpao.common.ui.wheels.wheel.CommonWheel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设置
 */
public class MySetActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView btn_back;
	private Button btn_logout;
	private RelativeLayout rl_user_info, rl_run_countdown, rl_voice_rem,rl_feedback, 
	rl_tel,rl_about,rl_security,rl_help,rl_check_updates;
	
	private TextView tv_run_countdown, tv_voice_rem;
	private TipTextView tv_update;
	private TextView tv_version;
	private Dialog mCountdownDialog;
	
	private Dialog mVoicetypeDialog;
	/**
	 * Default label, replaced in initData through setVoicetype with the stored preference or the
	 * fallback.
	 */
	private String mVoicetype = "每公里播报";
    private int mVoicetypeIndex = 0;
	private ArrayList<String> mVoicetypeArray = new ArrayList<String>();
	/**
	 * Pending selection for whichever picker is open: the countdown seconds as a string, or a
	 * voice type label.
	 */
	private String mVC;
	/**
	 * Shown if the package lookup in compareApkVersion fails before any successful read.
	 */
	private String mNowVersion = "1.0.0";
	
	/**
	 * Default seconds when nothing is stored; initData then reuses the field for the label text.
	 */
	private String mCountdown = "3";
	/**
	 * Zero-based wheel index; the wheel runs from 1 to 60, so index 2 means 3 seconds.
	 */
	private int secIndex;
	/**
	 * Set on confirm so later wheel callbacks stop changing secIndex; reset to false each time the
	 * countdown dialog opens.
	 */
	private boolean secModifyFlag = false;
	/**
	 * Assigned only in createDialog1, so it stays null until the countdown dialog is first built.
	 */
	private WheelView wheel = null;
	
	private Context mContext ;
	private UpdateDialog mUpdate;

    private UserSecret secret;

	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.myframe_set);

        secret = new UserSecret();
		// initView must run first, because initData writes into the text views it looks up.
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		btn_back = (ImageView) findViewById(R.id.left_res);
		btn_logout = (Button) findViewById(R.id.btn_logout);
		btn_back.setOnClickListener(this);
		btn_logout.setOnClickListener(this);
		rl_user_info = (RelativeLayout) findViewById(R.id.rl_user_info);
		rl_run_countdown = (RelativeLayout) findViewById(R.id.rl_run_countdown);
		rl_voice_rem = (RelativeLayout) findViewById(R.id.rl_voice_rem);
		rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
		rl_tel = (RelativeLayout) findViewById(R.id.rl_tel);
		rl_about=(RelativeLayout) findViewById(R.id.rl_about);
		rl_security=(RelativeLayout)findViewById(R.id.rl_security);
		rl_help=(RelativeLayout)findViewById(R.id.rl_help);
		rl_check_updates=(RelativeLayout)findViewById(R.id.rl_check_updates);
		rl_user_info.setOnClickListener(this);
		rl_run_countdown.setOnClickListener(this);
		rl_voice_rem.setOnClickListener(this);
		rl_feedback.setOnClickListener(this);
		rl_tel.setOnClickListener(this);
		rl_about.setOnClickListener(this);
		rl_security.setOnClickListener(this);
		rl_help.setOnClickListener(this);
		rl_check_updates.setOnClickListener(this);
		tv_run_countdown = (TextView) findViewById(R.id.tv_run_countdown);
		tv_voice_rem = (TextView) findViewById(R.id.tv_voice_rem);
		tv_version = (TextView) findViewById(R.id.version);
		tv_update = (TipTextView) findViewById(R.id.tv_update);
	}
	@Override
	protected void initData() {
		// 播报方式
		String[] temp_voicetype = getResources().getStringArray(R.array.voicetype);
		// Copied into a list so setVoicetype can use contains and the voice picker can search by
		// index.
		for (String str : temp_voicetype) {
			mVoicetypeArray.add(str);
		}
		
		compareApkVersion();

		// 倒计时
		String storedCountdown= SharedPreferencesUtils.getSharedPreferences(this, "countdown", mCountdown);
		// Only a numeric value sets secIndex and mVC; otherwise both keep their prior values (0
		// and null on a first run) while the label still shows the raw stored string.
		if(VerifyUtils.isNumberic(storedCountdown)){
			secIndex = Integer.valueOf(storedCountdown)-1;
			mVC = String.valueOf(secIndex+1);
		}
		
		// For example, a stored "5" becomes "5秒".
		mCountdown = "##秒".replace("##", storedCountdown);
		tv_run_countdown.setText(mCountdown);
		
		// 语音播报
		String storedVoicetype= SharedPreferencesUtils.getSharedPreferences(this, "voicetype", mVoicetype);
		// setVoicetype checks the stored value against the array and may rewrite the preference.
		setVoicetype(storedVoicetype);
	}
	/**
	 * Returns the run of ASCII digits at the start of str: "12abc" gives "12", while "abc", "" and
	 * null all give "0". Digits after the first non-digit are ignored, and the result stays a
	 * string.
	 */
	public static String parseInt(String str){  
	    if(str != null){  
	        int i=0, len;  
	        StringBuffer sb = new StringBuffer();  
	        for(i=0,len=str.length();i<len;i++){     
	            if(str.charAt(i)>='0' && str.charAt(i)<='9'){  
	                sb.append(str.charAt(i));  
	            }else{  
	                break;  
	            }  
	        }  
	        if(sb.length() == 0){  
	            sb.append(0);  
	        }  
	        return sb.toString();  
	    }  
	    return "0";  
	}  
	@Override
	protected void bindListener() {
		
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// what 0 carries a server reply in obj; any other what is shown as a toast of obj.
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			// Only result "10000" goes on; any other code is passed to Codes.Show.
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				// 46 is the tag that logout passes to sendRequest.
				if (msg.arg1 == 46) {
                    // Local secret, user rows and the in-memory user are cleared before the
                    // broadcast and finish.
                    UserSecretDBManage.shareManage(this).update("");
                    UserInfoDBManage.shareManage(MySetActivity.this).deleteAllLog();

                    ShanPaoApplication.sUserInfo = null;

                    Intent intent = new Intent();
                    intent.setAction("home_exit");
                    sendBroadcast(intent);
                    finish();

				}
			} else {
				Codes.Show(this, responseBean.getResult());
			}
			break;

		default:
			ToastUtil.showShortToast(this, msg.obj.toString());
			break;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.rl_user_info:
			Intent intent = new Intent(MySetActivity.this,MyProfileActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_run_countdown:{
			secModifyFlag=false;
			// mVC 与语音播报共用，打开前恢复为当前秒数
			mVC = String.valueOf(secIndex+1);
			// Built once and reused; createDialog1 also fills the wheel field used just below.
			if(mCountdownDialog == null){
				mCountdownDialog = createDialog1(mContext,mCountdownClickLis,"秒");
			}
			// Moves the wheel to the saved index so a reopened dialog starts at the current value.
			if(wheel!=null)
			{
			wheel.setCurrentItem(secIndex);
			}
			mCountdownDialog.show();
		}
			break;
		case R.id.rl_voice_rem:{
			
			// Scans from the end, so with duplicate labels the last match wins; if nothing
			// matches, mVC and mVoicetypeIndex keep their previous values.
			for(int i = mVoicetypeArray.size()-1;i>=0;i--){
				String voicetype = mVoicetypeArray.get(i);
				if(voicetype.equals(mVoicetype)){
					mVC = voicetype;
					mVoicetypeIndex = i;
					break;
				}
			}
			
			// The dialog is built only once, so defaultIndex takes effect only on the first open.
			// Later opens move the wheel back to the current setting.
			if(mVoicetypeDialog == null){
				// onPick copies each scrolled value into mVC; nothing is saved until the confirm
				// button.
				mVoicetypeDialog = createDialog(mContext,mVoicetypeClickLis,mVoicetypeArray,mVoicetypeIndex,new CommonWheel.CommonWheelListener() {
					@Override
					public void onPick(int index, String currentValue) {
						mVC = currentValue;
					}
				});
			}else{
				((CommonWheel)mVoicetypeDialog.findViewById(R.id.common_wheel)).setDefaultValue(mVoicetypeIndex);
			}
			mVoicetypeDialog.show();
		}
			break;

		case R.id.rl_feedback:
			Intent intent4 = new Intent(MySetActivity.this,FeedbackActivity.class);
			startActivity(intent4);
			break;
		case R.id.rl_about:
			Intent mIntent1 = new Intent(MySetActivity.this,AboutShanPaoActivity.class);
			startActivity(mIntent1);
			break;
		case R.id.rl_security:
			Intent mIntent2=new Intent(MySetActivity.this,SetofAccountActivity.class);
			startActivity(mIntent2);
			break;
		case R.id.rl_help:
			Intent mIntent3=new Intent(this, GuideActivity.class);
			Bundle mbundle = new Bundle();
			mbundle.putInt("fromWhere", 2);
			mIntent3.putExtras(mbundle);
			startActivity(mIntent3);
			break;
		case R.id.rl_check_updates:
			// Built once; the callback reruns compareApkVersion on a non-empty version to refresh
			// the version label and dot.
			if(mUpdate == null){
				mUpdate = new UpdateDialog(this,new UpdateDialog.UpdateCallBack() {
					
					@Override
					public void updateState(String version) {
						if(version==null||version.length()==0){
							ToastUtil.showShortToast(mContext, "已是最新版");
						}else{
							compareApkVersion();
						}
					}
				});
			}
			mUpdate.requestUpdate(ShanPaoApplication.sUserInfo,true);
			break;
		case R.id.btn_logout:
			// Saved before logout runs, so it is written even when logout returns early for a
			// missing user.
			SharedPreferencesUtils.saveSharedPreferences(mContext, "isThirdLogin","false");
			logout();
			break;
		default:
			break;
		}
	}

	private void logout() {
		// Without a user there is no user id for the request, so a toast is shown and nothing is
		// sent.
		if(ShanPaoApplication.sUserInfo==null){
			Toast.makeText(this, "用户信息获取错误", Toast.LENGTH_SHORT).show();
			return;
		}
		ExitRequestBean bean = new ExitRequestBean();
		bean.setCmd("Public");
		bean.setOpt("loginOut");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 46);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}
    /**
	 * 创建通用滚轮选择对话框
	 */
	private Dialog createDialog(Context context,View.OnClickListener click,ArrayList<String> timelist,int defaultIndex,CommonWheel.CommonWheelListener wheelLis) {
		// Fills the wheel from timelist, selects defaultIndex and attaches wheelLis before the
		// dialog is built. Sure and cancel share click, which tells them apart by view id.
		View view = LayoutInflater.from(context).inflate(R.layout.common_wheel_dialog,null);
		
		CommonWheel wheel = (CommonWheel)view.findViewById(R.id.common_wheel);
		
		TextView sure = (TextView) view.findViewById(R.id.sure);
		sure.setOnClickListener(click);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(click);
		wheel.initView(timelist);	
		wheel.setDefaultValue(defaultIndex);
		wheel.setCommonWheelListener(wheelLis);
		final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		dialog.setContentView(view);
		
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Full screen width in pixels plus bottom gravity makes the dialog span the lower edge of
		// the screen.
		lp.width = context.getResources().getDisplayMetrics().widthPixels;
		lp.alpha = 1f; //透明度
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	
	/**
	 * Same layout setup as createDialog, but it keeps the WheelView in the field wheel so onClick
	 * can reposition it on later opens.
	 */
	private Dialog createDialog1(Context context,View.OnClickListener click,String unit) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_wheel,null);
		
		wheel = (WheelView)view.findViewById(R.id.common_wheel);
		
		TextView sure = (TextView) view.findViewById(R.id.sure);
		sure.setOnClickListener(click);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(click);
		// Values run from 1 to 60, so item index n shows n+1 seconds.
		wheel.setAdapter(new NumericWheelAdapter(1,60 ));
	    wheel.setLabel(unit);
	    wheel.setCurrentItem(secIndex);
		wheel.setCyclic(false);
	    wheel.addChangingListener(changeListener);
		final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		dialog.setContentView(view);
		
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = context.getResources().getDisplayMetrics().widthPixels;
		lp.alpha = 1f; //透明度
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	private OnWheelChangedListener changeListener = new OnWheelChangedListener()
	{

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// While the dialog is open, each scroll updates the pending value: stopping on index 9
			// sets secIndex to 9 and mVC to "10". After confirm, the flag blocks updates until the
			// next open.
			if(!secModifyFlag)
			{
			secIndex = newValue;
			mVC = String.valueOf(secIndex+1);
			}
		}
		
	};
	View.OnClickListener mCountdownClickLis = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Cancel only dismisses; secIndex has already followed the wheel while scrolling.
			case R.id.cancel:
				mCountdownDialog.dismiss();
				break;
			case R.id.sure:
				secModifyFlag = true;
				// mVC comes from the wheel listener or is restored on open; for example, "10"
				// shows "10秒" and saves "10".
				tv_run_countdown.setText(mVC+"秒");
				SharedPreferencesUtils.saveSharedPreferences(mContext, "countdown", mVC);
				mCountdownDialog.dismiss();
				break;
			}
		}
	};
	View.OnClickListener mVoicetypeClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				mVoicetypeDialog.dismiss();
				break;
			case R.id.sure:
				// mVC holds the label from onPick, or the one found when the dialog opened.
				setVoicetype(mVC);
				SharedPreferencesUtils.saveSharedPreferences(mContext, "voicetype", mVC);
				mVoicetypeDialog.dismiss();
				break;
			}
		}
	};
	/**
	 * 设置语音播报
	 * @param voicetype
	 */
	private void setVoicetype(String voicetype){
		// Any string not in R.array.voicetype is replaced by the fixed fallback, and that fallback
		// is written back to preferences.
		if(mVoicetypeArray.contains(voicetype)){
			mVoicetype = voicetype;
		}else{
			mVoicetype = "每分钟播报";
			SharedPreferencesUtils.saveSharedPreferences(mContext, "voicetype", mVoicetype);
		}
		tv_voice_rem.setText(mVoicetype);
	}
	
	
	public void compareApkVersion(){
		PackageManager manager = getPackageManager();
		PackageInfo info;
		try {
			// On NameNotFoundException, mNowVersion keeps its prior value, "1.0.0" on a first
			// call.
			info = manager.getPackageInfo(getPackageName(), 0);
			mNowVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// When no update version is saved, the installed version is used as the default.
		String newVersion = SharedPreferencesUtils.getSharedPreferencesVersion(this, "update_version", mNowVersion);
		tv_version.setText(mNowVersion);
		// The dot is shown only when UpdateDialog.compareApkVersion returns true for the stored
		// and installed versions.
		boolean isF = UpdateDialog.compareApkVersion(newVersion,mNowVersion);
		if(isF){
			tv_update.setDotVisibility(true);
		}else{
			tv_update.setDotVisibility(false);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start and end must pair up; onPause ends the same page name.
		MobclickAgent.onPageStart("MySetActivity"); //统计页面
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MySetActivity");
		MobclickAgent.onPause(this);
	}
}
