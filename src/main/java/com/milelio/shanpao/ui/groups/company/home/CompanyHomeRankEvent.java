/*
 * Holds a circle id and a type, both set once in the constructor, as a serializable payload.
 */
package com.milelio.shanpao.ui.groups.company.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CompanyHomeRankEvent implements SPSerializable {
    public int circle_id;
    public int type;

    public CompanyHomeRankEvent(int circle_id,int type) {
        this.circle_id = circle_id;
        this.type = type;
    }
}
