/*
 * One page of circle activities: totals and paging values, plus the page's CircleActivityBean
 * list.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class CompanyActivitiesResponse implements SPSerializable {

    public int count;
    public int page;
    public int perpage;
    public List<CircleActivityBean> list;

}
