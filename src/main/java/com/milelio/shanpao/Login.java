/*
 * Logs in on a background thread and stores the returned user id on the object returned by
 * StepServer.getInstance(). Logout clears the saved phone and open_id in the "shanpao"
 * preferences, then closes that server object if one exists.
 */
package com.milelio.shanpao;

import android.content.Context;
import android.content.SharedPreferences;

import com.milelio.shanpao.net.HttpUtil;

public class Login {	
	//登陆服务器
	public void login(final Context context, final String client_id, final String client_secret, 
			          final String phone) {
		new Thread() {
			public void run() {
				try {
					// Runs off the calling thread because it is a network call; any failure is
					// only printed, and mUserID keeps its previous value.
					final long userID = HttpUtil.login(context, client_id, client_secret, phone);
					// The cast keeps only the low 32 bits of the returned long.
					StepServer.getInstance().mUserID = (int)userID;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	//登出服务器
	public void logout(Context context) {
		//清除用户信息
		SharedPreferences preferences = context.getSharedPreferences("shanpao",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("phone", null);
		editor.putLong("open_id", 0);
		// commit writes synchronously, so the cleared values are stored before the server is
		// closed.
		editor.commit();
		
		StepServer step_server = StepServer.getInstance();		
		if (step_server != null) {
			step_server.close();
		}
	}
	
}
