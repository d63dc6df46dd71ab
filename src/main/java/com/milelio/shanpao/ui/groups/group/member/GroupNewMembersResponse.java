/*
 * Holds one page of a group member list: the total count, paging numbers, the colonel as a
 * separate Colonel object and the other members as Member rows. The member activity turns colonel
 * into a Member with isColonel true, inserts it at the head of list and adds one to count for
 * display. Member also carries per-row selection state in isChecked, while Colonel holds only data
 * fields.
 */
package com.milelio.shanpao.ui.groups.group.member;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class GroupNewMembersResponse implements SPSerializable {
    /**
     * The activity adds one to this when colonel is present.
     */
    private int count;
    private int page;
    private int perpage;
    /**
     * May be null; the list is then shown without a colonel row and count is used as it is.
     */
    private Colonel colonel;
    /**
     * May be null; the activity replaces it with an empty list before inserting the colonel.
     */
    private List<Member> list;

    public static class Colonel implements SPSerializable {
        /**
         * 排名
         */
        private int rank;
        /**
         * Compared with the logged-in user's id to decide creator rights in the activity.
         */
        private int user_id;
        /**
         * Becomes Member.nick_name when the colonel is turned into a list row; the other fields
         * are copied under the same names.
         */
        private String colonel_name;
        private int avatar_id;
        private String avatar_src;
        private int contribute_mileage;
        private int last_run_time;

        public int getLast_run_time() {
            return last_run_time;
        }

        public void setLast_run_time(int last_run_time) {
            this.last_run_time = last_run_time;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getColonel_name() {
            return colonel_name;
        }

        public void setColonel_name(String colonel_name) {
            this.colonel_name = colonel_name;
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

        public int getContribute_mileage() {
            return contribute_mileage;
        }

        public void setContribute_mileage(int contribute_mileage) {
            this.contribute_mileage = contribute_mileage;
        }
    }

    /**
     * One list row; the colonel's row is built from Colonel with isColonel true and
     * is_vice_colonel 2.
     */
    public static class Member implements SPSerializable {
        private int avatar_id;
        private String avatar_src;
        private int user_id;
        private String nick_name;
        private int contribute_mileage;
        /**
         * The activity sets 2 for the colonel row; other rows keep the value they were given.
         */
        private int is_vice_colonel;
        private int last_run_time;
        private int rank;
        /**
         * False unless set; the activity sets it true only on the row built from Colonel.
         */
        private boolean isColonel = false;
        /**
         * Row selection state for batch operations; starts false.
         */
        private boolean isChecked;
        // 活动报名成员的手机号
        private String phone;

        /**
         * There is no setter, so code outside the class cannot change phone through this type's
         * methods.
         */
        public String getPhone() {
            return phone;
        }

        public int getIs_vice_colonel() {
            return is_vice_colonel;
        }

        public void setIs_vice_colonel(int is_vice_colonel) {
            this.is_vice_colonel = is_vice_colonel;
        }

        public int getLast_run_time() {
            return last_run_time;
        }

        public void setLast_run_time(int last_run_time) {
            this.last_run_time = last_run_time;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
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

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getContribute_mileage() {
            return contribute_mileage;
        }

        public void setContribute_mileage(int contribute_mileage) {
            this.contribute_mileage = contribute_mileage;
        }

        public boolean isColonel() {
            return isColonel;
        }
        /**
         * setIsColonel and setColonel write the same flag; the activity uses setIsColonel.
         */
        public void setIsColonel(boolean isColonel) {
            this.isColonel = isColonel;
        }

        public void setColonel(boolean colonel) {
            isColonel = colonel;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPerpage() {
        return perpage;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public Colonel getColonel() {
        return colonel;
    }

    /**
     * Replaces the Colonel object; unrelated to Member.setColonel, which sets a boolean.
     */
    public void setColonel(Colonel colonel) {
        this.colonel = colonel;
    }

    public List<Member> getList() {
        return list;
    }

    public void setList(List<Member> list) {
        this.list = list;
    }
}
