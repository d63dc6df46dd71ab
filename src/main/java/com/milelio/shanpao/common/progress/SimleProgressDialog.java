/*
 * Full-screen progress dialog that the user cannot cancel by touching outside it or, unless
 * needCancle is set, with the back key. One constructor shows no text; the other uses a second
 * style and puts the message in progress_msg.
 */
package com.milelio.shanpao.common.progress;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class SimleProgressDialog extends Dialog {
	
	private boolean needCancle=false;
	TextView textView;
	
	public SimleProgressDialog(Context context,boolean needCancle) {
		super(context, R.style.simple_dialog);
		setContentView(R.layout.frame_layout_simpleprogressdialog);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		this.needCancle=needCancle;
	}

	public SimleProgressDialog(String msg, Context context,boolean needCancle) {
		super(context, R.style.simple_dialog2);
		setContentView(R.layout.frame_layout_simpleprogressdialog);
		this.needCancle=needCancle;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		textView = (TextView)findViewById(R.id.progress_msg);
		textView.setText(msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
		case KeyEvent.KEYCODE_MENU:
			return true;
		case KeyEvent.KEYCODE_BACK:
			if(!needCancle){
				return true;	
			}
			dismiss();
			// falls through to the default handling after dismissing
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
