/*
 * Response for one metric: today's value, earlier values tagged by day_of_week, and a target.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class PeopleDetailRsp implements SPSerializable {

    /**
     * A non-static inner class, so creating one in code needs an enclosing PeopleDetailRsp
     * instance.
     */
    public class PeopleDetailItem implements SPSerializable{
        public int day_of_week;
        public int value;
    }

    public int todayValue;
    public List<PeopleDetailItem> lastValue;
    public int target;
}
