package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * A runners' route: info describes it (place, creator, picture, length in metres, praises and
 * up to three flags); list is one page of the users near it.
 */
public class RunWayDetailRsp implements SPSerializable {

    public Info info;
    public List<RunWayDetailRspItem> list;

    public static class Info implements SPSerializable {
        public double lat;
        public double lon;
        public String info;
        public String creator_avatar_src;
        public String creator_name;
        public String img_src;
        public double distance;
        public int praise_num;
        /** 1 when the user has praised the route. */
        public int is_praise;
        public List<Flag> flags;
    }

    public static class Flag implements SPSerializable {
        public String flag_name;
    }
}
