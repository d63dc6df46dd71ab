/*
 * Progress dialog whose back-key behaviour is fixed at construction. With needCancle false, back
 * is swallowed so the dialog stays up; with true, back dismisses it. The second constructor uses
 * another style and puts the given message in the progress_msg text view.
 */
package com.milelio.shanpao.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class SimleProgressDialog extends Dialog {

	private boolean needCancle = false;
	
	public SimleProgressDialog(Context context,boolean  needCancle) {
		super(context, R.style.simple_dialog);
		setContentView(R.layout.frame_layout_simpleprogressdialog);
		this.needCancle = needCancle;
	}

	public SimleProgressDialog(String msg,Context context,boolean  needCancle) {
		super(context, R.style.simple_dialog2);
		setContentView(R.layout.frame_layout_simpleprogressdialog);
		this.needCancle = needCancle;
		TextView textView = (TextView)findViewById(R.id.progress_msg);
		textView.setText(msg);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu and search are always consumed. When needCancle is true, back dismisses the dialog
		// and then still reaches the default handler.
		if (keyCode != KeyEvent.KEYCODE_MENU
				&& keyCode != KeyEvent.KEYCODE_SEARCH) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if(!needCancle){
					return true;
				}else{
					
					dismiss();
				}
			}
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
