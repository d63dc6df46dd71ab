/*
 * Models a response whose list holds group activity entries. Each entry is a ListBean with plain
 * accessors for its id, group id and name, title, times, introduction, image fields, join data and
 * type. Both classes are SPSerializable, and no field carries an annotation.
 */
package com.milelio.shanpao.ui.groups.group.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class GroupHomeActivityResponse implements SPSerializable {

    /**
     * Starts null; in this class only setList assigns it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements SPSerializable {
        /**
         * id and type are primitive ints, so an unset value reads as 0 rather than null.
         */
        private int id;
        /**
         * run_group_id is held as a String, unlike the int id beside it.
         */
        private String run_group_id;
        private String title;
        /**
         * activity_time, finish_time and sign_deadline stay as strings; nothing here parses them.
         */
        private String activity_time;
        private String finish_time;
        private String sign_deadline;
        private String introduction;
        /**
         * img_id and img_url are stored separately, and neither is derived from the other.
         */
        private String img_id;
        private String img_url;
        /**
         * join_num and is_join are strings as well, so any numeric use needs parsing by the
         * reader.
         */
        private String join_num;
        private String is_join;
        /**
         * 活动类型
         */
        private int type;
        /**
         * 跑团名称
         */
        private String run_group_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRun_group_id() {
            return run_group_id;
        }

        public void setRun_group_id(String run_group_id) {
            this.run_group_id = run_group_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActivity_time() {
            return activity_time;
        }

        public void setActivity_time(String activity_time) {
            this.activity_time = activity_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public String getSign_deadline() {
            return sign_deadline;
        }

        public void setSign_deadline(String sign_deadline) {
            this.sign_deadline = sign_deadline;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getImg_id() {
            return img_id;
        }

        public void setImg_id(String img_id) {
            this.img_id = img_id;
        }

        public String getJoin_num() {
            return join_num;
        }

        public void setJoin_num(String join_num) {
            this.join_num = join_num;
        }

        public String getIs_join() {
            return is_join;
        }

        public void setIs_join(String is_join) {
            this.is_join = is_join;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getRun_group_name() {
            return run_group_name;
        }

        public void setRun_group_name(String run_group_name) {
            this.run_group_name = run_group_name;
        }

        /**
         * The img_url accessors sit at the end but pair with img_id above; both return exactly
         * what was set.
         */
        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
