/*
 * Response model for room data nested several levels deep: top-level lists and counters sit beside
 * one RoominfoBean and one LivehostInfoBean, and every nested class is a public-field holder
 * implementing SPSerializable. No field carries SerializedName, so each name, underscores
 * included, is the key a name-based JSON mapper reads. Nothing computes or validates, so callers
 * must null-check objects and lists before use.
 */
package com.milelio.shanpao.ui.live.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class LiveRoomResponse implements SPSerializable {
    public RoominfoBean roominfo;
    public List<RecommendinfoBean> recommendinfo;
    public List<PrizeInfoBean> prizeinfo;
    /**
     * An int here, while RoominfoBean.accumulation is a String, so comparing the two needs a
     * conversion.
     */
    public int accumulation;
    public List<GaginfoBean> gaginfo;
    /**
     * Boxed Long, null when unset; unboxing it into a long throws NullPointerException.
     */
    public Long present;
    public LivehostInfoBean livehostInfo;
    /**
     * A separate field from LivehostInfoBean.isfollow; nothing here keeps the two in step.
     */
    public int isfollow;

    public static class RoominfoBean implements SPSerializable {

        public int status;
        /**
         * Boxed like present, so check endtime and begintime for null before arithmetic.
         */
        public Long endtime;
        public Long begintime;
        public int person_num;
        public String livestreamurl;
        public int base_person_num;
        public int flag;
        public int livestreamtype;
        public String share_img_src;
        public int roomid;
        public int user_show;
        public String share_title;
        public int livehost_id;
        public String share_description;
        public int share_img_id;
        public String iframe_size;
        public String livehost_nickname;
        public String live_title;
        public String accumulation;
        public String share_url;
        public List<PeopleSectionBean> room_conf;
        public int cross_backimg_id;
        public String cross_backimg_src;
        public String vertical_backimg_src;
        public int vertical_backimg_id;
        public int live_screen;

    }


    /**
     * Same min, max and second triple as LiveRoomNumResponse.PeopleSection but a distinct class,
     * so values must be copied field by field between them.
     */
    public static class PeopleSectionBean implements SPSerializable {

        public int min;
        public int max;
        public int second;

    }

    public static class LivehostInfoBean implements SPSerializable {
        public String phone;
        public int user_id;
        /**
         * Times here are plain ints, unlike the Long times in RoominfoBean and the String times in
         * PrizeInfoBean.
         */
        public int last_login_time;
        public int value;
        public String nickname;
        public String avatar_addr;
        public String user_token;
        public int create_time;
        public int birthday;
        public int is_allow_login;
        public int avatar_id;
        public String call;
        public int back_img_id;
        public String back_img_src;
        public String back_img_addr;

        public int isfollow;

        /**
         * Only back_img_src, isfollow and call have accessors; every other field is read and
         * written directly.
         */
        public String getBack_img_src() {
            return back_img_src;
        }

        public void setBack_img_src(String back_img_src) {
            this.back_img_src = back_img_src;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public String getCall() {
            return call;
        }

        public void setCall(String call) {
            this.call = call;
        }
    }

    public static class RecommendinfoBean implements SPSerializable {

        public String link;
        public String title;
        public String img_url;
        public String img_id;
        public int type;


    }

    public static class GaginfoBean implements SPSerializable {

        public int updated_at;
        public int uid;
        public int status;
        public String nickname;
    }

    public static class PrizeInfoBean implements SPSerializable {
        public int id;
        public int prize_id;
        public String prize_detail;
        public String prize_show_name;
        public String prize_show_sub_name;
        public String prize_sub_detail;
        public String prize_detail_url;
        /**
         * String times, whereas RoominfoBean uses Long, so parse before comparing.
         */
        public String begintime;
        public String endtime;
        public String prize_name;
        public int need_subscribe;
        public int need_share;
        public int need_comment;
        public int is_drawed;
        public int share_achieved;
        public int comment_achieved;
        public int need_watch_time;
        public String watch_time;
        public String comment;
        public String prize_task_copy;
    }
}
