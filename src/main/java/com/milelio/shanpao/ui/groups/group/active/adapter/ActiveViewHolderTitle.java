/*
 * Row holder that only inflates the group_active_member layout; it binds no views, its refreshView
 * does nothing, and getContentView logs under an empty tag.
 */
package com.milelio.shanpao.ui.groups.group.active.adapter;

import android.util.Log;
import android.view.View;

import com.milelio.shanpao.R;

public class ActiveViewHolderTitle extends ActiveViewHolder{

	@Override
	protected int getContentView() {
		Log.v("", "ActiveViewHolderTitle");
		return R.layout.group_active_member;
	}

	@Override
	protected void INIT(View mContentView) {
		
	}

	@Override
	protected void refreshView() {
		
	}

}
