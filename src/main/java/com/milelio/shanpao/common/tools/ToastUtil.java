/*
 * Shows toasts in short, long or centered form, from either a string or a string resource id.
 * String variants do nothing for a null context or for null or empty text. show uses the
 * application instance as its context, and showInThread hands the call to HandlerUtils.post rather
 * than showing it on the calling thread.
 */
package com.milelio.shanpao.common.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.milelio.shanpao.ShanPaoApplication;

/**
 * 功能描述：吐司辅助类<br> 
 */
public class ToastUtil {
	public static void showShortToast(Context context,String msg){
		if(context!=null && !TextUtils.isEmpty(msg)){
			Toast myToast = Toast.makeText(context,msg,Toast.LENGTH_SHORT);
			myToast.setDuration(Toast.LENGTH_SHORT);
			myToast.setText(msg);
			myToast.show();
		}
	}
	
	public static void showLongToast(Context context,String msg){
		if(context!=null && !TextUtils.isEmpty(msg)){
			Toast myToast = Toast.makeText(context,msg,Toast.LENGTH_LONG);
			myToast.setDuration(Toast.LENGTH_LONG);
			myToast.setText(msg);
			myToast.show();
		}
	}
	
	public static void showShortToast(Context context,int msg_id){
		if(context!=null){
			// Id variants check only the context. An id with no string resource makes makeText
			// throw Resources.NotFoundException.
			Toast myToast = Toast.makeText(context,msg_id,Toast.LENGTH_SHORT);
			myToast.setDuration(Toast.LENGTH_SHORT);
			myToast.setText(msg_id);
			myToast.show();
		}
	}
	
	public static void showLongToast(Context context,int msg_id){
		if(context!=null){
			Toast myToast = Toast.makeText(context,msg_id,Toast.LENGTH_LONG);
			myToast.setDuration(Toast.LENGTH_LONG);
			myToast.setText(msg_id);
			myToast.show();
		}
	}


	
	public static void showCenterToast(Context context,String msg){
		if(context!=null && !TextUtils.isEmpty(msg)){
			Toast myToast = Toast.makeText(context,msg,Toast.LENGTH_LONG);
			myToast.setDuration(Toast.LENGTH_LONG);
			myToast.setGravity(Gravity.CENTER, 0, 0); 
			myToast.setText(msg);
			myToast.show();
		}
	}
	
	public static void showCenterToast(Context context,int msg_id){
		if(context!=null){
			Toast myToast = Toast.makeText(context,msg_id,Toast.LENGTH_LONG);
			myToast.setDuration(Toast.LENGTH_LONG);
			myToast.setGravity(Gravity.CENTER, 0, 0); 
			myToast.setText(msg_id);
			myToast.show();
		}
	}


	/**
	 * Uses the application instance, so it works without an Activity context. Empty text is
	 * skipped, as in the other string variants.
	 */
	public static void show(String msg) {
		if (!TextUtils.isEmpty(msg))
			Toast.makeText(ShanPaoApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}
	public static void show(int msg_id) {
		Toast.makeText(ShanPaoApplication.getInstance(), msg_id, Toast.LENGTH_SHORT).show();
	}

	public static void showInThread(final String msg){
		HandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				// Runs when HandlerUtils delivers the posted runnable, and reuses show's
				// empty-text check.
				ToastUtil.show(msg);
			}
		});
	}

}
