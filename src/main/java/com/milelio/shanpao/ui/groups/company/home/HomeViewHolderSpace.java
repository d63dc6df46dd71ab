/*
 * Holds an empty spacer row that only inflates company_space and has no views to find or data to
 * bind.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;

import com.milelio.shanpao.R;

public class HomeViewHolderSpace  extends HomeViewHolder {
   @Override
	protected int getContentView() {
		return R.layout.company_space;
	}

    @Override
    protected void INIT(View view) {
    }

    @Override
	protected void refreshView() {
	}

}
