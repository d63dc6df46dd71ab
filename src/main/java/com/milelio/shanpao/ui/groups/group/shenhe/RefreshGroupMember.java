/*
 * Carries a group id and a number as a serializable pair.
 */
package com.milelio.shanpao.ui.groups.group.shenhe;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class RefreshGroupMember implements SPSerializable {
    public int group_id;
    public int num;
    public RefreshGroupMember(int group_id, int num){
        this.group_id = group_id;
        this.num = num;
    }
}
