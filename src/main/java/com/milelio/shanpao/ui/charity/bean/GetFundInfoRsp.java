package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * The getFundInfo answer: the fund's name and one page of its projects. XListViewUtils reads
 * list and perpage from it.
 */
public class GetFundInfoRsp implements SPSerializable {
    private String fund_name;//基金名称
    private int perpage;//每页数量
    private List<GetFundInfoItemRsp> list;//项目列表

    public String getFund_name() {
        return fund_name;
    }

    public int getPerpage() {
        return perpage;
    }

    public List<GetFundInfoItemRsp> getList() {
        return list;
    }
}
