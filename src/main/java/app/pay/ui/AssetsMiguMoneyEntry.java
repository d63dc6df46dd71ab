/*
 * When selected, this list entry on the assets screen opens the balance management screen. It
 * copies the user id, bar-code payment settings, password flag, limit and usage figures, account
 * type, free-payment list and activity URL from the owning activity into the launch intent. The
 * activity is stored once at construction and read again on each selection.
 */
package app.pay.ui;

import android.content.Context;
import android.content.Intent;

import com.cmcc.migupaysdk.activity.AssetsManageActivity;
import com.cmcc.migupaysdk.activity.MiguMoneyManageActivity;

import java.io.Serializable;

//"咪咕余额"入口项
public final class AssetsMiguMoneyEntry extends ItemView {
	/**
	 * This is the owning screen. Each extra is read from it inside select(), so the intent carries
	 * its state at the moment of selection.
	 */
	private AssetsManageActivity activity;

	public AssetsMiguMoneyEntry(AssetsManageActivity act, Context context, int nameRes, int iconRes, String param) {
		super(context, nameRes, iconRes, param);
		activity = act;
	}

	@Override
	public final void select() {
		Intent intent = new Intent(AssetsManageActivity.getContext(activity), MiguMoneyManageActivity.class);
		intent.putExtra("entrance", 0);
		intent.putExtra("idValue", AssetsManageActivity.getUserId(activity));
		intent.putExtra("isBarCodePay", AssetsManageActivity.getBarCodePay(activity));
		intent.putExtra("passwdIsExist", AssetsManageActivity.getPasswordExists(activity));
		intent.putExtra("miguBarPayLimit", AssetsManageActivity.getBarPayLimit(activity));
		intent.putExtra("miguBarPayUsed", AssetsManageActivity.getBarPayUsed(activity));
		intent.putExtra("type", AssetsManageActivity.getAccountType(activity));
		// The cast lets putExtra take the list as Serializable; if the list's runtime type is not
		// Serializable, the cast throws ClassCastException.
		intent.putExtra("freePayList", (Serializable) activity.freePayList);
		intent.putExtra("activityUrl", AssetsManageActivity.getActivityUrl(activity));
		AssetsManageActivity.getContext(activity).startActivity(intent);
	}

}
