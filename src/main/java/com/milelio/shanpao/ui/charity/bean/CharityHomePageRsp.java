package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * The getWelfareItem answer: one page of the charity projects on the charity home page.
 * XListViewUtils reads list and perpage from it.
 */
public class CharityHomePageRsp implements SPSerializable {
    private int perpage;//每页数量
    private List<CharityHomePageItem> list;//公益项目列表

    public int getPerpage() {
        return perpage;
    }

    public List<CharityHomePageItem> getList() {
        return list;
    }
}
