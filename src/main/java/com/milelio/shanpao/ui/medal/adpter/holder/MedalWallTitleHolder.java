/*
 * Binds the category-two header row on the medal wall. The whole row forwards taps through
 * NoDoubleClickListener to the base class's onClickView. fillData shows the category name, with a
 * grey right arrow when isCompressed is true and a down arrow otherwise.
 */
package com.milelio.shanpao.ui.medal.adpter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.medal.adpter.ClickeventViewHodler;
import com.milelio.shanpao.ui.medal.model.MedalWallBean;
import com.milelio.shanpao.widget.interfaces.NoDoubleClickListener;

/**
 * Description 我的勋章页面的二级目录名称
 */

public class MedalWallTitleHolder extends ClickeventViewHodler<MedalWallBean> {

	private TextView mTitleTv;
	private ImageView mArrowIv;

	@Override
	public View createView(ViewGroup parent, int viewType) {
		View container = LayoutInflater.from(parent.getContext()).inflate(
			R.layout.layout_medal_wall_title, parent, false);
		mTitleTv = (TextView) container.findViewById(R.id.tv_title);
		mArrowIv = (ImageView) container.findViewById(R.id.iv_arrow);
		container.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				onClickView(v);
			}
		});
		return container;
	}

	@Override
	public void fillData(MedalWallBean t, int position) {
		// Without titleMedalData the row keeps whatever title and arrow a previous bind set on
		// this recycled view.
		if (t.titleMedalData == null) {
			return;
		}
		mTitleTv.setText(t.titleMedalData.categoryTwoName);
		if (t.titleMedalData.isCompressed) {
			mArrowIv.setImageResource(R.drawable.ic_arrow_right_grey);
		} else {
			mArrowIv.setImageResource(R.drawable.arrow_down);
		}
	}
}
