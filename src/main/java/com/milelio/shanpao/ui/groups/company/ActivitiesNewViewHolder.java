/*
 * Binds one Activity into a group_activity_item row. INIT caches the row's child views, then
 * setData fills them from the bean and calls setActivityStatusText to pick a status label and
 * color from three timestamps. INIT must run before setData, since every view field starts null.
 * Mileage visibility is set in both branches, so a recycled row never keeps the last item's state.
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
import com.milelio.shanpao.ui.groups.bean.Activity;
import com.milelio.shanpao.ui.groups.group.GroupUtils;

public class ActivitiesNewViewHolder extends CommonViewHolder {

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
    }

    public void setData(Activity activity) {
        mActivityNameTv.setText(activity.getTitle());

        mGatherPointTv.setText(FormatUtils.format(R.string.company_address, activity.getGather_point()));
        // Mileage below 0.0001 counts as zero and hides the row. For example, 0.0 or 0.00005 hides
        // it, while 5.0 shows it formatted.
        if (activity.getChallenge_mileage() < 0.0001) {
            mMileageTv.setVisibility(View.GONE);
        } else {
            mMileageTv.setVisibility(View.VISIBLE);
            mMileageTv.setText(FormatUtils.format(R.string.activity_total_mileage, activity.getChallenge_mileage()));
        }
        // A zero join count shows its own "none" string instead of a formatted "0".
        if (activity.getJoin_num() == 0) {
            mJoinNumberTv.setText(R.string.group_activity_join_num_none);
        } else {
            mJoinNumberTv.setText(FormatUtils.format(R.string.group_activity_join_num, activity.getJoin_num()));
        }
        DisplayUtil.display44(activity.getImg_src(), mPosterIv);
        mActivityTimeTv.setText(GroupUtils.getActivityTime(activity.getActivity_time(), activity.getFinish_time()));
        setActivityStatusText(activity.getNow_time(), activity.getActivity_time(), activity.getFinish_time());
    }

    /**
     * Sets the status view's text, text color and background stroke. Before activity_time it is
     * not started; once now reaches a nonzero finish_time it is finished; otherwise it is in
     * progress. A finish_time of 0 never counts as finished: now=200, start=100, finish=0 gives in
     * progress.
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
        // mutate() gives this view its own drawable state, so the stroke color does not spread to
        // other rows sharing the same background. The cast requires the layout's background to be
        // a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) mActivityStatusTv.getBackground().mutate();
        drawable.setStroke(1, color);
        mActivityStatusTv.setTextColor(color);
    }
}
