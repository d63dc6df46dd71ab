/*
 * Binds one activity card on the company home page: image, title, a status badge, a date range,
 * the join count and an activity-type label. The CompanyHomeData overload passes the item to the
 * parent holder and then forwards data.activity. The CircleActivityBean overload does nothing for
 * a null activity. INIT must have found the views first.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.groups.company.CircleActivityBean;

import java.util.Calendar;
import java.util.Date;

public class CompanyHomeActivityViewHolder extends CompanyHomeCommonViewHolder {

    ImageView iv_bg;
    TextView tv_title;
    TextView tv_state;
    TextView tv_label;
    TextView tv_persion;
    TextView tv_time;

    @Override
    protected int getContentView() {
        return R.layout.company_home_activity;
    }

    @Override
    protected void INIT(View convertView) {
        iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
        tv_state = (TextView) convertView.findViewById(R.id.tv_state);
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_label = (TextView) convertView.findViewById(R.id.tv_label);
        tv_persion = (TextView) convertView.findViewById(R.id.tv_persion);
        tv_time = (TextView) convertView.findViewById(R.id.tv_time);
    }

    @Override
    public void setData(CompanyHomeData data) {
        super.setData(data);
        if (data == null) return;
        setData(data.activity);
    }

    public void setData(CircleActivityBean activity) {
        if (activity == null) return;
        int bgcolor;
        DisplayUtil.display66(activity.img_src, iv_bg);
        tv_title.setText(activity.title);
        // Status 1 and status 2 each get their own label and color. Every other value falls
        // through to the finished label.
        if (activity.activity_status == 1) {
            tv_state.setText(R.string.company_before_start);
            bgcolor = Color.parseColor("#f8652b");
        } else if (activity.activity_status == 2) {
            tv_state.setText(R.string.company_performing);
            bgcolor = Color.parseColor("#94e248");
        } else {
            bgcolor = Color.parseColor("#999999");
            tv_state.setText(R.string.company_finished);
        }
        // mutate() gives this view its own drawable state, so changing the stroke does not recolor
        // other views that share the same background. The stroke and the text use one color.
        GradientDrawable gd = (GradientDrawable) tv_state.getBackground().mutate();
        gd.setStroke(DisplayUtils.dp2px(1.0F), bgcolor);
        tv_state.setTextColor(bgcolor);
        // Times are in seconds. Multiplying by the long literal 1000L gives milliseconds in long
        // arithmetic.
        String star = FormatUtils.getSDF("yyyy.MM.dd").format(new Date(activity.start_time * 1000L));
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(activity.start_time * 1000L);
        int year = instance.get(Calendar.YEAR);
        instance.setTimeInMillis(activity.end_time * 1000L);
        int year2 = instance.get(Calendar.YEAR);
        String end;
        // The end date drops the year when both ends fall in the same calendar year, giving
        // yyyy.MM.dd - MM.dd, and keeps the year otherwise.
        if (year == year2) {
            end = FormatUtils.getSDF("MM.dd").format(new Date(activity.end_time * 1000L));
        } else {
            end = FormatUtils.getSDF("yyyy.MM.dd").format(new Date(activity.end_time * 1000L));
        }
        tv_time.setText(FormatUtils.toStrings(star, " - ", end));

        String format = FormatUtils.format(R.string.company_involvement, activity.join_num);
        tv_persion.setText(format);
        // Types 1 and 2 map to the running and step labels. Any other value shows the unknown
        // label.
        if (activity.activity_type == 1) {
            tv_label.setText(R.string.running);
        } else if (activity.activity_type == 2) {
            tv_label.setText(R.string.step);
        } else {
            tv_label.setText(R.string.company_unknown);
        }
    }
}
