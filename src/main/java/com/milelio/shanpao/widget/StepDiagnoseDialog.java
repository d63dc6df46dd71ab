/*
 * Wraps a centred dialog that neither Back nor an outside touch can cancel; its cancel button
 * calls the listener and then dismisses it. After dismissal onDismiss clears mDialog, so showing
 * or dismissing through this object does nothing.
 */
package com.milelio.shanpao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;

public class StepDiagnoseDialog implements DialogInterface.OnDismissListener{

	private Dialog mDialog;
	private Context mContext;

	public StepDiagnoseDialog(Context context, final DiaglogOnClickListener listener) {
		mContext = context;
		mDialog = DialogUtils.getCenterDialog(context, R.layout.step_diagnose_dialog);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);
		View finish = mDialog.findViewById(R.id.cancel);
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialog != null) {
					// listener must not be null; it runs while the dialog is still showing.
					listener.onclick();
					mDialog.dismiss();
				}
			}
		});
		mDialog.setOnDismissListener(this);
	}
	
	public void showStepDiagnoseDialog(){
		if(mDialog != null){
			mDialog.show();
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		mDialog = null;
	}
	
	public void dissmissDialog() {
		if(mDialog != null) {
			mDialog.dismiss();
		}
	}
	
	public interface DiaglogOnClickListener{
		public void onclick();
	}
}
