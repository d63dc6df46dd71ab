/*
 * Blocking progress dialog that swallows the menu and search keys and lets back close it only when
 * needCancle is true. The message constructor also uses a second style, sets cancelability and
 * shows the given text.
 */
package com.milelio.shanpao.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class SimleProgressDialog extends Dialog {

	private boolean needCancle = false;

	/**
	 * This constructor does not call setCancelable, but back is still gated by needCancle in
	 * onKeyDown.
	 */
	public SimleProgressDialog(Context context, boolean needCancle) {
		super(context, R.style.simple_dialog);
		setContentView(R.layout.frame_layout_simpleprogressdialog);
		this.needCancle =needCancle;
	}

	public SimleProgressDialog(String Msg,Context context,boolean needCancle) {
		super(context, R.style.simple_dialog2);
		setContentView(R.layout.frame_layout_simpleprogressdialog);
		this.needCancle =needCancle;
		setCancelable(needCancle);
		// The text goes into progress_msg in the shared layout.
		TextView textView = (TextView) this.findViewById(R.id.progress_msg);
		textView.setText(Msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			// menu and search keys are swallowed
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// With needCancle false, back is consumed and the dialog stays open.
				if (!needCancle){
			     return	result;
				}
				// After dismiss, the base class still handles the key, and its result is returned.
				dismiss();
			}
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
