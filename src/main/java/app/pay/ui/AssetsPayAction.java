/*
 * An ItemView entry whose selection asks AssetsManageActivity to query pay status with the "AP"
 * code and 11, passing the activity given at construction.
 */
package app.pay.ui;

import android.content.Context;

import com.cmcc.migupaysdk.activity.AssetsManageActivity;

public final class AssetsPayAction extends ItemView {

	private AssetsManageActivity activity;
	
	public AssetsPayAction(AssetsManageActivity activity, Context context,
			int ico, int name, String amount) {
		super(context, ico, name, amount);
		this.activity = activity;
	}

	@Override
	public final void select() {
		AssetsManageActivity.queryPayStatus(activity, "AP", 11);
	}

	
}
