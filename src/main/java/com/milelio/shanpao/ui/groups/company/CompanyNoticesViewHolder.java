package com.milelio.shanpao.ui.groups.company;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.SportUtils;

/**
 * 企业通知列表子项：标题与发布时间
 */
public class CompanyNoticesViewHolder extends CommonViewHolder<CompanyNoticeBean> {
    private TextView tv_title, tv_time;

    @Override
    protected int getContentView() {
        return R.layout.item_group_notices;
    }

    @Override
    protected void INIT(View convertView) {
        tv_title = (TextView) convertView.findViewById(R.id.tv_content);
        tv_time = (TextView) convertView.findViewById(R.id.tv_time);
    }

    @Override
    public void setData(CompanyNoticeBean item) {
        tv_title.setText(item.notice_title);
        tv_time.setText(SportUtils.toDate1(item.add_time));
    }
}
