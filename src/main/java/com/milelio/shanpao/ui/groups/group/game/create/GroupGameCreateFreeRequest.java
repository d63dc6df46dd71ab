/*
 * Builds a request for starting a run-group activity: cmd and opt name the module and operation,
 * and the other fields carry the user, group, activity details, route and money values. cmd starts
 * as "RunGroup" and opt as "startFreeActivity". isCharge, isBenefits and isFree overwrite both to
 * pick one of three operations, and whichever of these or setOpt runs last decides what opt holds.
 * The charge field is never touched by these switches, so it has to be set on its own.
 */
package com.milelio.shanpao.ui.groups.group.game.create;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GroupGameCreateFreeRequest implements SPSerializable {

    /**
     * 接口模块
     */
    private String cmd = "RunGroup";
    /**
     * 具体操作
     */
    private String opt = "startFreeActivity";
    /**
     * 用户token
     */
    private String user_token;
    /**
     * user_id
     */
    private int user_id;
    /**
     * 俱乐部ID
     */
    private int run_group_id;
    /**
     * 标题
     */
    private String title;
    /**
     * 活动时间
     */
    private int activity_time;
    /**
     * 简介
     */
    private String introduction;
    /**
     * 集合点
     */
    private String gather_point;
    /**
     * 路线类型
     */
    private int way_type;
    /**
     * 路线path
     */
    private String way_path;
    /**
     * 轨迹ID
     */
    private long motion_id;
    /**
     * 活动总金额
     */
    private int sum_money;
    /**
     * 达标里程
     */
    private int target_mileage;
    /**
     * charge
     */
    private int charge;
    /**
     * 说明
     */
    private String explain;

    /**
     * finish_time has no comment of its own; like activity_time it is a plain int stored as given,
     * and no setter checks any order between the two.
     */
    private int finish_time;

    public String getCmd() {
        return cmd;
    }

    /**
     * Any later isCharge, isBenefits or isFree call overwrites this value with "RunGroup" again.
     */
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getOpt() {
        return opt;
    }

    /**
     * A later isCharge, isBenefits or isFree call replaces this value; for example setOpt(x)
     * followed by isFree() leaves opt as "startFreeActivity".
     */
    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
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

    public long getMotion_id() {
        return motion_id;
    }

    public void setMotion_id(long motion_id) {
        this.motion_id = motion_id;
    }

    public int getSum_money() {
        return sum_money;
    }

    public void setSum_money(int sum_money) {
        this.sum_money = sum_money;
    }

    public int getTarget_mileage() {
        return target_mileage;
    }

    public void setTarget_mileage(int target_mileage) {
        this.target_mileage = target_mileage;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setActivity_time(int activity_time) {
        this.activity_time = activity_time;
    }

    public int getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(int finish_time) {
        this.finish_time = finish_time;
    }

    //切换为收费活动
    public void isCharge() {
        // Despite the is prefix, this returns nothing and changes state: cmd is reset to
        // "RunGroup" even if setCmd changed it, and then opt is set.
        cmd = "RunGroup";
        opt = "startChargeActivity";
    }

    //切换为福利活动
    public void isBenefits() {
        // Same reset-then-set pattern as isCharge; charge, sum_money and target_mileage keep
        // whatever values they already had.
        cmd = "RunGroup";
        opt = "startWelfareActivity";

    }

    //切换为自由发起活动
    public void isFree() {
        // Restores the initial values, so a new request followed by isCharge() and then isFree()
        // ends with the same cmd and opt as a fresh instance.
        cmd = "RunGroup";
        opt = "startFreeActivity";
    }

}
