/*
 * Compact tile that shows a sport's icon, title, target, percent text and progress bar, and sends
 * ACTION_TO_BIG through doAction when tapped anywhere. refreshAll sets the icon, title and unit by
 * type and then calls refreshValue for the numbers. onMeasure scales the single content child down
 * vertically when it is taller than the available height.
 */
package com.milelio.shanpao.ui.home.sport.v_2_2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;

public class SportsItemViewSmall extends SportsItemView implements View.OnClickListener {

	@ViewInject(id = R.id.iv)
	ImageView mIconIv;

	@ViewInject(id = R.id.tv)
	TextView mTitleTv;

	@ViewInject(id = R.id.mtv_today_target)
	MarkedTextView mTargetMtv;

	@ViewInject(id = R.id.tv_percent)
	TextView mPercentTv;

	@ViewInject(id = R.id.multiProgressBar)
	MultiProgressBar mPercentBar;

	public SportsItemViewSmall(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(getContext()).inflate(R.layout.fragment_sports_item_view_small, this);
		ViewInjecter.inject(this, this);

		// The whole tile is the tap target, and onClick checks that the sender is this view.
		setOnClickListener(this);

		mTargetMtv.setFontSize(30, 14);
	}

	@TargetApi(11)
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = View.MeasureSpec.getSize(heightMeasureSpec);

		// This is read before super.onMeasure, so it is the child's height from the previous pass,
		// and 0 on the first.
		int realH = getChildAt(0).getMeasuredHeight();

		// 内容高于可用高度时纵向缩放
		if (h > 0 && realH > h) {
			// A 200px height with 250px of content gives a scale of 0.8, anchored at the top. The
			// pinned height keeps the child's layout at full size.
			float scale = (float) h / realH;
			getChildAt(0).setPivotY(0);
			getChildAt(0).getLayoutParams().height = realH;
			getChildAt(0).setScaleY(scale);
		} else {
			// Scale is reset when the content fits, so an earlier shrink does not carry over.
			getChildAt(0).setScaleY(1f);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onClick(View v) {
		if (v == this) doAction(OnActionListener.ACTION_TO_BIG);
	}

	@Override
	protected void refreshAll(SportsItem target) {

		switch (target.getWhich()) {
			case SportsItem.WHICH_STEP:
				mIconIv.setImageResource(R.drawable.sp_ic_step_normal);
				mTitleTv.setText(SportUtils.toString(R.string.sports_home_step));
				mTargetMtv.setMark(SportUtils.toString(R.string.sports_home_unit_step));
				break;

			case SportsItem.WHICH_RUN:
				mIconIv.setImageResource(R.drawable.sp_ic_run_normal);
				mTitleTv.setText(SportUtils.toString(R.string.sports_home_running));
				mTargetMtv.setMark("KM");
				break;

			case SportsItem.WHICH_CYCLING:
				mIconIv.setImageResource(R.drawable.sp_ic_cycling_normal);
				mTitleTv.setText(SportUtils.toString(R.string.sports_home_cycling));
				mTargetMtv.setMark("KM");
				break;
		}

		refreshValue(target);

	}

	@Override
	protected void refreshValue(SportsItem target) {
		float percent = target.getPercent();
		percent = percent > 1 ? 1 : percent;
		// The text is capped and truncated: 0.999 shows "99%" and 1.3 shows "100%". The bar below
		// gets the raw value.
		mPercentTv.setText((int) (percent * 100) + "%");

		mPercentBar.setPercent(target.getPercent());

		mTargetMtv.setText(target.getTargetValueStr());
	}

	public void setPercentBarColor(int progressColor, int sectionColor) {
		// setProgressColor returns the bar, so both colors are set in one chain.
		mPercentBar.setProgressColor(progressColor).setSectionColor(sectionColor);
	}


}
