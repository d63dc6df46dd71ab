/*
 * Wraps the detail of one challenge in a single nested DeKaronInfo object, which is reached
 * through getDekaroninfo and setDekaroninfo. DeKaronInfo gathers the challenge's timing, status,
 * entry count, mileage threshold and reward links, along with the querying user's join flag, rank
 * and mileage. Its fields are public and also have matching getters and setters, so code may read
 * them either way with the same result. Several counts and codes are held as strings, such as
 * entry_num, dekaron_status and rank, while sum_mileage, my_mileage, is_join and friend_rank_count
 * are ints.
 */
package com.milelio.shanpao.ui.challenge.bean;

public class ChallengeIDetailBean {

    /**
     * This is null until setDekaroninfo is called, so callers must check it before reading any
     * nested field.
     */
    private DeKaronInfo dekaroninfo;

    public DeKaronInfo getDekaroninfo() {
        return dekaroninfo;
    }

    public void setDekaroninfo(DeKaronInfo dekaroninfo) {
        this.dekaroninfo = dekaroninfo;
    }


    /**
     * The class is static, so it can be created without an outer ChallengeIDetailBean instance.
     */
    public static class DeKaronInfo {
        public String dekaron_id;
        public String icon_src;
        public String icon_id;
        public String title;
        public String remark;
        /**
         * All three times are longs stored as given; nothing here checks their order or works out
         * a status from them.
         */
        public long now_time;//当前时间
        public long start_time;//开始时间
        public long end_time;//结束时间
        public String dekaron_status;//挑战状态
        public String entry_num;//报名人数
        public String dekaron_type;//挑战类型
        /**
         * sum_mileage and my_mileage are both ints, so a progress ratio needs a cast before
         * dividing; for example, 3 divided by 5 in int math gives 0, not 0.6.
         */
        public int sum_mileage;//挑战跑步阙值
        public String prize_url;//奖励领取地址
        public String detail_url;//奖励详情地址
        /**
         * is_join is an int rather than a boolean, and this class gives no meaning to any
         * particular value.
         */
        public int is_join;//查询人是否报名
        /**
         * rank is a String, so any numeric ordering has to parse it outside this class.
         */
        public String rank;//总排名
        public String prize_imgid;
        public String prize_img_src;
        public int my_mileage;//查询人里程
        public int friend_rank_count;//好友排名好友总数量



        /**
         * The getters and setters below read and write the public fields directly and add no
         * checks or conversion.
         */
        public String getDekaron_id() {
            return dekaron_id;
        }

        public void setDekaron_id(String dekaron_id) {
            this.dekaron_id = dekaron_id;
        }

        public String getIcon_id() {
            return icon_id;
        }

        public void setIcon_id(String icon_id) {
            this.icon_id = icon_id;
        }

        public String getIcon_src() {
            return icon_src;
        }

        public void setIcon_src(String icon_src) {
            this.icon_src = icon_src;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getNow_time() {
            return now_time;
        }

        public void setNow_time(long now_time) {
            this.now_time = now_time;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public String getDekaron_status() {
            return dekaron_status;
        }

        public void setDekaron_status(String dekaron_status) {
            this.dekaron_status = dekaron_status;
        }

        public String getEntry_num() {
            return entry_num;
        }

        public void setEntry_num(String entry_num) {
            this.entry_num = entry_num;
        }

        public String getDekaron_type() {
            return dekaron_type;
        }

        public void setDekaron_type(String dekaron_type) {
            this.dekaron_type = dekaron_type;
        }

        public int getSum_mileage() {
            return sum_mileage;
        }

        public void setSum_mileage(int sum_mileage) {
            this.sum_mileage = sum_mileage;
        }

        public String getPrize_url() {
            return prize_url;
        }

        public void setPrize_url(String prize_url) {
            this.prize_url = prize_url;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public int getIs_join() {
            return is_join;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }

        public int getMy_mileage() {
            return my_mileage;
        }

        public void setMy_mileage(int my_mileage) {
            this.my_mileage = my_mileage;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getPrize_imgid() {
            return prize_imgid;
        }

        public void setPrize_imgid(String prize_imgid) {
            this.prize_imgid = prize_imgid;
        }

        public String getPrize_img_src() {
            return prize_img_src;
        }

        public void setPrize_img_src(String prize_img_src) {
            this.prize_img_src = prize_img_src;
        }

        public int getFriend_rank_count() {
            return friend_rank_count;
        }

        public void setFriend_rank_count(int friend_rank_count) {
            this.friend_rank_count = friend_rank_count;
        }


    }
}
