/*
 * Handles a click on the mRlMiguMoneyPay row of CashierPageView. It resets the list's check
 * states, redraws the list, marks that row selected and starts payment with the "MGB" code. Unlike
 * a list-row tap, it leaves mNameItemChecked unchanged.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.customview.view.CashierPageView;

/**
 * 使用咪咕币支付的监听
 *
 */
public final class MiguMoneyClickListener implements View.OnClickListener {

	private CashierPageView cashierView;
	
	public MiguMoneyClickListener(CashierPageView cashierView) {
		super();
		this.cashierView = cashierView;
	}

	@Override
	public final void onClick(View v) {
		cashierView.resetCheckState();
        cashierView.mMyAdapter.notifyDataSetChanged();
        cashierView.mRlMiguMoneyPay.setSelected(true);
        cashierView.gotopay("MGB");
	}
	
}
