/*
 * Serializable parameter bean for starting an ordinary run activity in a run group: cmd and opt
 * are pre-set to the server command, and each private field has a matching getter and setter. The
 * constructor copies the current user id and token from the application's static user info, so
 * that info must be loaded before the bean is built. Callers then fill the activity fields through
 * the setters, using the public constants for need_phone and way_type, and give every time as
 * whole seconds.
 */
package com.milelio.shanpao.ui.groups.group;

import com.milelio.shanpao.ShanPaoApplication;

import java.io.Serializable;

public class RunGroupCreateNormalRunBean implements Serializable {
    /**
     * Codes stored in need_phone; a bean whose need_phone is never set holds 0, which matches
     * neither constant.
     */
    public static final int IS_NEED_PHONE_TRUE = 1;
    public static final int IS_NEED_PHONE_FALSE = 2;
    /**
     * Codes stored in way_type, matching that field's comment: 1 for a text route, 2 for a route
     * taken from a run record, in which case way_path holds the map route path.
     */
    public static final int LINE_TYPE_TEXT = 1;
    public static final int LINE_TYPE_RUN_RECORD = 2;
    /**
     * Public and pre-filled so every new bean already names its command and operation; setCmd and
     * setOpt can still replace them.
     */
    public String cmd = "RunTeamActivity";
    public String opt = "startRunUsualActivity";
    /**
     * Captured once in the constructor, so a later login or token change is not seen by beans
     * already built.
     */
    private int user_id;
    private String user_token;
    //跑团id
    private int run_group_id;
    //文件id
    private int file_id;
    //标题
    private String title;
    //开始时间（传秒）
    private int activity_time;
    //结束时间（传秒）
    private int finish_time;
    //报名截止时间（传秒）
    private int deadline_time;
    //描述，备注
    private String introduction;
    //集合位置
    private String gather_point;
    //路线类型 1-文字路线 2-地图(跑步记录)路线
    private int way_type;
    //路线地图路径
    private String way_path;
    //运动id
    private int motion_id;
    //是否需要联系方式
    private int need_phone;
    //训练id
    private int step_id;
    //活动id
    private int activity_id;
    private String file_src;
    /**
     * Gather point coordinates stay 0.0 unless set, and 0.0 is a valid position rather than a
     * marker that no point was chosen.
     */
    private double gather_point_lat;
    private double gather_point_lon;

    public RunGroupCreateNormalRunBean() {
        // Throws NullPointerException if sUserInfo is still null when the bean is created.
        user_id = ShanPaoApplication.sUserInfo.getUser_id();
        user_token = ShanPaoApplication.sUserInfo.getUser_token();
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public double getGather_point_lat() {
        return gather_point_lat;
    }

    public void setGather_point_lat(double gather_point_lat) {
        this.gather_point_lat = gather_point_lat;
    }

    public double getGather_point_lon() {
        return gather_point_lon;
    }

    public void setGather_point_lon(double gather_point_lon) {
        this.gather_point_lon = gather_point_lon;
    }

    public int getStep_id() {
        return step_id;
    }

    public void setStep_id(int step_id) {
        this.step_id = step_id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public int getFile_id() {
        return file_id;
    }

    public void setFile_id(int file_id) {
        this.file_id = file_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActivity_time() {
        return activity_time;
    }

    /**
     * Takes seconds as an int, so a millisecond timestamp must be divided by 1000 first; current
     * millisecond values exceed the int range and would overflow on a cast.
     */
    public void setActivity_time(int activity_time) {
        this.activity_time = activity_time;
    }

    public int getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(int finish_time) {
        this.finish_time = finish_time;
    }

    public int getDeadline_time() {
        return deadline_time;
    }

    public void setDeadline_time(int deadline_time) {
        this.deadline_time = deadline_time;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getGather_point() {
        return gather_point;
    }

    public void setGather_point(String gather_point) {
        this.gather_point = gather_point;
    }

    public int getWay_type() {
        return way_type;
    }

    public void setWay_type(int way_type) {
        this.way_type = way_type;
    }

    public String getWay_path() {
        return way_path;
    }

    public void setWay_path(String way_path) {
        this.way_path = way_path;
    }

    public int getMotion_id() {
        return motion_id;
    }

    public void setMotion_id(int motion_id) {
        this.motion_id = motion_id;
    }

    public int getNeed_phone() {
        return need_phone;
    }

    public void setNeed_phone(int need_phone) {
        this.need_phone = need_phone;
    }

    public String getFile_src() {
        return file_src;
    }

    public void setFile_src(String file_src) {
        this.file_src = file_src;
    }
}
