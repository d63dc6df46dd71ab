/*
 * Carries a circle id fixed at construction and a mutable type code as one event object.
 */
package com.milelio.shanpao.ui.groups.company.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CompanyHomeThayEvent implements SPSerializable {
    public int circle_id;
    public int type;
    public CompanyHomeThayEvent(int circle_id){
        this.circle_id=circle_id;
    }
}
