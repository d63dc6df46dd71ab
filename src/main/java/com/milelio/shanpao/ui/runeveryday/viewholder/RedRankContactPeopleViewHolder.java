/*
 * Row of the friend ranking that shows only the contact name from a ContactPeopleBean.
 */
package com.milelio.shanpao.ui.runeveryday.viewholder;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.runeveryday.bean.ContactPeopleBean;

/**
 * 好友排行
 */
public class RedRankContactPeopleViewHolder extends CommonViewHolder<ContactPeopleBean> {
    private TextView tv_contact_name;

    @Override
    protected int getContentView() {
        return R.layout.red_rank_contact_people_layout;
    }

    @Override
    protected void INIT(View view) {
        tv_contact_name = mView.findViewById(R.id.tv_contact_name);
    }

    @Override
    public void setData(ContactPeopleBean data, int position) {
        // contact_name is set as it is, with no empty check, unlike the other contact rows.
        tv_contact_name.setText(data.contact_name);
    }
}
