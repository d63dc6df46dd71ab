package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * One tag a route can carry: its id and its name.
 */
public class RouteTagRspItem implements SPSerializable {
    public int flag_id;
    public String flag_name;
}
