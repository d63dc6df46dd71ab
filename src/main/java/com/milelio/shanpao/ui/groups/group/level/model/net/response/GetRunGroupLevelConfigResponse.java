/*
 * Holds the level table returned for getRunGroupLevelConfig, read from the JSON key list. Each
 * Level has a level id and its lower and upper score bounds as doubles, which the level adapter
 * truncates to int for display.
 */
package com.milelio.shanpao.ui.groups.group.level.model.net.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRunGroupLevelConfigResponse implements SPSerializable {

    @SerializedName("list")
    public List<Level> levelList;

    public static class Level {

        /**
         * 等级ID
         */
        @SerializedName("level")
        public double level;

        /**
         * 最小分数
         */
        @SerializedName("score_down")
        public double scoreDown;

        /**
         * 最大分数
         */
        @SerializedName("score_up")
        public double scoreUp;
    }
}
