/*
 * Serializable level-detail reply holding a two-level list: each StarLevel groups StarLevelInfo
 * entries under one star_level value, and each StarLevelInfo pairs a level with an exp number.
 */
package com.milelio.shanpao.ui.person.userlevel.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;

public class UserLevelDetailResponse implements SPSerializable {

    public long user_id;
    public ArrayList<StarLevel> list;

    public static class StarLevel implements SPSerializable {
        public long star_level;
        public ArrayList<StarLevelInfo> star_info;
    }

    public static class StarLevelInfo implements SPSerializable {
        public long level;
        public long exp;
    }
}
