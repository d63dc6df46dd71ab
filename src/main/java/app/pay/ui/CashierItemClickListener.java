/*
 * Handles a tap on a cashier pay-type row. It marks that row as checked in the CashierPageView
 * state map, refreshes the list and starts payment with the code that matches the row's display
 * name. A row whose state is "3" ignores taps.
 */
package app.pay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cmcc.migupaysdk.customview.view.CashierPageView;

/**
 * 收银台选项的点击监听
 *
 */
public final class CashierItemClickListener implements AdapterView.OnItemClickListener {

	private CashierPageView cashierView;
	
	public CashierItemClickListener(CashierPageView cashierView) {
		super();
		this.cashierView = cashierView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// When the name array or its entry is null, the previously checked name is kept and used
		// below.
		if (cashierView.mNamePayType != null && cashierView.mNamePayType[position] != null) {
    		cashierView.mNameItemChecked = cashierView.mNamePayType[position];
    		String checkState = cashierView.mMapCheckState
    				.get(cashierView.mNameItemChecked);
    		if ("3".equals(checkState)) {
				return;
			}
    	}
    	// Runs resetCheckState before marking the tapped row "1" and redrawing the list through
    	// the adapter.
    	cashierView.resetCheckState();
    	cashierView.mMapCheckState.put(cashierView.mNameItemChecked, "1");
    	cashierView.mMyAdapter.notifyDataSetChanged();
    	// Each of the five fixed display names maps to one code passed to gotopay. Any other name
    	// starts no payment.
    	switch (cashierView.mNameItemChecked) {
		case "咪咕币":
			cashierView.gotopay("MGB");
			break;
		case "支付宝":
			cashierView.gotopay("AP");
			break;
		case "微信":
			cashierView.gotopay("WX");
			break;
		case "和包":
			cashierView.gotopay("MO");
			break;
		case "话费":
			cashierView.gotopay("HF");
			break;
		default:
			break;
		}
	}
	
}
