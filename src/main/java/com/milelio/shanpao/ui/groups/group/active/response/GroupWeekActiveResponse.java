/*
 * Response for a group's weekly activity. It holds user fields and mileage figures, the group's
 * target and join flag, and three lists of per-day values. Every field is private and reached
 * through a matching getter and setter. The nested WeekValue type carries one day's timestamp, day
 * number and value. Unset int fields read as zero and unset lists as null, so readers must
 * null-check the lists.
 */
package com.milelio.shanpao.ui.groups.group.active.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class GroupWeekActiveResponse implements SPSerializable {

    private String nickname;
    private int diff_mileage;
    private int user_no;
    private String avatar_src;

    private int run_group_id;
    private int target;
    private int person_week_value;
    /**
     * is_join is stored as an int, not a boolean, so whatever number the response holds is kept as
     * it is.
     */
    private int is_join;
    private int week_mileage;
    /**
     * The three lists share one element type, and nothing here checks their size or order. Any of
     * them may be null or empty.
     */
    private List<WeekValue> list_one;
    private List<WeekValue> list_two;
    private List<WeekValue> list_three;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getDiff_mileage() {
        return diff_mileage;
    }

    public void setDiff_mileage(int diff_mileage) {
        this.diff_mileage = diff_mileage;
    }

    public int getUser_no() {
        return user_no;
    }

    public void setUser_no(int user_no) {
        this.user_no = user_no;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getPerson_week_value() {
        return person_week_value;
    }

    public void setPerson_week_value(int person_week_value) {
        this.person_week_value = person_week_value;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public int getWeek_mileage() {
        return week_mileage;
    }

    public void setWeek_mileage(int week_mileage) {
        this.week_mileage = week_mileage;
    }

    public List<WeekValue> getList_one() {
        return list_one;
    }

    public void setList_one(List<WeekValue> list_one) {
        this.list_one = list_one;
    }

    public List<WeekValue> getList_two() {
        return list_two;
    }

    public void setList_two(List<WeekValue> list_two) {
        this.list_two = list_two;
    }

    public List<WeekValue> getList_three() {
        return list_three;
    }

    public void setList_three(List<WeekValue> list_three) {
        this.list_three = list_three;
    }

    /**
     * As a non-static inner class, each WeekValue is bound to an enclosing
     * GroupWeekActiveResponse, so code that creates one directly needs an outer instance.
     */
    public class WeekValue implements SPSerializable {
        /**
         * timestamp is held as an int rather than a long, so it can only store values within the
         * 32-bit int range.
         */
        private int timestamp;
        private int day_value;
        private int day;

        public int getDay_value() {
            return day_value;
        }

        public void setDay_value(int day_value) {
            this.day_value = day_value;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }
    }
}
