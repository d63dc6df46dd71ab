package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * A running route in the route lists: its id, picture, description, length in metres and likes
 * (is_praise 1 when the user likes it).
 */
public class GetRunWayItem implements SPSerializable {
    public int way_id;
    public String img_src;
    public String info;
    public long distance;
    public int is_praise;
    public int praise_num;
}
