/*
 * Builds and binds one cell of the custom medal picker. createView inflates layout_medal once,
 * caches its four child views and forwards taps on the whole cell through NoDoubleClickListener to
 * the base class's onClickView. fillData then shows or hides the selection overlay for each bound
 * ChosenMedalBean and fills in its icon and name.
 */
package com.milelio.shanpao.ui.medal.adpter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.medal.adpter.ClickeventViewHodler;
import com.milelio.shanpao.ui.medal.model.ChosenMedalBean;
import com.milelio.shanpao.widget.interfaces.NoDoubleClickListener;

/**
 * Description 自主定制勋章选择界面勋章选择ViewHolder
 */

public class CustomMedalChooseHolder extends ClickeventViewHodler<ChosenMedalBean> {
	private View mBgChosen;
	private ImageView mMedalIconIv;
	private ImageView mBtnChosen;
	private TextView mMedalNameTv;

	@Override
	public View createView(ViewGroup parent, int viewType) {
		View container = inflateView(parent, R.layout.layout_medal);
		mBgChosen = container.findViewById(R.id.chosen_bg);
		mMedalIconIv = (ImageView) container.findViewById(R.id.iv_medal_icon);
		mBtnChosen = (ImageView) container.findViewById(R.id.chosen_btn);
		mMedalNameTv = (TextView) container.findViewById(R.id.tv_medal_name);
		container.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				onClickView(v);
			}
		});
		return container;
	}

	@Override
	public void fillData(ChosenMedalBean t, int position) {
		// Both overlay views are set on every bind, so a recycled cell that was chosen before is
		// reset when the new bean is not chosen.
		showChosenView(t.isChosen);
		DisplayUtil.display11(t.getMedal_icon(), mMedalIconIv, R.drawable.medal_default);
		mMedalNameTv.setText(t.medal_name);
	}

	/**
	 * The background and the check button always share one visibility, and GONE keeps them out of
	 * the layout when hidden.
	 */
	private void showChosenView(boolean isShow) {
		if (isShow) {
			mBgChosen.setVisibility(View.VISIBLE);
			mBtnChosen.setVisibility(View.VISIBLE);
		} else {
			mBgChosen.setVisibility(View.GONE);
			mBtnChosen.setVisibility(View.GONE);
		}
	}
}
