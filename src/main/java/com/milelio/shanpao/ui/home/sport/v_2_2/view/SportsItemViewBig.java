/*
 * Large card that shows one sport's icon, title, target and current values, a circular percent
 * view and up to two action buttons. The constructor inflates the layout, binds the fields, styles
 * the widgets and makes this the click listener. Each clickable view stores its action code as an
 * Integer tag, so onClick only forwards that tag through doAction. refreshAll switches labels,
 * icons and button actions by sport type and then calls refreshValue, which updates only the
 * numbers. onMeasure squeezes the bottom area vertically so it draws within a third of the height.
 */
package com.milelio.shanpao.ui.home.sport.v_2_2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;

public class SportsItemViewBig extends SportsItemView implements View.OnClickListener {

	@ViewInject(id = R.id.circlePercentView)
	CirclePercentView mPercentView;

	@ViewInject(id = R.id.mtv_percent)
	MarkedTextView mPercentMtv;

	@ViewInject(id = R.id.iv_icon)
	ImageView mIconIv;

	@ViewInject(id = R.id.tv_title)
	TextView mTitleTv;

	@ViewInject(id = R.id.mtv_target)
	MarkedTextView mTargetMtv;

	@ViewInject(id = R.id.mtv_curr)
	MarkedTextView mCurrMtv;

	@ViewInject(id = R.id.btn_left)
	IconButton mLeftBtn;

	@ViewInject(id = R.id.btn_right)
	IconButton mRightBtn;

	public SportsItemViewBig(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(getContext()).inflate(R.layout.fragment_sports_item_view_big, this);
		// Injection has to follow inflation because the fields are looked up among the inflated
		// children, and all later setup uses them.
		ViewInjecter.inject(this, this);

		// Diagonal two-color gradient from top left to bottom right.
		setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { 0xFFFA8A34, 0xFFEA3D1B }));

		mPercentView.setOnClickListener(this);
		// A tap on the circle asks to change the target, and onClick sends this tag.
		mPercentView.setTag(Integer.valueOf(OnActionListener.ACTION_CHANGE_TARGET));

		mTargetMtv.setFontSize(30, 14);
		mCurrMtv.setFontSize(30, 14);
		mPercentMtv.setFontSize(30, 31);

		// Placeholder text shown until an item is set.
		mTargetMtv.setText("0.00");
		mCurrMtv.setText("0.00");
		mPercentMtv.setText("0");
		mPercentMtv.setMark("%");

		mTargetMtv.setTextCenter(true);
		mCurrMtv.setTextCenter(true);

		int iconSize = dp2pix(25);
		// Both buttons share this one outline with 5dp corners and a 1dp white stroke.
		Drawable btnBg = ShapeUtils.getShape(new ShapeUtils.ShapeParams().setCorner(dp2pix(5)).setStrokeColor(0xFFFFFFFF)
				.setStrokeWidth(dp2pix(1)));

		mLeftBtn.setIconSize(iconSize, iconSize);
		// The gap between icon and text is a fifth of the icon size, so a 25dp icon gets a 5dp
		// gap.
		mLeftBtn.setIconSpace(iconSize / 5);
		mLeftBtn.setTextColor(0xFFFFFFFF);
		mLeftBtn.setTextSize(18);
		mLeftBtn.setBackgroundDrawable(btnBg);
		mLeftBtn.setOnClickListener(this);

		mRightBtn.setIconSize(iconSize, iconSize);
		mRightBtn.setIconSpace(iconSize / 5);
		mRightBtn.setTextColor(0xFFFFFFFF);
		mRightBtn.setTextSize(18);
		mRightBtn.setBackgroundDrawable(btnBg);
		mRightBtn.setOnClickListener(this);
	}

	@TargetApi(11)
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = View.MeasureSpec.getSize(heightMeasureSpec);

		// If the height is 900px, the bottom content may draw at most 300px tall.
		int maxH = h / 3;

		ViewGroup bottomView = (ViewGroup) findViewById(R.id.ll_bottom);

		// The bottom content is measured alone to get its natural height before any scaling.
		measureView(bottomView.getChildAt(0));
		int realH = bottomView.getChildAt(0).getMeasuredHeight();

		// 底部内容超过高度的三分之一时纵向缩放
		if (realH > 0) {
			// The height is pinned to the natural height so the layout keeps the full size, while
			// scaleY shrinks only the drawing. Pivot 0 keeps the top edge fixed. For example,
			// 450px against a 300px limit gives a scale of about 0.667.
			bottomView.getChildAt(0).getLayoutParams().height = realH;

			if (realH > maxH) {
				bottomView.getChildAt(0).setPivotY(0);
				bottomView.getChildAt(0).setScaleY((float) maxH / realH);
			} else {
				// Scale is reset when the content fits, so an earlier shrink does not carry over.
				bottomView.getChildAt(0).setScaleY(1f);
			}
		}

		// The pinned height is set first so that super measures the child with it.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void refreshAll(SportsItem target) {

		// Both buttons are shown again because an earlier type may have hidden the right one.
		mLeftBtn.setVisibility(View.VISIBLE);
		mRightBtn.setVisibility(View.VISIBLE);

		switch (target.getWhich()) {
			case SportsItem.WHICH_STEP:
				mIconIv.setImageResource(R.drawable.sp_ic_step_selected);
				mTitleTv.setText(SportUtils.toString(R.string.sports_home_step));
				mTargetMtv.setMark(SportUtils.toString(R.string.sports_home_unit_step));
				mCurrMtv.setMark(SportUtils.toString(R.string.sports_home_unit_step));

				mLeftBtn.setIcon(0);
				mLeftBtn.setText(SportUtils.toString(R.string.sports_home_share_today_steps));
				mLeftBtn.setTag(Integer.valueOf(OnActionListener.ACTION_SHARE_TODAY_STEP));
				// Step and cycling use only the left button, so the right one is hidden.
				mRightBtn.setVisibility(View.GONE);
				break;

			case SportsItem.WHICH_RUN:
				mIconIv.setImageResource(R.drawable.sp_ic_run_selected);
				mTitleTv.setText(SportUtils.toString(R.string.sports_home_running));
				mTargetMtv.setMark("KM");
				mCurrMtv.setMark("KM");

				mLeftBtn.setIcon(R.drawable.sp_ic_run_in);
				mLeftBtn.setText(SportUtils.toString(R.string.sports_home_run_indoor));
				mLeftBtn.setTag(Integer.valueOf(OnActionListener.ACTION_RUN_IN));

				mRightBtn.setIcon(R.drawable.sp_ic_run_out);
				mRightBtn.setText(SportUtils.toString(R.string.sports_home_run_outdoor));
				mRightBtn.setTag(Integer.valueOf(OnActionListener.ACTION_RUN_OUT));
				break;

			case SportsItem.WHICH_CYCLING:
				mIconIv.setImageResource(R.drawable.sp_ic_cycling_selected);
				mTitleTv.setText(SportUtils.toString(R.string.sports_home_cycling));
				mTargetMtv.setMark("KM");
				mCurrMtv.setMark("KM");

				mLeftBtn.setIcon(0);
				mLeftBtn.setText(SportUtils.toString(R.string.sports_home_start_cycling));
				mLeftBtn.setTag(Integer.valueOf(OnActionListener.ACTION_START_CYCLING));
				mRightBtn.setVisibility(View.GONE);
				break;
		}

		ViewGroup.MarginLayoutParams leftParams = (ViewGroup.MarginLayoutParams) mLeftBtn.getLayoutParams();
		// A lone left button gets 15dp margins on both sides, and two buttons get none.
		if (mRightBtn.getVisibility() == View.GONE) {
			leftParams.leftMargin = leftParams.rightMargin = DimensionUtils.getPixelFromDp(15.0F);
		} else {
			leftParams.leftMargin = leftParams.rightMargin = 0;
		}

		refreshValue(target);
	}

	@Override
	protected void refreshValue(SportsItem item) {
		// The circle gets the raw percent, which can exceed 1, while the text below is capped.
		mPercentView.setPercent(item.getPercent());

		mTargetMtv.setText(item.getTargetValueStr());
		mCurrMtv.setText(item.getCurrValueStr());

		float percent = item.getPercent();
		// 1.234 is capped to 1 and shows "100". 0.456 is truncated and shows "45".
		percent = percent > 1 ? 1 : percent;
		mPercentMtv.setText(String.valueOf((int) (percent * 100)));
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		// Views without an Integer tag are ignored.
		if (obj == null || !(obj instanceof Integer)) return;

		doAction((Integer) obj);
	}

}
