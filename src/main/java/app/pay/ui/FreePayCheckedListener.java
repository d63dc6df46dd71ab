/*
 * Reacts to one amount row's check state in the popup list. Checking a row records its index and
 * amount on the adapter's activity, shows the row's tick and calls onAmountChanged; unchecking
 * only hides the tick.
 */
package app.pay.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.cmcc.migupaysdk.activity.BaseFreePayActivity;

public final class FreePayCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private ImageView checkView;
    private int position;
	private FreePayItem item;
	private BaseFreePayActivity.AmountAdapter adapter;

	public FreePayCheckedListener(BaseFreePayActivity.AmountAdapter adapter, int position, FreePayItem item, ImageView checkView) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
		this.checkView = checkView;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.activity.defaultIndex = position;
			this.adapter.activity.selectedAmount = item.amount;
			this.checkView.setVisibility(View.VISIBLE);
			adapter.activity.onAmountChanged();
		} else {
			this.checkView.setVisibility(View.GONE);
		}
		// Both cases refresh the list so the other rows redraw their tick state, then close the
		// popup.
		adapter.notifyDataSetChanged();
		BaseFreePayActivity.getAmountPopup(adapter.activity).dismiss();
	}
}
