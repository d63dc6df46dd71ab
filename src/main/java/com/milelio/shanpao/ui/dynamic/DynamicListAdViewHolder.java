/*
 * Row for an ad entry, showing the ad's picture and description taken from data.ad.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;

public class DynamicListAdViewHolder extends DynamicListCommonViewHolder {

    private ImageView iv_ad;
    private TextView tv_ad;

    @Override
    protected int getContentView() {
        return R.layout.dynamic_list_ad;
    }

    @Override
    protected void INIT(View view) {
        iv_ad = (ImageView) view.findViewById(R.id.iv_ad);
        tv_ad = (TextView) view.findViewById(R.id.tv_ad);
    }

    @Override
    public void setData(DynamicListData data) {
        super.setData(data);
        // super.setData runs first, so the holder's data is set even when the ad is missing. In
        // that case the row keeps whatever image and text it showed before.
        if (data == null || data.ad == null) {
            return;
        }
        DisplayUtil.display44(data.ad.getPic(),iv_ad);
        tv_ad.setText(data.ad.getDes());

    }
}
