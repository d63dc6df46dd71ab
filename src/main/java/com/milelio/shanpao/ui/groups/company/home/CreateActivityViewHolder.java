/*
 * Holder for a start-activity row whose content comes from the group_create_btn layout. It also
 * has a helper that builds the same kind of button in code and posts GroupCreateActivityEvent on
 * the default EventBus when tapped.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ViewUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.group.home.GroupCreateActivityEvent;

import de.greenrobot.event.EventBus;

public class CreateActivityViewHolder extends HomeViewHolder {

	@Override
	protected int getContentView() {
		return R.layout.group_create_btn;
	}

	@Override
	protected void INIT(View view) {
	}

	@Override
	protected void refreshView() {
	}

	private Button btn;

	private View getCreateButton() {
		LinearLayout ll = new LinearLayout(mContext);
		ll.setGravity(Gravity.CENTER);
		ll.setBackgroundColor(mContext.getResources().getColor(R.color.setting_content));
		TextView tv = new TextView(mContext);
		tv.setText(R.string.company_start_game);
		tv.setTextColor(mContext.getResources().getColor(R.color.btn_primary));
		ViewUtils.setTextSize(tv, 16);
		// p is 10dp converted to pixels; the text gets 3p (30dp) of padding left and right and p
		// above and below.
		int p = DimensionUtils.getPixelFromDp(10);
		tv.setPadding(3 * p, p, 3 * p, p);
		tv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setStrokeColor(mContext.getResources().getColor(R.color.btn_primary))
				.setCorner(DimensionUtils.getPixelFromDp(5))));

		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new GroupCreateActivityEvent());
			}
		});
		ll.addView(tv);
		// The outer layout pads left, right and bottom by p but not the top. It is tagged with
		// this holder so code holding only the view can reach it.
		ll.setPadding(p, 0, p, p);
		ll.setTag(this);
		return ll;
	}

}
