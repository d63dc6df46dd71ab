/*
 * Holds a page of membership applications: a list of ApplyList entries plus count and remain_num
 * ints. Each ApplyList carries one applicant's ids, name, avatar id and source, application text,
 * target run group name and id, and an int status. All members are plain getters and setters with
 * no checks. As a result, list may be null, and count and remain_num are not tied to the list's
 * size.
 */
package com.milelio.shanpao.ui.groups.group.shenhe;

import java.util.List;

public class GroupVerifyMemberResponse{

    public List<ApplyList> getList() {
        return list;
    }

    public void setList(List<ApplyList> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRemain_num() {
        return remain_num;
    }

    public void setRemain_num(int remain_num) {
        this.remain_num = remain_num;
    }

    /**
     * setList stores the caller's List itself, so adding to or clearing that list later changes
     * what getList returns.
     */
    private List<ApplyList> list;
    /**
     * Set on its own; nothing here keeps it equal to list.size(), so read it as whatever the
     * setter was given.
     */
    private int count;
    private int remain_num;


    /**
     * Static nested, so entries can be created without an outer GroupVerifyMemberResponse
     * instance.
     */
    public static class ApplyList{

        public int getAvatar_id() {
            return avatar_id;
        }

        public void setAvatar_id(int avatar_id) {
            this.avatar_id = avatar_id;
        }

        private int avatar_id;

        public String getApply_user_name() {
            return apply_user_name;
        }

        public void setApply_user_name(String apply_user_name) {
            this.apply_user_name = apply_user_name;
        }

        public String getAvatar_src() {
            return avatar_src;
        }

        public void setAvatar_src(String avatar_src) {
            this.avatar_src = avatar_src;
        }

        public int getApply_id() {
            return apply_id;
        }

        public void setApply_id(int apply_id) {
            this.apply_id = apply_id;
        }

        public int getApply_user_id() {
            return apply_user_id;
        }

        public void setApply_user_id(int apply_user_id) {
            this.apply_user_id = apply_user_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRun_group_name() {
            return run_group_name;
        }

        public void setRun_group_name(String run_group_name) {
            this.run_group_name = run_group_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRun_group_id() {
            return run_group_id;
        }

        public void setRun_group_id(int run_group_id) {
            this.run_group_id = run_group_id;
        }

        private String apply_user_name;
        private String avatar_src;
        private int apply_id;
        private int apply_user_id;
        private String content;
        private String run_group_name;
        /**
         * A raw int; no values are defined here, so its meaning lives with the code that sets and
         * reads it.
         */
        private int status;
        private int run_group_id;
    }



}
