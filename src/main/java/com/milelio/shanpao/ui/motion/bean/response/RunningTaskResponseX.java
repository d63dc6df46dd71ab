/*
 * Holds two task lists, "list" and "recommend_list", whose entity classes have the same six
 * fields: id, title, type, target, reward type and main type. It has no parser, so values arrive
 * through setters. Both lists start null, and the getters return the stored references.
 */
package com.milelio.shanpao.ui.motion.bean.response;

import java.util.List;

public class RunningTaskResponseX {
    /**
     * Null until setList is called.
     */
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<RecommendListEntity> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<RecommendListEntity> recommend_list) {
        this.recommend_list = recommend_list;
    }

    /**
     * Declared after its accessors, but it is an ordinary field that starts null like list.
     */
    private List<RecommendListEntity> recommend_list;
    /**
     * Has the same fields as ListEntity but is a separate type, so an instance of one cannot be
     * put into the other's list without copying field by field.
     */
    public static class RecommendListEntity {
        private int task_id;
        private String title;
        private int task_type;
        /**
         * An int, unlike the string targets in RunningTaskResponse, so it can be compared
         * numerically without parsing.
         */
        private int task_target;
        private int reward_type;
        private int main_type;

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public int getMain_type() {
            return main_type;
        }

        public void setMain_type(int main_type) {
            this.main_type = main_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTask_type() {
            return task_type;
        }

        public void setTask_type(int task_type) {
            this.task_type = task_type;
        }

        public int getTask_target() {
            return task_target;
        }

        public void setTask_target(int task_target) {
            this.task_target = task_target;
        }

        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }
    }

    /**
     * An entry of the main task list, with the same field set and accessors as
     * RecommendListEntity.
     */
    public static class ListEntity {
        private int task_id;
        private String title;
        private int task_type;
        private int task_target;
        private int reward_type;
        /**
         * Defaults to 0 until set, as do all int fields here, so 0 cannot be told apart from a
         * value that was never set.
         */
        private int main_type;

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public int getMain_type() {
            return main_type;
        }

        public void setMain_type(int main_type) {
            this.main_type = main_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTask_type() {
            return task_type;
        }

        public void setTask_type(int task_type) {
            this.task_type = task_type;
        }

        public int getTask_target() {
            return task_target;
        }

        public void setTask_target(int task_target) {
            this.task_target = task_target;
        }

        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }
    }
}
