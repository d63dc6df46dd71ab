package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * A user near a runners' route, shown in the avatar grid of the route's detail.
 */
public class RunWayDetailRspItem implements SPSerializable {
    public int user_id;
    public String nick_name;
    public String avatar_src;
}
