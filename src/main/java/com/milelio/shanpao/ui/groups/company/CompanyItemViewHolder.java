/*
 * Row view holder for a circle in a company list: INIT looks up the four views once, and setData
 * then binds a CircleGroup to them.
 */
package com.milelio.shanpao.ui.groups.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.CircleGroup;

public class CompanyItemViewHolder extends CommonViewHolder {
    ImageView img_bg;
    TextView tv_title, tv_desc, tv_num;

    @Override
    protected int getContentView() {
        return R.layout.company_all_item;
    }

    @Override
    protected void INIT(View convertView) {
        // INIT must run before setData, because setData writes into these view fields.
        img_bg =  convertView.findViewById(R.id.img_bg);
        tv_title =  convertView.findViewById(R.id.tv_title);
        tv_desc =  convertView.findViewById(R.id.tv_desc);
        tv_num =  convertView.findViewById(R.id.tv_num);
    }

    public void setData(CircleGroup my) {
        // Passes the default group avatar as the fallback drawable for the logo.
        DisplayUtil.display44(my.getMark_src(), img_bg, R.drawable.ic_group_default_avatar);
        tv_title.setText(my.getName());
        // Sum mileage goes through SportUtils.toKM before it is placed into the input_total_km
        // string resource. The member count fills input_total_member the same way.
        String km = FormatUtils.format(R.string.input_total_km, SportUtils.toKM(my.getSum_mileage()));
        tv_desc.setText(km);
        String num = FormatUtils.format(R.string.input_total_member, my.getEntry_num());
        tv_num.setText(num);
    }

}
