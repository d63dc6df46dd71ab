/*
 * Shows daily walking step records in a list, one row per day, with the formatted date, the
 * distance worked out from the step count, the step count itself and the calories burned. Calories
 * are based on the weight, height and sex held in the application-wide user info. A row whose week
 * number differs from the previous row's gets a header showing that week's date range and totals,
 * so the rows are grouped into weeks. Rows are recycled through a ViewHolder stored in each view's
 * tag.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.StepRecord;
import com.milelio.shanpao.ui.motion.bean.StepWeekBean;
import com.milelio.shanpao.ui.motion.bean.WalkWeekBean;

import java.util.List;

public class WalkRecordAdapter extends BaseAdapter {

    private static final String TAG = WalkRecordAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private String distance;

    /**
     * The list reference is stored without copying, so the caller's later changes show up on the
     * next refresh.
     */
    private List<WalkWeekBean> mData;

    public WalkRecordAdapter(Context pContext, List<WalkWeekBean> pData) {
        mContext = pContext;
        mData = pData;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the item root's XML layout params are not
            // applied.
            convertView = mLayoutInflater.inflate(R.layout.walk_record_item, null);
            viewHolder = new ViewHolder();

            viewHolder.lineone = (RelativeLayout) convertView.findViewById(R.id.lineone);
            viewHolder.linetwo = (RelativeLayout) convertView.findViewById(R.id.linetwo);
            viewHolder.layout_header = (RelativeLayout) convertView.findViewById(R.id.layout_header);
            viewHolder.tv_cycle = (TextView) convertView.findViewById(R.id.tv_cycle);
            viewHolder.tv_total_distance = (TextView) convertView.findViewById(R.id.tv_total_distance);
            viewHolder.tv_total_calorie = (TextView) convertView.findViewById(R.id.tv_total_calorie);
            viewHolder.tv_total_steps = (TextView) convertView.findViewById(R.id.tv_total_steps);
            viewHolder.tv_finish_time = (TextView) convertView.findViewById(R.id.tv_finish_time);
            viewHolder.tv_distances = (TextView) convertView.findViewById(R.id.tv_distance);
            viewHolder.tv_step = (TextView) convertView.findViewById(R.id.tv_steps);
            viewHolder.tv_calorie = (TextView) convertView.findViewById(R.id.tv_calorie);
            // Keeping the holder in the tag lets recycled views skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WalkWeekBean itemEntity = (WalkWeekBean) getItem(position);
        WalkWeekBean itemEntity1 = (WalkWeekBean) getItem(position + 1);

        // Each row needs both a StepRecord and a StepWeekBean, because both are dereferenced
        // without a null check.
        StepRecord stepRecord = itemEntity.getStepRecord();
        StepWeekBean stepWeekBean = itemEntity.getStepWeekBean();

        //比较 如果是小于10 前边加0 变成:08 09 否则显示正常的
        String month = stepRecord.getMonth() < 10 ? "0" + (stepRecord.getMonth()) : stepRecord.getMonth() + "";
        // Day uses the same zero padding as month, so 7 becomes "07" and 12 stays "12".
        String day = stepRecord.getDay() < 10 ? "0" + stepRecord.getDay() : stepRecord.getDay() + "";

        // For month 3 and day 5 this gives year + "年03月05日".
        viewHolder.tv_finish_time.setText(stepRecord.getYear() + "年" + month +
                "月" + day + "日");

        // Distance is first estimated from the step count and then converted by toKM before
        // display.
        viewHolder.tv_distances.setText(SportUtils.toKM(SportUtils.calculateDistaceByStep(stepRecord.getStep_num())) + "");

        //步数
        viewHolder.tv_step.setText(stepRecord.getStep_num() + "");

        // These values come from the static user info, which must be filled in before the list is
        // drawn.
        double weight = ShanPaoApplication.sUserInfo.getWeight();
        // The user's height is passed to getCalFromStep through the variable named stepContext.
        double stepContext = ShanPaoApplication.sUserInfo.getHeight();
        int sex = ShanPaoApplication.sUserInfo.getSex();

        viewHolder.tv_calorie.setText(SportUtils.getCalFromStep(sex, stepContext, weight, stepRecord.getStep_num()) + "");

        // Both branches set all three visibilities because a recycled view can keep the header
        // state of the row it last showed.
        if (needTitle(position)) {
            String startTime = stepWeekBean.getStart_time();
            String finishTime = stepWeekBean.getFinish_time();
            viewHolder.tv_cycle.setText(startTime + "-" + finishTime);
            viewHolder.tv_total_distance.setText("" + SportUtils.toKM(stepWeekBean.getTotal_distance()));
            viewHolder.tv_total_calorie.setText("" + stepWeekBean.getCalorie());
            viewHolder.tv_total_steps.setText(SportUtils.roundSteps(stepWeekBean.getTotal_steps()));
            viewHolder.layout_header.setVisibility(View.VISIBLE);
            viewHolder.lineone.setVisibility(View.VISIBLE);
            viewHolder.linetwo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layout_header.setVisibility(View.GONE);
            viewHolder.lineone.setVisibility(View.GONE);
            // The second divider is visible whether or not a header is shown.
            viewHolder.linetwo.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing, so looking one row ahead
        // on the last row is harmless.
        return mData != null && position < getCount() ? mData
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView tv_distances, tv_step, tv_calorie, tv_cycle, tv_total_distance, tv_total_calorie, tv_total_steps,
                tv_finish_time;
        RelativeLayout lineone, linetwo, layout_header;
    }


    /**
     * 是否需要显示周标题: 第一条记录, 或本条记录所在周和上一条不同时需要
     *
     * @param position
     * @return
     */
    private boolean needTitle(int position) {
        if (position == 0) {
            return true;
        }
        // For positions above zero, a header is shown only when the week number changes, so weeks
        // 12, 12, 13 give headers at positions 0 and 2.
        if (position < 0) {
            return false;
        }


        WalkWeekBean currentEntity = (WalkWeekBean) getItem(position);
        WalkWeekBean premiousEntity = (WalkWeekBean) getItem(position - 1);
        // A missing neighbour suppresses the header instead of throwing.
        if (currentEntity == null || premiousEntity == null) {
            return false;
        }

        int week = currentEntity.getStepWeekBean().getWeek();
        int lastWeek = premiousEntity.getStepWeekBean().getWeek();
        if (week != lastWeek) {
            return true;
        }

        return false;
    }

    private boolean isMove(int position) {
        WalkWeekBean currentEntity = (WalkWeekBean) getItem(position);
        WalkWeekBean premiousEntity = (WalkWeekBean) getItem(position + 1);
        if (currentEntity == null || premiousEntity == null) {
            return false;
        }

        int week = currentEntity.getStepWeekBean().getWeek();
        int lastWeek = premiousEntity.getStepWeekBean().getWeek();

        if (week != lastWeek) {
            return true;
        }
        return false;
    }

}
