/*
 * Binds one circle row of the company hall list. The CompanyHallData overload records the item
 * through the parent holder and, when the item carries a Circle, hands it to the Circle overload.
 * That overload fills in the logo, name, per-person distance, member count and an optional
 * industry label. INIT must run first so the view fields are found before any setData call.
 */
package com.milelio.shanpao.ui.groups.company.hall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.Circle;

public class CompanyHallCircleViewHolder extends CompanyHallCommonViewHolder {
    private ImageView img_icon;
    private TextView tv_title;
    private TextView tv_desc;
    private TextView tv_num;
    private TextView tv_label;

    @Override
    protected int getContentView() {
        return R.layout.company_hall_item;
    }

    @Override
    protected void INIT(View convertView) {
        img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
        tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        tv_label = (TextView) convertView.findViewById(R.id.tv_label);
    }

    @Override
    public void setData(CompanyHallData data) {
        super.setData(data);
        // When a row has no circle, only the item reference is updated, and the views keep
        // whatever they showed before.
        if (data.circle == null) return;
        setData(data.circle);
    }

    public void setData(Circle circle) {
        DisplayUtil.display44(circle.logo_url, img_icon);
        tv_title.setText(circle.circle_name);
        // average_milage goes through SportUtils.toKM before it is placed into the per-person
        // string resource.
        String format = FormatUtils.format(R.string.every_people_total_km, SportUtils.toKM(circle.average_milage));
        tv_desc.setText(format);
        format = FormatUtils.format(R.string.input_total_member, circle.member_num);
        tv_num.setText(format);
        // Both branches set the label's visibility, so a reused holder does not keep a label from
        // an earlier circle's visibility state. Only the first industry entry is shown.
        if (circle.industry_list != null && circle.industry_list.size() > 0) {
            tv_label.setVisibility(View.VISIBLE);
            // A short name containing a slash disables the label. The text set is the same in both
            // cases.
            if (circle.industry_list.get(0).short_name.contains("/")) {
                tv_label.setEnabled(false);
            } else {
                tv_label.setEnabled(true);
            }
            tv_label.setText(circle.industry_list.get(0).short_name);
        } else {
            tv_label.setVisibility(View.GONE);
        }
    }
}
