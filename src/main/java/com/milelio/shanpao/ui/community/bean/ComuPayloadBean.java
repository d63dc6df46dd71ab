package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * What an event card of a post is about: a reached level, a joined activity (title, id) or a
 * won medal (id, picture).
 */
public class ComuPayloadBean implements SPSerializable {

    private int level;
    private String title;
    private long activityId;
    private long medal_id;
    private String medal_get_picture;

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public long getActivityId() {
        return activityId;
    }

    public long getMedal_id() {
        return medal_id;
    }

    public String getMedal_get_picture() {
        return medal_get_picture;
    }
}
