/*
 * Holds a step activity's details as one outer object that carries a single StepDetail. StepDetail
 * is a flat set of strings and ints with plain getters and setters. Neither type validates,
 * converts or supplies defaults beyond Java's own zero and null, so each getter returns exactly
 * what its setter last stored.
 */
package com.milelio.shanpao.ui.groups.group.step.detail;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class StepActivityJoinResponse implements SPSerializable {

    /**
     * Stays null until setStepDetail runs, so callers of getStepDetail must handle null before
     * reading any detail.
     */
    private StepDetail stepDetail;

    public StepDetail getStepDetail() {
        return stepDetail;
    }

    public void setStepDetail(StepDetail stepDetail) {
        this.stepDetail = stepDetail;
    }


    /**
     * Field names mix snake_case with camelCase (creatorName), and each getter and setter copies
     * its field name exactly, so renaming a field means changing both accessors and every caller.
     */
    public static class StepDetail implements SPSerializable {
        private String icon_src;//群头像
        private String title;//头衔
        private String introduction;//当前活动介绍
        private String creatorName;//创建人姓名
        private String run_group_name;//跑团名称
        /**
         * Kept as a raw int next to now_time, with no unit or conversion applied here, so any
         * countdown or comparison between the two is left to callers.
         */
        private int activity_time;//开始时间
        /**
         * is_join_circle, is_join and is_apply_join_circle are ints rather than booleans, so
         * callers test them against specific values, and an unset flag reads 0.
         */
        private int is_join_circle;
        private int group_id;
        private int circle_id;
        private int is_join;
        private int is_apply_join_circle;
        private int creator_id;//创建人ID
        /**
         * g_type and step_id are plain ints, set and returned unchanged, and read 0 until a setter
         * stores a value.
         */
        private int g_type;
        private int now_time;
        private int step_id;
        /**
         * The explicit 0 equals int's default, so the flag reads 0 until setCan_dismiss stores
         * another value.
         */
        private int can_dismiss = 0;
        //判断是否有解散活动按钮

        public int getCan_dismiss() {
            return can_dismiss;
        }

        public void setCan_dismiss(int can_dismiss) {
            this.can_dismiss = can_dismiss;
        }

        public int getNow_time() {
            return now_time;
        }

        public void setNow_time(int now_time) {
            this.now_time = now_time;
        }

        public int getActivity_time() {
            return activity_time;
        }

        public void setActivity_time(int activity_time) {
            this.activity_time = activity_time;
        }

        public void setStep_id(int step_id) {
            this.step_id = step_id;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setIcon_src(String icon_src) {
            this.icon_src = icon_src;
        }

        public int getStep_id() {
            return step_id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getIcon_src() {
            return icon_src;
        }

        public int getCreator_id() {
            return creator_id;
        }

        public void setCreator_id(int creator_id) {
            this.creator_id = creator_id;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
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

        public int getIs_join_circle() {
            return is_join_circle;
        }

        public void setIs_join_circle(int is_join_circle) {
            this.is_join_circle = is_join_circle;
        }

        public int getG_type() {
            return g_type;
        }

        public void setG_type(int g_type) {
            this.g_type = g_type;
        }


        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public int getCircle_id() {
            return circle_id;
        }

        public void setCircle_id(int circle_id) {
            this.circle_id = circle_id;
        }

        public String getRun_group_name() {
            return run_group_name;
        }

        public void setRun_group_name(String run_group_name) {
            this.run_group_name = run_group_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
