package com.milelio.shanpao.ui.groups.group.setting;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * Reply to GroupRankRequest: the members of one rank page, best first.
 */
public class GroupRankResponse implements SPSerializable {
    public List<ListBean> list;

    public static class ListBean implements SPSerializable {
        public int rank;
        public int userId;
        public String nickname;
        public String avatar_src;
        /** Mileage in metres; shown through SportUtils.toKM. */
        public double mile;
    }
}
