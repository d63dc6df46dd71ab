/*
 * Builds a centred toast with a custom view: a background row holding a hidden icon and a message
 * of at most two lines. Sizes are given in dp and converted through DrawableUtils2.dpToPx. The
 * view is built once in the constructor. show creates the Toast on its first call and reuses it
 * afterwards, so later calls redisplay the same view, whose text can be changed through the public
 * messageView.
 */
package app.pay.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class CustomToast {
	private Context context;
	private View rootView;
	private ImageView iconView;
	public TextView messageView;
	public Toast toast;

	public CustomToast(Context context, String str) {
		this.context = context;
		LinearLayout rooLinearLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rooLinearLayout.setLayoutParams(rootParams);
		// 17 is Gravity.CENTER; it centres the row's children here and is used the same way for
		// the icon, the text and the toast below.
		rooLinearLayout.setGravity(17);
		rooLinearLayout
				.setBackgroundResource(
						ResourceLookup.getDrawableId(this.context, "union_pay_shape_toast_bg"));
		// Minimum size of 55 dp by 140 dp keeps a short message from producing a tiny box. The
		// width then grows with the text, up to the 161 dp cap on the message plus 25 dp of
		// padding on each side.
		rooLinearLayout.setMinimumHeight(
				DrawableUtils2.dpToPx(this.context, 55.0F));
		rooLinearLayout.setMinimumWidth(
				DrawableUtils2.dpToPx(this.context, 140.0F));
		rooLinearLayout.setPadding(
				DrawableUtils2.dpToPx(this.context, 25.0F), 0,
						DrawableUtils2.dpToPx(this.context, 25.0F), 0);

		iconView = new ImageView(this.context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		iconParams.gravity = 17;
		iconParams.setMargins(0, 0, 
				DrawableUtils2.dpToPx(this.context, 10.0F), 0);
		iconView.setLayoutParams(iconParams);
		iconView.setBackgroundResource(
				ResourceLookup.getDrawableId(this.context, "icon_bind_success"));
		// 8 is View.GONE, so the icon takes no space and the message sits alone in the centre of
		// the row.
		iconView.setVisibility(8);
		rooLinearLayout.addView(iconView);
		messageView = new TextView(this.context);
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		infoParams.gravity = 17;
		infoParams.setMargins(0, 
				DrawableUtils2.dpToPx(this.context, 8.0F), 0, 
				DrawableUtils2.dpToPx(this.context, 8.0F));
		messageView.setLayoutParams(infoParams);
		messageView.setGravity(17);
		messageView.setMaxLines(2);
		messageView.setMaxWidth(
				DrawableUtils2.dpToPx(this.context, 161.0F));
		messageView.setIncludeFontPadding(false);
		messageView.setTextColor(this.context.getResources().getColor(
				ResourceLookup.getColorId(this.context, "white")));
		// The size is in sp, the default unit of setTextSize.
		messageView.setTextSize(14.0F);
		messageView.setPadding(0, 
				DrawableUtils2.dpToPx(this.context, 7.0F), 0,
				DrawableUtils2.dpToPx(this.context, 7.0F));
		messageView.setText(str);
		rooLinearLayout.addView(messageView);
		rootView = rooLinearLayout;
	}

	public final void show() {
		// The Toast is created once and cached in the field; repeated show calls reuse it with the
		// same root view.
		if (toast == null) {
			toast = new Toast(context);
			toast.setGravity(17, 0, 0);
			// 0 is Toast.LENGTH_SHORT.
			toast.setDuration(0);
			toast.setView(rootView);
		}
		toast.show();
	}
}
