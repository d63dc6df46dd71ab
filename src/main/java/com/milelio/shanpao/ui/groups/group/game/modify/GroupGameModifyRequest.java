package com.milelio.shanpao.ui.groups.group.game.modify;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Request that changes an existing group activity. The kind of activity (welfare, charged or free)
 * picks the operation, as in the create request.
 */
public class GroupGameModifyRequest implements SPSerializable {
    private String cmd = "RunGroup";
    private String opt = "modifyFreeActivity";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private int activity_id;
    private String title;
    private int activity_time;
    private int finish_time;
    private String introduction;
    private String gather_point;
    private int way_type;
    private long motion_id;
    private String way_path;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActivity_time(int activity_time) {
        this.activity_time = activity_time;
    }

    public void setFinish_time(int finish_time) {
        this.finish_time = finish_time;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setGather_point(String gather_point) {
        this.gather_point = gather_point;
    }

    public void setWay_type(int way_type) {
        this.way_type = way_type;
    }

    public void setMotion_id(long motion_id) {
        this.motion_id = motion_id;
    }

    public void setWay_path(String way_path) {
        this.way_path = way_path;
    }

    /** Changes a welfare activity. */
    public void isBenefits() {
        opt = "modifyWelfareActivity";
    }

    /** Changes a charged activity. */
    public void isCharge() {
        opt = "modifyChargeActivity";
    }

    /** Changes a free activity. */
    public void isFree() {
        opt = "modifyFreeActivity";
    }
}
