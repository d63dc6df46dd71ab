/*
 * Renders one level-three medal card with a connecting line above and below a point. INIT caches
 * the views and gives the jump button a rounded highlight shape. setData runs on each bind: it
 * stores the Medal, colours the line and card by whether the medal is earned, and uses time_status
 * to pick the status text and whether the jump button shows. A tap on that button resolves
 * jump_url through UriParser. hideDivider must be called after setData for edge rows, because
 * setData makes both line segments visible again.
 */
package com.milelio.shanpao.ui.medal.adpter.holder;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.medal.model.Medal;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;
import com.milelio.shanpao.widget.interfaces.NoDoubleClickListener;

/**
 *
 * Description 三级勋章Item
 * 每个三级勋章
 */

public class LevelThreeMedalInfoHolder extends CommonViewHolder<Medal> {
	private ImageView mDividerUpIc;
	private ImageView mDividerDownIc;
	private ImageView mDividerPointIc;
	private TextView mMedalNameTv;
	private TextView mMedalStatusTv;
	private TextView mJumpTv;
	private RelativeLayout mCardRl;
	private ImageView mMedalIconIv;
	private Medal mMedal;

	/**
	 * These are the values hideDivider accepts, hiding the upper segment, the lower segment or
	 * both.
	 */
	public static final int TYPE_HEAD = 1;
	public static final int TYPE_BOTTOM = 2;
	public static final int TYPE_BOTH = 3;

	@Override
	protected int getContentView() {
		return R.layout.layout_level_three_medal_info;
	}

	@Override
	protected void INIT(View view) {
		mDividerUpIc = (ImageView) view.findViewById(R.id.ic_divider_up);
		mDividerDownIc = (ImageView) view.findViewById(R.id.ic_divider_down);
		mDividerPointIc = (ImageView) view.findViewById(R.id.ic_divider_point);
		mMedalNameTv = (TextView) view.findViewById(R.id.tv_medal_name);
		mMedalStatusTv = (TextView) view.findViewById(R.id.tv_medal_status);
		mJumpTv = (TextView) view.findViewById(R.id.tv_jump);
		mCardRl = (RelativeLayout) view.findViewById(R.id.rl_card);
		mMedalIconIv = (ImageView) view.findViewById(R.id.iv_medal_icon);

		// The background has a 5f corner radius and no stroke, and is built once per holder rather
		// than on every bind.
		mJumpTv.setBackgroundDrawable(
			ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor(DisplayUtils.getColor(
				R.color.new_text_high_light)).setCorner(5f).setStrokeWidth(0)));
	}

	@Override
	public void setData(Medal medal, int position) {
		// The medal is kept for jumpToOtherPage, which reads jump_url at tap time.
		mMedal = medal;
		DisplayUtil.display44(medal.getMedal_icon(), mMedalIconIv, R.drawable.medal_default);
		mMedalNameTv.setText(medal.medal_name);
		// When is_get_medal is 1 the card has an orange line, a white card, no jump button and the
		// earned date. medal_get_time is scaled from seconds to milliseconds, and 1000L forces
		// long arithmetic so large second counts do not wrap.
		if (medal.is_get_medal == 1) {
			setDivider(true);
			mCardRl.setBackgroundResource(R.drawable.medal_card_bg_white);
			mJumpTv.setVisibility(View.GONE);
			mMedalStatusTv.setText(SportUtils.toString(SportUtils.toDateYMD(medal.medal_get_time * 1000L)));
		} else {
			setDivider(false);
			mCardRl.setBackgroundResource(R.drawable.medal_card_bg_grey);
			// The time_status values 0, 1 and 2 select the not started, uncompleted and finished
			// text. Any other value leaves the status text and jump button as a recycled view last
			// had them.
			if (medal.time_status == 0) {
				mMedalStatusTv.setText(R.string.medal_status_unstart);
				mJumpTv.setVisibility(View.GONE);
			} else if (medal.time_status == 1) {
				mMedalStatusTv.setText(R.string.medal_status_uncomplete);
				// The button shows only when jump_url is non-empty. The listener is replaced on
				// each bind, and it reads mMedal when tapped, so it follows the current medal.
				if (!TextUtils.isEmpty(medal.jump_url)) {
					mJumpTv.setVisibility(View.VISIBLE);
					mJumpTv.setOnClickListener(new NoDoubleClickListener() {
						@Override
						protected void onNoDoubleClick(View v) {
							jumpToOtherPage();
						}
					});
				} else {
					mJumpTv.setVisibility(View.GONE);
				}
			} else if (medal.time_status == 2) {
				mMedalStatusTv.setText(R.string.medal_status_finished);
				mJumpTv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A jump_error toast is shown when mContext yields no activity or UriParser reports the uri
	 * was not handled. On success the current activity is finished, so the target page takes its
	 * place.
	 */
	private void jumpToOtherPage() {
		Activity activity = CommonUtils.getActivity(mContext);
		if (activity == null || !UriParser.handleUri(activity, Uri.parse(mMedal.jump_url))) {
			ToastUtils.show(SportUtils.toString(R.string.jump_error));
		} else {
			activity.finish();
		}
	}

	private void setDivider(boolean isGot) {
		// Padding is reset to 15dp left, 12dp right and zero bottom, which undoes any bottom
		// padding that hideDivider(TYPE_BOTTOM) left on a recycled view.
		mView.setPadding(DisplayUtils.dp2px(15f), 0, DisplayUtils.dp2px(12f), 0);
		mDividerUpIc.setVisibility(View.VISIBLE);
		mDividerDownIc.setVisibility(View.VISIBLE);
		if (isGot) {
			mDividerUpIc.setImageResource(R.drawable.medal_divider_org);
			mDividerDownIc.setImageResource(R.drawable.medal_divider_org);
			mDividerPointIc.setImageResource(R.drawable.medal_point_org);
		} else {
			mDividerUpIc.setImageResource(R.drawable.medal_divider_grey);
			mDividerDownIc.setImageResource(R.drawable.medal_divider_grey);
			mDividerPointIc.setImageResource(R.drawable.medal_point_grey);
		}
	}

	/**
	 * Description 隐藏竖线
	 */
	public void hideDivider(int type) {
		// INVISIBLE rather than GONE keeps each segment's space, so the point stays aligned with
		// other rows. The null checks cover calls made before INIT. Only TYPE_BOTTOM adds bottom
		// padding.
		switch (type) {
			case TYPE_HEAD:
				if (mDividerUpIc != null) {
					mDividerUpIc.setVisibility(View.INVISIBLE);
				}
				break;
			case TYPE_BOTTOM:
				if (mDividerDownIc != null) {
					mDividerDownIc.setVisibility(View.INVISIBLE);
					// The 15dp bottom padding is added only where the lower segment is hidden.
					mView.setPadding(DisplayUtils.dp2px(15f), 0, DisplayUtils.dp2px(12f),
						DisplayUtils.dp2px(15f));
				}
				break;
			case TYPE_BOTH:
				if (mDividerUpIc != null && mDividerDownIc != null) {
					mDividerUpIc.setVisibility(View.INVISIBLE);
					mDividerDownIc.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				break;
		}
	}
}
