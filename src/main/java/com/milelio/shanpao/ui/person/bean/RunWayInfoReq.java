package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The running route shown at the top of the nearby-people page: id, picture, description and
 * length in metres.
 */
public class RunWayInfoReq implements SPSerializable {
    public int way_id;
    public String img_src;
    public String info;
    public double distance;
}
