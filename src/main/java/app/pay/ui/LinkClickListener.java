/*
 * Opens the stored URL with an ACTION_VIEW intent when clicked. If starting the activity throws,
 * for example when no installed app handles the URL, it shows a CustomToast with text from a
 * string resource.
 */
package app.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 链接的点击触发事件监听
 *
 */
final class LinkClickListener implements android.view.View.OnClickListener {

	private String url;

	private Context context;

	LinkClickListener(String url, Context context) {
		super();
		this.url = url;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			new CustomToast(context, context.getString(ResourceLookup.getStringId(context, "union_pay_link_fail_and_check_ie"))).show();
		}
	}
	
}
