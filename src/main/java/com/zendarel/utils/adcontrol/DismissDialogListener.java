/*
 * Button listener that only dismisses the dialog, leaving dialogCallback untouched.
 */
package com.zendarel.utils.adcontrol;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
