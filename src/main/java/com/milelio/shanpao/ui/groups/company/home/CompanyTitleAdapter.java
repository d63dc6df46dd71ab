package com.milelio.shanpao.ui.groups.company.home;

import android.content.Context;

import com.milelio.shanpao.ui.groups.group.home.GroupTitleAdapter;

/**
 * 企业主页标题下拉菜单里的圈子列表，与跑团主页的相同
 */
public class CompanyTitleAdapter extends GroupTitleAdapter {

    public CompanyTitleAdapter(Context context) {
        super(context);
    }
}
