package com.library;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cmcc.migusso.sdk.auth.AuthnHelper;
import com.cmcc.migusso.sdk.auth.TokenListener;
import com.cmcc.migusso.sdk.common.BoolCallBack;
import com.cmcc.migusso.sdk.common.ICallBack;
import com.cmcc.migusso.sdk.common.MiguUI;
import com.cmcc.migusso.sdk.common.ThirdEventListener;
import com.cmcc.migusso.sdk.common.TokenProcess;
import com.cmcc.util.ResourceUtil;
import com.zendarel.uem.comm.AgentEngine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the login SDK for a host app. Results go out as OUT_WHAT_* messages on remoteHandler, and
 * the host reports login outcomes back as IN_WHAT_* messages on the Handler that init returns.
 * Every public call except an empty-account token request throws until init has run.
 */
public class MiguAuthAgent {

	//应用的ID和秘钥
	String appId; 
	String appKey;
	Context context;

	AuthnHelper authHelper;
	
	/** 接收输出消息的Handler */
	Handler remoteHandler;
	
	/**
	 * showUpgradeDialog sets this and openLoginActivity clears it. parseToken reads it to choose
	 * between UPGRADE_SUCCESS and UI_SUCCESS.
	 */
	boolean isUpgrade; //是否处于升级过程中

	public static final int OUT_WHAT_THIRD_LOGIN = 1;//请求第三方登录
	
	/**
	 * 自动取token的结果
	 * obj 为token或错误信息
	 */
	public static final int OUT_WHAT_TOKEN_RET_FROM_AUTO_SUCCESS = 2;
	public static final int OUT_WHAT_TOKEN_RET_FROM_AUTO_FAIL = 3;
	public static final int OUT_WHAT_TOKEN_RET_FROM_UI_SUCCESS = 4;
	public static final int OUT_WHAT_LOGIN_ACTIVITY_CANCEL = 5;//登录页面用户取消
	public static final int OUT_WHAT_TOKEN_RET_WHEN_LOGINED_SUCCESS = 6;//已经登录情况下获取token
	public static final int OUT_WHAT_TOKEN_RET_WHEN_LOGINED_FAIL = 7;//同上
	public static final int OUT_WHAT_TOKEN_RET_FROM_UPGRADE_SUCCESS = 8;//升级成功后返回token
	
	
	/** 通知登陆结果 */
	public static final int IN_WHAT_LOGIN_SUCCESS = -1;
	public static final int IN_WHAT_LOGIN_FAIL = -2;
	
	/**
	 * With no Looper argument, this Handler binds to the Looper of the thread that constructs the
	 * agent, so that thread must have one.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Any other what value still calls notifyLoginResult, with an empty JSON object.
			JSONObject jo = new JSONObject();
			try {
				if (msg.what == IN_WHAT_LOGIN_SUCCESS) {
					jo.put("result", true);
				} else if (msg.what == IN_WHAT_LOGIN_FAIL) {
					// SSO state is cleared before the SDK hears of the failure. A null or empty
					// reason is replaced with a default text.
					authHelper.cleanSSO(null);
					jo.put("result", false);
					String ret = (String) msg.obj;
					if (TextUtils.isEmpty(ret)){
						ret = "登录失败";
					}
					jo.put("errorString", ret);
				}
			} catch (JSONException e) {
				// Still try to set result false so the SDK is always notified.
				try {
					jo.put("result", false);
				} catch (JSONException e1) {
				}
			}
			
			authHelper.notifyLoginResult(jo);
		}
	};
	

	
	public Handler init(Context context, Handler remoteHandler,  
			String packagePath, String appId, String appKey, int logoResId, int agreementResId){
		ResourceUtil.setPackageName(packagePath);
		// Keeps the application context, so an Activity passed in is not held.
		this.context = context.getApplicationContext();
		this.remoteHandler = remoteHandler;
		this.appId = appId;
		this.appKey = appKey;
		
		authHelper = new AuthnHelper(this.context);
		MiguUI mu = MiguUI.getInstance();
		mu.setLogo(logoResId); //登录页面logo
		mu.setUserProtocol(agreementResId);
		
		//登录页面中的第三方登录（请求第三方）
		ThirdEventListener thirdListener = new ThirdEventListener(){
			@Override
			public void onCallBack(int what, Context uiContext) {
				
				Message msg = new Message();
				msg.what = OUT_WHAT_THIRD_LOGIN;
				
				// Only SDK codes 1, 2 and 4 are forwarded. Any other code returns without sending
				// a message.
				if (what == 2){
					msg.obj = "WECHAT";
				} else if (what == 1){
					msg.obj = "QQ";
				} else if (what == 4){
					msg.obj = "WEIBO";
				} else {
					return;
				}
				remoteHandler.sendMessage(msg);
			}
		};
		
		// These codes must match the branches in onCallBack, or the button's tap is dropped.
		MiguUI.getInstance().setThirdAuthn(2, thirdListener);
		MiguUI.getInstance().setThirdAuthn(1, thirdListener);	
		MiguUI.getInstance().setThirdAuthn(4, thirdListener);
		
		//登录页面取得token后回调
		authHelper.setTokenProcess(new TokenProcess(){
			@Override
			public JSONObject parseToken(String token) {
				// The raw token is handed to the host. The SDK gets null back.
				Message msg = new Message();
				msg.obj = token;
				if (isUpgrade){
					msg.what = OUT_WHAT_TOKEN_RET_FROM_UPGRADE_SUCCESS;
				} else {
					msg.what = OUT_WHAT_TOKEN_RET_FROM_UI_SUCCESS;
				}
				remoteHandler.sendMessage(msg);
				return null;
			}

			@Override
			public void afterLogin(JSONObject token){}
			
			
		});
		
		return mHandler;
	}
	
	/**
	 * 取已登录的用户的token
	 * @param account 已登录的账号
	 * @return 账号为空时返回false
	 */
	public boolean getTokenByLoginedAccount(final String account){
		// Returns before checkParams, so an empty account gives false even before init.
		if (TextUtils.isEmpty(account)){
			return false;
		}
		
		checkParams();
		
		TokenListener tokenListener = new TokenListener(){

			@Override
			public void onGetTokenComplete(JSONObject token){
				Message msg = new Message();
				try {
					String resultCode = token.getString("resultCode");
					// Only 102000 counts as success. A missing field throws into the catch, which
					// reports failure without clearing SSO.
					if (("102000").equals(resultCode)) {
						msg.what = OUT_WHAT_TOKEN_RET_WHEN_LOGINED_SUCCESS;
						msg.obj = token.getString("token");
					} else {
						authHelper.cleanSSO(null); //取token失败,清除sso
						msg.what = OUT_WHAT_TOKEN_RET_WHEN_LOGINED_FAIL;
						msg.obj = token.getString("resultString");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					msg.what = OUT_WHAT_TOKEN_RET_WHEN_LOGINED_FAIL;
					msg.obj = "Json异常";
				}
				remoteHandler.sendMessage(msg);
			}
		};
		
		//获取token
		authHelper.getAccessToken(appId, appKey, account, "default", tokenListener);
		
		// True only means the request was issued. The result arrives later as a message.
		return true;
	}
	
	/**
	 * 免登录认证
	 * 有移动卡时不显示登录页面直接获取token。
	 * @return 没有移动卡时返回false
	 */
	public boolean autoAuth(){
		checkParams();
		// With no matching SIM, this returns false and no message is ever sent.
		if (Utils.hasCmccNum(context)) {//有移动卡才尝试免登录认证
			TokenListener tokenListener = new TokenListener(){

				@Override
				public void onGetTokenComplete(JSONObject token){
					Message msg = new Message();
					try {
						String resultCode = token.getString("resultCode");
						if (("102000").equals(resultCode)) {
							msg.what = OUT_WHAT_TOKEN_RET_FROM_AUTO_SUCCESS;
							msg.obj = token.getString("token");
						} else {
							authHelper.cleanSSO(null); //取token失败,清除sso
							msg.what = OUT_WHAT_TOKEN_RET_FROM_AUTO_FAIL;
							msg.obj = token.getString("resultString");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = OUT_WHAT_TOKEN_RET_FROM_AUTO_FAIL;
						msg.obj = "Json异常";
					}
					remoteHandler.sendMessage(msg);
				}
			};
			
			//获取token
			authHelper.getAccessToken(appId, appKey, null, "default", tokenListener);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 打开登录页面
	 */
	public void openLoginActivity(){
		checkParams();
		// Tokens from the login page must report UI_SUCCESS, not UPGRADE_SUCCESS.
		isUpgrade = false;
		
		//用户取消登录页面操作回调
		authHelper.setLoginPageCancelBack(new ICallBack(){

			@Override
			public void callback() {
				remoteHandler.sendEmptyMessage(OUT_WHAT_LOGIN_ACTIVITY_CANCEL);
			}
		});

		authHelper.getAccessTokenByCondition(appId, appKey, 2, null, null, null);	
	}
	
	public void startAgentEngine(String mark){
		checkParams();
		AgentEngine.getInstance().start(context, mark);
	}
	
	/**
	 * 界面升级
	 * @param activity
	 * @param contact 要升级的账号
	 */
	public void showUpgradeDialog(Activity activity, String contact){
		checkParams();
		// The upgraded token comes back through parseToken. This flag makes it report
		// UPGRADE_SUCCESS.
		isUpgrade = true;
		
		authHelper.setUpgradeCallBack(new BoolCallBack(){
			@Override
			public void callback(boolean ifBack2Settings) {
			}
		});
		authHelper.showUpgradeDialog(activity,contact);	
	}
	
	
	/**
	 * 检查是否已调用init
	 */
	void checkParams(){
		// IllegalAccessError is an Error, so callers catching only Exception will not catch it.
		if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)){
			throw new IllegalAccessError("请先初始化：init");
		}	
	}
}
