/*
 * Activation screen plus the static helpers behind the library's entry points.
 * startMiGuQinGongActivity stores the caller's listener in a static field. It then either reports
 * onHasActivated at once, because a code is already saved in shared preferences, or it launches
 * this activity. On the screen, a code of at least 8 characters enables the submit button, and a
 * submit shows a loading dialog and hands the code to NetworkManager.activateApp with this
 * activity as listener. The result callbacks dismiss the dialog on the UI thread, show a toast and
 * forward to the stored listener, and success also saves the code so later starts skip the screen.
 */
package com.melnevo.miguqingonglib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.melnevo.miguqingonglib.QuickLoadingDialog;
import com.melnevo.miguqingonglib.R;
import com.melnevo.miguqingongsdk.network.http.NetworkManager;
import com.melnevo.miguqingongsdk.network.http.task.OnActivateAppListener;
import com.melnevo.miguqingongsdk.sdk.SettingDP;

/**
 * @brief 激活界面
 * 
 */
public class MiGuQinGongActivity extends Activity implements OnActivateAppListener {
	
	private ImageView qg_active_logo;
	private EditText qg_edt_check;
	private Button qg_btn_active;
	/**
	 * True from a submit until a result callback clears it; while true, further clicks only show a
	 * toast.
	 */
	private boolean isModifying = false;
	private String activeCode;
	/**
	 * Static so the static start method and the activity instance share it; each start call
	 * overwrites it, and every callback acts only when it is non-null.
	 */
	private static OnActivateAppListener activateAppListener;
	
	/**
	 * Set by onError and also read by onHasActivated, so a failure message from earlier in the
	 * same instance is what onHasActivated would show.
	 */
	private String errMessage;
	
	public static final String QG_SHARED_PREFERENCES_NAME = "qg_shared_preferences_name";
	/**
	 * Key of the saved activation code; any non-null value here counts as already activated.
	 */
	public static final String QG_SHARED_PREFERENCES_CHECK_NUM = "qg_shared_preferences_check_num"; 
	
	public static int REQUEST_CODE = 10;
	public static int SUCCESS = 1;
	public static int CHECK_ALREDAY = 0;
	public static String RESUlT = "result";
	public static String CHECK_NUM ="qg_check_num";
	private QuickLoadingDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置屏无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature is requested before setupQgPresetInitView calls setContentView,
		// since Android rejects window features requested after content is set.
		setupQgPresetInitView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back is swallowed, so the user can leave only through the exit button or a successful or
		// already-activated result.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)  
	    	return true;	
		else
			return super.onKeyDown(keyCode, event);
	}
	
	protected void setupQgPresetInitView(){
		setContentView(R.layout.qg_init_preset_qg);
		
		qg_active_logo = (ImageView) findViewById(R.id.qg_logo);
		// Tapping the logo opens a fixed web page in the browser.
		qg_active_logo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String content_url = "http://wap.portal.example/app-free/xq/";
				loadUrlByBrower(MiGuQinGongActivity.this, content_url);
			}
		});				
		qg_edt_check = (EditText) findViewById(R.id.qg_edt_check);
		qg_edt_check.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {	
				
			}			
			@Override
			public void afterTextChanged(Editable s) {	
				// The raw, untrimmed length decides: 7 characters leave the button disabled, 8
				// enable it, and surrounding spaces count here although the click handler trims
				// them.
				String active_code = s.toString();
				
				//check过程
				if(active_code.length() >= 8){
					qg_btn_active.setEnabled(true);
				}else{
					qg_btn_active.setEnabled(false);
				}
			}
		});
		
		qg_btn_active = (Button) findViewById(R.id.qg_check);
		qg_btn_active.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activeCode = qg_edt_check.getText().toString().trim();
				
				if (TextUtils.isEmpty(activeCode)) {
					// 提示输入激活码
					Toast.makeText(getApplicationContext(), "请输入激活码", Toast.LENGTH_SHORT).show();
				} else if (isModifying) {
					// 正在请求
					Toast.makeText(getApplicationContext(), "正在激活，请稍候", Toast.LENGTH_SHORT).show();
				} else {
					// The flag is set before the dialog and request so repeat taps are refused;
					// NetworkManager also ignores the request while another activation is running.
					isModifying = true;
					// 提示正等待，请检查网络状况
					
					dialog = new QuickLoadingDialog(MiGuQinGongActivity.this, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only hides the dialog; the request keeps running and isModifying
							// stays true until a callback arrives.
							dialog.dismiss();
						}
					});
					dialog.setShowWaitPromptMessage(R.string.qg_wait_prompt_for_migu_qingong);
					dialog.show();
					
					// 提交激活请求
					NetworkManager.activateApp(getApplicationContext(), MiGuQinGongActivity.this.activeCode,
							MiGuQinGongActivity.this);
				}
			}
		});
		findViewById(R.id.qg_exit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MiGuQinGongActivity.this.finish();
				// Exiting is the one path in this screen that reports onCancel for a user cancel.
				if(activateAppListener!=null)activateAppListener.onCancel();
			}
		});
		
	}
	
	/**
	 * Returns null when no code has ever been saved.
	 */
	private static String getActiveCode( Context context){
		SharedPreferences share = context.getSharedPreferences(QG_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		String active_code = share.getString(QG_SHARED_PREFERENCES_CHECK_NUM, null);
		return active_code;
	}
	
	private static void setActiveCode(Context context, String code){
		SharedPreferences share = context.getSharedPreferences(QG_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously, so the code is on disk before onSuccess's UI work is
		// posted.
		share.edit().putString( QG_SHARED_PREFERENCES_CHECK_NUM, code ).commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so the dialog does not outlive the activity's window.
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
	}
	
	public static void startMiGuQinGongActivity( Activity context , OnActivateAppListener activateListener){
		String active_code = getActiveCode(context);
		// The listener is stored before branching, so the activity started below reports to it.
		activateAppListener = activateListener;
		// With a saved code the screen is skipped and onHasActivated runs on a new background
		// thread, not the main thread.
		if(active_code != null){
			if(activateAppListener!=null){
				new Thread(new Runnable(){
					@Override
					public void run() {
						activateAppListener.onHasActivated();
					}
				}).start();
			}
		}else if(context != null){
			Intent intent = new Intent();
			intent.setClass(context, MiGuQinGongActivity.class);
			context.startActivity(intent);
		}
	}
	
	public static void validateStart(Activity context){
		SettingDP.pageStartTime(context);
	}
	
	public static void validateStop(Activity context){
		//上报合法性验证接口
		SettingDP.pageExitTime(context);	
		
		// The exit time is recorded before the access report is sent.
		pageAccessReq(context);
	}
	
	/** 上报合法性验证接口 */
	private static void pageAccessReq(Activity context){
		NetworkManager.validateAccess(context);
	}
	
	// 使用浏览器加载URL
	private static void loadUrlByBrower(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// NO_HISTORY keeps the browser page out of the back stack once the user leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		context.startActivity(intent);
	}
	
	@Override
	public void onCancel() {
		// Clears the flag and forwards, but leaves the loading dialog showing.
		isModifying = false;
		if(activateAppListener!=null)activateAppListener.onCancel();
	}

	@Override
	public void onError(String errMsg) {
		errMessage=errMsg;
		isModifying = false;
		// All UI handling is gated on a listener; with none, the dialog stays up and isModifying
		// is the only state reset.
		if(activateAppListener!=null){
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					if(errMessage!=null && errMessage.trim().length()>0)
						Toast.makeText(getApplicationContext(), errMessage, Toast.LENGTH_SHORT).show();
					else 
						Toast.makeText(getApplicationContext(), "激活失败，请稍候再试", Toast.LENGTH_SHORT).show();
				}
			});
			// Called right after posting the runnable, so the listener can run before the toast
			// appears.
			activateAppListener.onError(errMsg);
		}
	}

	@Override
	public void onSuccess() {
		isModifying = false;
		if(activateAppListener!=null){
			// Saving the code first makes the next startMiGuQinGongActivity call skip this screen.
			setActiveCode(MiGuQinGongActivity.this, activeCode);
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					Toast.makeText(getApplicationContext(), "恭喜您，激活成功！", Toast.LENGTH_SHORT).show();
					MiGuQinGongActivity.this.finish();
				}
			});
			// The listener is called on the callback's thread, possibly before the posted finish()
			// runs.
			activateAppListener.onSuccess();
		}
	}

	@Override
	public void onHasActivated() {
		isModifying = false;
		if(activateAppListener!=null){
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					// A message left from an earlier onError takes precedence over the default
					// already-activated text.
					if(errMessage!=null && errMessage.trim().length()>0)
						Toast.makeText(getApplicationContext(), errMessage, Toast.LENGTH_SHORT).show();
					else 
						Toast.makeText(getApplicationContext(), "已激活过", Toast.LENGTH_SHORT).show();
					MiGuQinGongActivity.this.finish();
				}
			});
			activateAppListener.onHasActivated();
		}
	}
	
}
