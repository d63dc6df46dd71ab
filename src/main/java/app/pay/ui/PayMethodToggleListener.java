/*
 * Click handler that expands or collapses the cashier's extra payment-method list and changes the
 * toggle's label and arrow icon to match.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

//支付方式更多的点击
public final class PayMethodToggleListener implements View.OnClickListener {
	private UnionPayCashierActivity activity;

	public PayMethodToggleListener(UnionPayCashierActivity arg1) {
		activity = arg1;
	}

	@Override
	public final void onClick(View v) {
		// The id is looked up by resource name at run time, and clicks on any other view are
		// ignored.
		if (v.getId() == ResourceLookup.getId(UnionPayCashierActivity.getContext(activity), "union_pay_more_lyt")) {
			// Nothing happens while the more-list layout is null.
			if (UnionPayCashierActivity.getMoreListLayout(activity) != null) {
				// The layout's visibility is the only state kept. GONE means collapsed, so a click
				// expands the list with the close label and an up arrow. Any other visibility,
				// including INVISIBLE, collapses it with the open label and a down arrow.
				if (UnionPayCashierActivity.getMoreListLayout(activity).getVisibility() == View.GONE) {
					UnionPayCashierActivity.getMoreText(activity).setText(activity.getString(ResourceLookup
							.getStringId(UnionPayCashierActivity.getContext(activity), "union_pay_close_pay_method")));
					UnionPayCashierActivity.getMoreImage(activity).setImageResource(ResourceLookup
							.getDrawableId(UnionPayCashierActivity.getContext(activity), "union_pay_arrow_up"));
					UnionPayCashierActivity.getMoreListLayout(activity).setVisibility(View.VISIBLE);
					UnionPayCashierActivity.getMoreListView(activity).setVisibility(View.VISIBLE);
				} else {
					UnionPayCashierActivity.getMoreImage(activity).setImageResource(ResourceLookup
							.getDrawableId(UnionPayCashierActivity.getContext(activity), "union_pay_arrow_down"));
					UnionPayCashierActivity.getMoreListLayout(activity).setVisibility(View.GONE);
					UnionPayCashierActivity.getMoreListView(activity).setVisibility(View.GONE);
					UnionPayCashierActivity.getMoreText(activity).setText(activity.getString(ResourceLookup
							.getStringId(UnionPayCashierActivity.getContext(activity), "union_pay_open_pay_method")));
				}
			}
		}
	}
}
