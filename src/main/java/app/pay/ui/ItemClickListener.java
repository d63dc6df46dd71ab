/*
 * Forwards a click on a row to ItemView.select, which marks the row and its check icon as
 * selected.
 */
package app.pay.ui;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	private ItemView item;

	ItemClickListener(ItemView itemView) {
		item = itemView;
	}

	public final void onClick(View view) {
		item.select();
	}
}
