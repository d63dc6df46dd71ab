/*
 * Closes the dialog on any button press without calling or clearing dialogCallback.
 */
package com.zendarel.utils.adcontrol;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
