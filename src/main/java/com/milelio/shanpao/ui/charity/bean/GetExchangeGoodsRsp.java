package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * getExchangeGoods 的应答：用户现有的果实数与一页可兑换的物品
 */
public class GetExchangeGoodsRsp implements SPSerializable {
    private int fruits;//用户的果实数量
    private int perpage;//每页数量
    private List<GetExchangeGoodsItem> list;//可兑换物品

    public int getFruits() {
        return fruits;
    }

    public int getPerpage() {
        return perpage;
    }

    public List<GetExchangeGoodsItem> getList() {
        return list;
    }
}
