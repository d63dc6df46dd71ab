/*
 * Uses the same row layout and status rules as the Activity holder, but fills them from an
 * ActivityStep. The poster shows the step's icon, and mileage and gather point are hidden in INIT
 * and never shown. Before the status is worked out, setData replaces a missing server time with
 * the device clock.
 */
package com.milelio.shanpao.ui.groups.company;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.groups.bean.ActivityStep;
import com.milelio.shanpao.ui.groups.group.GroupUtils;

public class ActivitiesViewHolder extends CommonViewHolder {

    public ImageView mPosterIv;
    public TextView mGatherPointTv, mMileageTv, mJoinNumberTv, mActivityTimeTv, mActivityNameTv, mActivityStatusTv;

    @Override
    protected int getContentView() {
        return R.layout.group_activity_item;
    }

    @Override
    protected void INIT(View view) {
        mPosterIv = (ImageView) view.findViewById(R.id.item_group_activity_poster);
        mActivityNameTv = (TextView) view.findViewById(R.id.item_activity_name);
        mGatherPointTv = (TextView) view.findViewById(R.id.group_activity_gather_point);
        mMileageTv = (TextView) view.findViewById(R.id.group_activity_mileage);
        mJoinNumberTv = (TextView) view.findViewById(R.id.group_activity_join_number);
        mActivityTimeTv = (TextView) view.findViewById(R.id.group_activity_time);
        mActivityStatusTv = (TextView) view.findViewById(R.id.group_activity_status);
        // ActivityStep gives no data for these two rows, so they are hidden as soon as the view is
        // created.
        mMileageTv.setVisibility(View.GONE);
        mGatherPointTv.setVisibility(View.GONE);

    }

    public void setData(ActivityStep activityStep) {
        mActivityNameTv.setText(activityStep.getTitle());
        DisplayUtil.display44(activityStep.getIcon_src(), mPosterIv);
        mActivityTimeTv.setText(GroupUtils.getActivityTime(activityStep.getActivity_time(), activityStep.getFinish_time()));
        // Hidden again on every bind, so the row stays hidden whatever state a recycled view had.
        mMileageTv.setVisibility(View.GONE);
        if (activityStep.getJoin_num() == 0) {
            mJoinNumberTv.setText(R.string.group_activity_join_num_none);
        } else {
            mJoinNumberTv.setText(FormatUtils.format(R.string.group_activity_join_num, activityStep.getJoin_num()));
        }
        // A now_time of 0 is replaced with the current epoch seconds, for example 5,000 ms becomes
        // 5. The value is written back into the bean, so later binds of the same item reuse it
        // instead of reading the clock again.
        if (activityStep.getNow_time() == 0) {
            activityStep.setNow_time((int) (System.currentTimeMillis() / 1000));
        }
        setActivityStatusText(activityStep.getNow_time(), activityStep.getActivity_time(), activityStep.getFinish_time());
    }

    /**
     * Not started before activity_time, finished once now reaches a nonzero finish_time, in
     * progress otherwise. A finish_time of 0 keeps an activity that has started in progress
     * indefinitely.
     */
    private void setActivityStatusText(int now_time, int activity_time, int finish_time) {
        int color;
        if (now_time >= activity_time) {
            if (now_time >= finish_time && finish_time != 0) {
                color = Color.parseColor("#999999");
                mActivityStatusTv.setText(R.string.finished);
            } else {
                color = Color.parseColor("#ff8f00");
                mActivityStatusTv.setText(R.string.ing);
            }
        } else {
            color = Color.parseColor("#ffbf30");
            mActivityStatusTv.setText(R.string.unbegun);
        }
        // mutate() detaches this row's background from the shared drawable state before the stroke
        // color changes.
        GradientDrawable drawable = (GradientDrawable) mActivityStatusTv.getBackground().mutate();
        drawable.setStroke(1, color);
        mActivityStatusTv.setTextColor(color);
    }
}
