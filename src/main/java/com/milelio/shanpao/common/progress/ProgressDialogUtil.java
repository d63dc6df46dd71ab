/*
 * Shows and hides two kinds of progress indicator. The static SimleProgressDialog helpers return a
 * dialog, and the caller passes that same dialog back to close it. An instance holds an
 * SVProgressHUD for messages and a SimleProgressDialog without text, and only one of them is
 * visible at a time. Callers keep the returned instance and pass it to the next showHUD or
 * closeHUD call. All exceptions are printed and swallowed.
 */
package com.milelio.shanpao.common.progress;

import android.content.Context;

import com.bigkoo.svprogresshud.SVProgressHUD;

public class ProgressDialogUtil {
	
	private Context context;
	private SimleProgressDialog dialog;
	private SVProgressHUD hud;
	
	/** 带文字的Dialog */
	public static SimleProgressDialog showProgressDialogMsg(String msg, Context context,boolean needCancle) {
		// Stays null if construction or show throws, so callers may receive null.
		SimleProgressDialog progressDialog = null;
		try {
			progressDialog = new SimleProgressDialog(msg, context,needCancle);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progressDialog;		
	}
	
	/** 不带文字的Dialog */
	public static SimleProgressDialog showProgressDialog(Context context,boolean needCancle) {
		SimleProgressDialog progressDialog = null;
		try {
			progressDialog = new SimleProgressDialog(context,needCancle);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progressDialog;		
	}
	
	/** 关闭Dialog */
	public static void closeProgressDialog(SimleProgressDialog progressDialog) {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 带文字HUD */
	public static ProgressDialogUtil showHUD (String msg, Context context, boolean needCancle, ProgressDialogUtil mProgressDialog){
		try {
			if(mProgressDialog == null){
				mProgressDialog = new ProgressDialogUtil();
			}
			mProgressDialog.context = context;
			if(mProgressDialog.hud == null){
				mProgressDialog.hud = new SVProgressHUD(context);
			}
			if(mProgressDialog.dialog != null){
				mProgressDialog.dialog.dismiss();
			}
			if (mProgressDialog.hud.isShowing()) {
				mProgressDialog.hud.setText(msg);
			} else {
				if(needCancle){
					mProgressDialog.hud.showWithStatus(msg, SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
				}else{
					mProgressDialog.hud.showWithStatus(msg, SVProgressHUD.SVProgressHUDMaskType.Black);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mProgressDialog;
	}
	
	/** 不带文字HUD */
	public static ProgressDialogUtil showHUD (Context context, boolean needCancle, ProgressDialogUtil mProgressDialog){
		try {
			if(mProgressDialog == null){
				mProgressDialog = new ProgressDialogUtil();
			}
			mProgressDialog.context = context;
			if(mProgressDialog.dialog == null){
				mProgressDialog.dialog = new SimleProgressDialog(context,needCancle);
			}
			if(mProgressDialog.hud != null){
				mProgressDialog.hud.dismiss();
			}
			if(!mProgressDialog.dialog.isShowing()){
				mProgressDialog.dialog.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mProgressDialog;
	}
	
	/** 关闭HUD */
	public static ProgressDialogUtil closeHUD(ProgressDialogUtil mProgressDialog){
		if(mProgressDialog != null){
			try {
				// The context check means an instance that never went through showHUD dismisses
				// nothing.
				if(mProgressDialog.context != null && mProgressDialog.hud != null){
					if(mProgressDialog.hud.isShowing()){
						mProgressDialog.hud.dismiss();
					}
				}
				if(mProgressDialog.context != null && mProgressDialog.dialog != null){
					if(mProgressDialog.dialog.isShowing()){
						mProgressDialog.dialog.dismiss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mProgressDialog;
	}
}
