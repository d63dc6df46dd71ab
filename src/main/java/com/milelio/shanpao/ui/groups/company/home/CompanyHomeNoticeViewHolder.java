/*
 * Shows the notice title from the row's info response and keeps the row through the common
 * holder's setData.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class CompanyHomeNoticeViewHolder extends CompanyHomeCommonViewHolder {
    private TextView tv_content;

    @Override
    protected int getContentView() {


        return R.layout.company_home_notice;
    }

    @Override
    protected void INIT(View view) {
        tv_content = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    public void setData(CompanyHomeData data) {
        super.setData(data);
        // Without info, the text keeps whatever it showed before.
        if (null == data.info) {
            return;
        }
        tv_content.setText(data.info.notice_title);
    }
}
