/*
 * Pairs a numeric id, 1 to 4 in the ranking screen, with its display name.
 */
package com.milelio.shanpao.ui.groups.company.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 排行榜时间范围
 */
public class CompanyRankTimeBean implements SPSerializable {
    public int id;
    public String type_name;

    public CompanyRankTimeBean(int id, String type_name){
        this.id = id;
        this.type_name = type_name;
    }
}
