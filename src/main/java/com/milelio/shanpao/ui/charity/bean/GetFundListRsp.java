package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * getFundList 的应答：一页公益基金，XListViewUtils 从中读取 list 与 perpage
 */
public class GetFundListRsp implements SPSerializable {
    private int perpage;//每页数量
    private List<GetFundListRspDetail> list;//基金列表

    public int getPerpage() {
        return perpage;
    }

    public List<GetFundListRspDetail> getList() {
        return list;
    }
}
