/*
 * Wraps one option row. It holds icon and name resource ids plus a type string, and inflates the
 * row's view the first time getView is called. select and the setters act on the inflated views
 * and do nothing until getView has run, because each checks its view for null first. The row wires
 * its own click to select. select only sets the selected state; nothing in this class clears it.
 */
package app.pay.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemView {
	private Context context;
	private int iconRes;
	private int nameRes;
	private View rootView;
	private LinearLayout discountLayout;
	private ImageView checkIcon;
	private TextView valueText;
	private TextView discountText;
	private View dividerView;
	private String type;

	public ItemView(Context context, int icon, int res, String type) {
		this.context = context;
		iconRes = icon;
		nameRes = res;
		this.type = type;
	}

	public void select() {
		if (rootView != null) {
			rootView.setSelected(true);
			checkIcon.setSelected(true);
		}
	}

	/**
	 * b is unboxed, so it must not be null once the divider view exists.
	 */
	public final void setDividerVisible(Boolean b) {
		if (dividerView != null && b) {
			dividerView.setVisibility(View.VISIBLE);
		} else if (dividerView != null)
			dividerView.setVisibility(View.GONE);
	}

	public final void setValue(String a) {
		if (valueText == null)
			return;
		valueText.setText(a);
	}

	public final void setValueColor(int color) {
		if (valueText == null)
			return;
		valueText.setTextColor(color);
	}

	public final View getView() {
		if (rootView == null) {
			Context context = this.context;
			String type = this.type;
			int rootId = -1;
			// Maps type to a layout: pay, charge and repay share pay_migu_pay_item, and asset uses
			// union_pay_item_assets_type. Each case is the String.hashCode of one type, confirmed
			// by equals.
			switch (type.hashCode()) {
			case -1361632588:
				if (type.equals("charge")) {
					rootId = 1;
				}
				break;
			case 110760:
				if (type.equals("pay")) {
					rootId = 0;
				}
				break;
			case 93121264:
				if (type.equals("asset")) {
					rootId = 3;
				}
				break;
			case 108401045:
				if (type.equals("repay")) {
					rootId = 2;
				}
				break;
			default:
				break;
			}
			switch (rootId) {
			case 0:
			case 1:
			case 2:
				rootId = ResourceLookup.getLayoutId(this.context, "pay_migu_pay_item");
				break;
			case 3:
				rootId = ResourceLookup.getLayoutId(this.context,
						"union_pay_item_assets_type");
				break;
			}
			rootView = View.inflate(context, rootId, null);
			View rooLayout = rootView;
			ImageView ivIcon = ((ImageView) rooLayout.findViewById(ResourceLookup
					.getId(this.context, "iv_icon")));
			TextView typeName = ((TextView) rooLayout.findViewById(ResourceLookup
					.getId(this.context, "tv_name")));
			valueText = ((TextView) rooLayout
					.findViewById(ResourceLookup.getId(this.context, "tv_assets_value")));
			checkIcon = ((ImageView) rooLayout.findViewById(ResourceLookup.getId(
					this.context, "iv_check")));
			discountText = ((TextView) rooLayout.findViewById(ResourceLookup
					.getId(this.context, "tv_pay_discount")));
			discountLayout = ((LinearLayout) rooLayout
					.findViewById(ResourceLookup.getId(this.context, "ll_discount")));
			dividerView = rooLayout.findViewById(ResourceLookup.getId(this.context,
					"xian"));
			// The icon and name views are used without a null check, so both layouts must define
			// iv_icon and tv_name. valueText and dividerView may be absent, since their setters
			// check for null.
			ivIcon.setImageResource(iconRes);
			typeName.setText(this.context.getString(nameRes));
			rooLayout.setOnClickListener(new ItemClickListener(this));
		}
		return rootView;
	}
}
