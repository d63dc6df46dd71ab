/*
 * Binds one day's step record: the month-day date, a distance derived from steps, the step count
 * and its change from the next record. Colours and a tag mark the month's maximum day.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.StepRecord;

public class StepRecordViewHolder extends CommonViewHolder {

    private TextView tv_day;
    private TextView tv_kilometer;
    private TextView tv_steps;
    private TextView tv_change;
    private ImageView tag;

    @Override
    protected int getContentView() {
        return R.layout.step_record_item2;
    }

    @Override
    protected void INIT(View v) {
        tv_day = (TextView) v.findViewById(R.id.tv_day);
        tv_kilometer = (TextView) v.findViewById(R.id.tv_kilometer);
        tv_steps = (TextView) v.findViewById(R.id.tv_steps);
        tv_change = (TextView) v.findViewById(R.id.tv_change);
        tag= (ImageView) v.findViewById(R.id.imageView_tag);
    }

    public void setSportRecordNet(StepRecord step) {
        tv_day.setText(FormatUtils.toStrings(step.getMonth(),"-",step.getDay()));
        // Distance is the step count times 0.5, so 10000 steps passes 5000.0 to toKMUnits.
        tv_kilometer.setText(SportUtils.toKMUnits(new Double(step.getStep_num()) * 0.5));
        tv_steps.setText(String.valueOf(step.getStep_num()));
        tv_change.setText(String.valueOf(step.getStep_change()));
        // Only a positive change gets a plus sign and the increase colour; zero and negative
        // changes use the decrease colour. Both branches overwrite the text set just above.
        if (step.getStep_change()>0){
            tv_change.setText(FormatUtils.toStrings("+", step.getStep_change()));
            tv_change.setTextColor(mContext.getResources().getColor(R.color.speed_add));      // 增加的颜色
        }else{
            tv_change.setText(String.valueOf(step.getStep_change()));
            tv_change.setTextColor(mContext.getResources().getColor(R.color.speed_subtract)); // 减少的颜色
        }

        // Runs after the change colour is set, so value 1 overrides it with the highlight colour
        // and value 2 with grey. Any other value leaves the tag and all colours as the recycled
        // view last had them.
        if (step.getIs_month_max() == 1) {
            tag.setVisibility(View.VISIBLE);         //显示月最大值标签
            tv_day.setTextColor(mContext.getResources().getColor(R.color.speed_add));         // 月最大值=日期
            tv_kilometer.setTextColor(mContext.getResources().getColor(R.color.speed_add));   //月最大值=公里数
            tv_steps.setTextColor(mContext.getResources().getColor(R.color.speed_add));       //最大值 =步数
            tv_change.setTextColor(mContext.getResources().getColor(R.color.speed_add));      // 最大值=增加
        }else if (step.getIs_month_max() == 2){
            tag.setVisibility(View.GONE);         //隐藏月最大值标签
            tv_day.setTextColor(mContext.getResources().getColor(R.color.hui));          //非月最大值
            tv_kilometer.setTextColor(mContext.getResources().getColor(R.color.hui));
            tv_steps.setTextColor(mContext.getResources().getColor(R.color.hui));
            tv_change.setTextColor(mContext.getResources().getColor(R.color.hui));
        }
    }

}
