/*
 * Binds one place entry to its row. The title is colored by whether the entry has coordinates, and
 * the description line is hidden when there is no description.
 */
package com.milelio.shanpao.ui.dynamic;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean;

public class DynamicChooseAddressViewHolder extends CommonViewHolder {

    public TextView tv_title;
    public TextView tv_desc;
    public ImageView iv_select;

    @Override
    protected int getContentView() {
        return R.layout.dynamic_address_text;
    }

    @Override
    protected void INIT(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        iv_select = (ImageView) view.findViewById(R.id.iv_select);
    }

    public void setData(DynamicPoiBean data) {
        // Only an entry with both lat and lon empty gets the btn_primary color. If either
        // coordinate is present, the title uses skin_text_secondary.
        if (TextUtils.isEmpty(data.getLat()) && TextUtils.isEmpty(data.getLon())) {
            tv_title.setTextColor(DisplayUtils.getColor(R.color.btn_primary));
        } else {
            tv_title.setTextColor(DisplayUtils.getColor(R.color.skin_text_secondary));
        }
        tv_title.setText(data.getTitle());
        if (TextUtils.isEmpty(data.getDesc())) {
            // GONE rather than INVISIBLE collapses the line, so the title sits alone in the row.
            tv_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(data.getDesc());
        }
    }
}
