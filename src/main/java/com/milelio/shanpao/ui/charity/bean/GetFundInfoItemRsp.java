package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * One project of a fund in the getFundInfo answer: its logo and name, its labels, and the
 * mileage donated so far against the target mileage.
 */
public class GetFundInfoItemRsp implements SPSerializable {
    private int item_id;//项目id
    private String item_logo;//项目图标
    private String item_name;//项目名称
    private List<String> label;//项目标签
    private long recruit_mileage;//已募集里程
    private long target_mileage;//目标里程

    public int getItem_id() {
        return item_id;
    }

    public String getItem_logo() {
        return item_logo;
    }

    public String getItem_name() {
        return item_name;
    }

    public List<String> getLabel() {
        return label;
    }

    public long getRecruit_mileage() {
        return recruit_mileage;
    }

    public long getTarget_mileage() {
        return target_mileage;
    }
}
