/*
 * Record of one motion: recorder, ids, distances, start and finish times, time used, praise state
 * and count, avatar data and an h5_url. Getters read fields directly, and setters exist only for
 * is_praise and praise_num.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class SportDetail implements SPSerializable {

    public String record_user_name;
    public int record_user_id;
    /**
     * motion_id is a long, while the other ids and times here are int.
     */
    public long motion_id;
    public int run_mileage;
    public int item_id;
    public int valid_distance;
    public int start_time;
    public int finish_time;
    public int is_today;
    public int is_praise;
    public int praise_num;
    public int motion_map_id;
    public String h5_url;
    public int time_use;
    public String user_icon;
    public int avatar_id;
    public String avatar_src;

    public String getAvatar_src() {
        return avatar_src;
    }

    public int getFinish_time() {
        return finish_time;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public long getMotion_id() {
        return motion_id;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public int getTime_use() {
        return time_use;
    }

    public int getValid_distance() {
        return valid_distance;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }
}
