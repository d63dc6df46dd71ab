package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The activity shown on a group home. activity_type 1 is a run activity (with a gather point),
 * 2 a step activity; times are in seconds, now_time is the server's clock.
 */
public class Activityinfo implements SPSerializable {

    public int activity_id;
    public int activity_type;
    public String title;
    public String img_src;
    public String gather_point;
    public int activity_time;
    public int finish_time;
    public int now_time;

    public int getActivity_id() {
        return activity_id;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_src() {
        return img_src;
    }

    public String getGather_point() {
        return gather_point;
    }

    public int getActivity_time() {
        return activity_time;
    }

    public int getFinish_time() {
        return finish_time;
    }

    public int getNow_time() {
        return now_time;
    }
}
