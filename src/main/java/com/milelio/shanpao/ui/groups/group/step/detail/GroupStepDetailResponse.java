/*
 * Plain SPSerializable bean describing one step-count activity: identifiers, title, icon, group
 * name, introduction, money amounts, time values, status and membership flags, and a list of
 * joined users held as nested StepUser entries. It does no validation or derivation. Every field
 * is private with a matching getter and setter. Any int field not set stays 0, and String and List
 * fields stay null. Callers must therefore treat 0 and null as "not provided" rather than as real
 * values.
 */
package com.milelio.shanpao.ui.groups.group.step.detail;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * 计步活动详情 返回模型
 */
public class GroupStepDetailResponse implements SPSerializable {

    private int group_id;
    /**
     * The is_* flags are stored as raw ints, so any number the data carries passes through
     * unchanged and is not limited to 0 or 1.
     */
    private int is_colonel;
    /**
     * Joined users as StepUser entries. This is null until set, and nothing here keeps its size
     * equal to join_num.
     */
    private List<StepUser> join_user_list;
    private int step_id;
    private int activity_status;
    private int icon_id;
    private String icon_src;
    private String title;
    private String run_group_name;
    /**
     * activity_time, finish_time and now_time are kept as plain ints with no unit or conversion
     * applied here, so comparing them is up to callers.
     */
    private int activity_time;
    private int finish_time;
    private String introduction;
    /**
     * sum_money and total_money are independent ints, and no relation between them is enforced by
     * this class.
     */
    private int sum_money;
    private int total_money;
    private int steps_rule;
    private int is_reward;
    private int now_time;
    private int circle_id;
    /**
     * Stored unchecked, so values outside the listed ones are kept as given.
     */
    private int g_type; //1跑步群 2企业 3部门
    private int is_join;
    private int is_join_circle;
    private int is_apply_join_circle;

    private int reward_assign;
    /**
     * Set separately from join_user_list, so it can differ from that list's size.
     */
    private int join_num;

    public String getRun_group_name() {
        return run_group_name;
    }

    public void setRun_group_name(String run_group_name) {
        this.run_group_name = run_group_name;
    }

    public int getIs_colonel() {
        return is_colonel;
    }

    public void setIs_colonel(int is_colonel) {
        this.is_colonel = is_colonel;
    }

    /**
     * Returns the stored list reference itself, so changes made through it change this object.
     */
    public List<StepUser> getJoin_user_list() {
        return join_user_list;
    }

    /**
     * Keeps the caller's list reference without copying it, and accepts null.
     */
    public void setJoin_user_list(List<StepUser> join_user_list) {
        this.join_user_list = join_user_list;
    }

    public int getG_type() {
        return g_type;
    }

    public void setG_type(int g_type) {
        this.g_type = g_type;
    }

    public int getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public int getIs_join_circle() {
        return is_join_circle;
    }

    public void setIs_join_circle(int is_join_circle) {
        this.is_join_circle = is_join_circle;
    }

    public int getIs_apply_join_circle() {
        return is_apply_join_circle;
    }

    public void setIs_apply_join_circle(int is_apply_join_circle) {
        this.is_apply_join_circle = is_apply_join_circle;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public int getNow_time() {
        return now_time;
    }

    public void setNow_time(int now_time) {
        this.now_time = now_time;
    }

    public int getStep_id() {
        return step_id;
    }

    public void setStep_id(int step_id) {
        this.step_id = step_id;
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

    public void setActivity_time(int activity_time) {
        this.activity_time = activity_time;
    }

    public int getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(int finish_time) {
        this.finish_time = finish_time;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }

    public String getIcon_src() {
        return icon_src;
    }

    public void setIcon_src(String icon_src) {
        this.icon_src = icon_src;
    }

    public int getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(int activity_status) {
        this.activity_status = activity_status;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getSum_money() {
        return sum_money;
    }

    public void setSum_money(int sum_money) {
        this.sum_money = sum_money;
    }

    public int getTotal_money() {
        return total_money;
    }

    public void setTotal_money(int total_money) {
        this.total_money = total_money;
    }

    public int getSteps_rule() {
        return steps_rule;
    }

    public void setSteps_rule(int steps_rule) {
        this.steps_rule = steps_rule;
    }

    public int getIs_reward() {
        return is_reward;
    }

    public void setIs_reward(int is_reward) {
        this.is_reward = is_reward;
    }

    public int getReward_assign() {
        return reward_assign;
    }

    public void setReward_assign(int reward_assign) {
        this.reward_assign = reward_assign;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    /**
     * One joined-user entry in join_user_list, holding a user id, the step id, an avatar id and an
     * avatar source string. It is SPSerializable like the outer class.
     */
    public static class StepUser implements SPSerializable {
        private int user_id;
        private int step_id;
        private int avatar_id;
        private String avatar_src;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getStep_id() {
            return step_id;
        }

        public void setStep_id(int step_id) {
            this.step_id = step_id;
        }

        public int getAvatar_id() {
            return avatar_id;
        }

        public void setAvatar_id(int avatar_id) {
            this.avatar_id = avatar_id;
        }

        public String getAvatar_src() {
            return avatar_src;
        }

        public void setAvatar_src(String avatar_src) {
            this.avatar_src = avatar_src;
        }
    }
}
