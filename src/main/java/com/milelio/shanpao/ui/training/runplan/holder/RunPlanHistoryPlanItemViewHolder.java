/*
 * Shows one past running plan in the history list. getContentView names the row layout and INIT
 * looks up its views once. setData then picks a fallback icon from target_id, loads plan_icon with
 * that fallback, and writes the title, the completion rate and the date range with the count of
 * finished days. finish_status controls the text alpha, and hideDivider and showDivider let the
 * owning list toggle the separator line.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.runplan.bean.HistoryPlanBean;
import com.milelio.shanpao.ui.training.runplan.utils.RunPlanUtils;

public class RunPlanHistoryPlanItemViewHolder extends CommonViewHolder<HistoryPlanBean> {
    private ImageView iv_icon;
    private TextView tv_plan_name;
    private TextView tv_plan_time;
    private TextView tv_finish_rate;
    private View divider;

    @Override
    protected int getContentView() {
        return R.layout.layout_runplan_history_plan_item;
    }

    @Override
    protected void INIT(View view) {
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        tv_plan_name = (TextView) view.findViewById(R.id.tv_plan_name);
        tv_plan_time = (TextView) view.findViewById(R.id.tv_plan_time);
        tv_finish_rate = (TextView) view.findViewById(R.id.tv_finish_rate);
        divider = view.findViewById(R.id.divider);
    }

    @Override
    public void setData(HistoryPlanBean historyPlanBean, int position) {
        // The 5 km icon is the fallback both before the switch and for any target_id outside 1 to
        // 7.
        int mDefultImg = R.drawable.icon_runplan_5;
        // target_id is cast to int before matching. For example, 4 selects icon_runplan_half,
        // while 9 falls to default and keeps icon_runplan_5.
        switch ((int)historyPlanBean.target_id) {
            case 1:
                // 5公里跑步计划
                mDefultImg = R.drawable.icon_runplan_5;
                break;
            case 2:
                // 10公里跑步计划
                mDefultImg = R.drawable.icon_runplan_10;
                break;
            case 3:
                // 15公里跑步计划
                mDefultImg = R.drawable.icon_runplan_15;
                break;
            case 4:
                // 半马跑步计划
                mDefultImg = R.drawable.icon_runplan_half;
                break;
            case 5:
                // 全马跑步计划
                mDefultImg = R.drawable.icon_runplan_whole;
                break;
            case 6:
                // 3公里跑步计划
                mDefultImg = R.drawable.icon_runplan_3;
                break;
            case 7:
                // 1600米跑步计划
                mDefultImg = R.drawable.icon_runplan_1_6;
                break;
            default:
                break;
        }
        // mDefultImg is only the fallback handed to display11; plan_icon is the image actually
        // requested.
        DisplayUtil.display11(historyPlanBean.plan_icon,iv_icon,mDefultImg);
        tv_plan_name.setText(historyPlanBean.plan_title);
        tv_finish_rate.setText(RunPlanUtils.toPercentView(historyPlanBean.process));
        tv_plan_time.setText(SportUtils.toString(historyPlanBean.start_time, " - ", historyPlanBean.end_time, " / ", historyPlanBean.finish_days, "天"));
        // A finish_status of 0 dims all three texts to 30 percent opacity, and any other value
        // shows them fully opaque. Both branches set the same background colour on the inherited
        // mView, so only the alpha differs.
        if (historyPlanBean.finish_status == 0) {
            mView.setBackgroundColor(mContext.getResources().getColor(R.color.skin_content_foreground));
            tv_plan_name.setAlpha(0.3f);
            tv_finish_rate.setAlpha(0.3f);
            tv_plan_time.setAlpha(0.3f);
        } else {
            mView.setBackgroundColor(mContext.getResources().getColor(R.color.skin_content_foreground));
            tv_plan_name.setAlpha(1.0f);
            tv_finish_rate.setAlpha(1.0f);
            tv_plan_time.setAlpha(1.0f);
        }
    }

    /**
     * The holder never changes the divider by itself; the list that owns it must call hideDivider
     * or showDivider for each row it wants changed.
     */
    public void hideDivider() {
        divider.setVisibility(View.GONE);
    }

    public void showDivider() {
        divider.setVisibility(View.VISIBLE);
    }
}
