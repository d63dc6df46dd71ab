/*
 * Reply to the getCircleInfo request; CompanyBriefDialog shows its name, introduction, member
 * count, mileage through toKMUnits, and industry short names.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class CompanyBriefResponse implements SPSerializable {

    public int circle_id;
    public int user_id;
    /**
     * 简介
     */
    public String introduction;
    public int join_num;
    public long total_mileage;
    /**
     * 行业列表
     */
    public List<Industry> industry_list;
    /**
     * 圈名
     */
    public String circle_name;
}
