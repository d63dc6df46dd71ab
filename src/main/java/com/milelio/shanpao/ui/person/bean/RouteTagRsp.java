/*
 * Response carrying a list of route tag items.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class RouteTagRsp implements SPSerializable {

    public List<RouteTagRspItem> flags;

}
