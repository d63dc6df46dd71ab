/*
 * Provides a list item that, when selected, opens the payment activity imported above for the
 * current user.
 */
package app.pay.ui;

import android.content.Context;
import android.content.Intent;

import com.cmcc.migupaysdk.activity.AssetsManageActivity;
import com.cmcc.migupaysdk.activity.UnionPayActivity;

/**
 * 中国银联入口(打开UnionPayActivity)
 */
public final class UnionPayLauncher extends ItemView {

	private AssetsManageActivity activity;
	
	/**
	 * 构造方法
	 * @param activity
	 * @param context
	 * @param titleId
	 * @param bgImageId
	 * @param type
	 */
	public UnionPayLauncher(AssetsManageActivity activity, Context context,
			int titleId, int bgImageId, String type) {
		
		super(context, titleId, bgImageId, type);
		
		this.activity = activity;
	}

	@Override
	public final void select() {
		// 进入中国银联
		Context context = AssetsManageActivity.getContext(activity);
		// Context and user id are both taken from the stored activity; the user id travels to the
		// new activity under the extra key idValue, and the activity passed in at construction
		// starts it.
		Intent intent = new Intent(context, UnionPayActivity.class);
		String userId = AssetsManageActivity.getUserId(activity);
		intent.putExtra("idValue", userId);
		activity.startActivity(intent);
	}
}
