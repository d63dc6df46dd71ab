package com.milelio.shanpao.ui.groups.group.post;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.group.detail.ShanPaoGroupFragmentDynamicResponse;

import java.util.List;

/**
 * Detail of one group post: the post itself (card) and a page of its replies (list).
 */
public class GroupPostDetailResponse implements SPSerializable {

    private Card card;
    private List<ReCard> list;

    public Card getCard() {
        return card;
    }

    public List<ReCard> getList() {
        return list;
    }

    /** The post shown at the top of the detail page. */
    public static class Card implements SPSerializable {
        private int run_group_card_id;
        private int run_group_id;
        private String run_group_name;
        private int post_user_id;
        private int colonel_user_id;
        private int is_member;
        private String nick_name;
        private String avatar_src;
        private String content;
        private int post_time;
        private String position;
        private int praise_num;
        private int is_praise;
        private int response_num;
        private List<ShanPaoGroupFragmentDynamicResponse.Img> imglist;

        public int getRun_group_card_id() {
            return run_group_card_id;
        }

        public void setRun_group_card_id(int run_group_card_id) {
            this.run_group_card_id = run_group_card_id;
        }

        public int getRun_group_id() {
            return run_group_id;
        }

        public void setRun_group_id(int run_group_id) {
            this.run_group_id = run_group_id;
        }

        public String getRun_group_name() {
            return run_group_name;
        }

        public void setRun_group_name(String run_group_name) {
            this.run_group_name = run_group_name;
        }

        public int getPost_user_id() {
            return post_user_id;
        }

        public void setPost_user_id(int post_user_id) {
            this.post_user_id = post_user_id;
        }

        public int getColonel_user_id() {
            return colonel_user_id;
        }

        public void setColonel_user_id(int colonel_user_id) {
            this.colonel_user_id = colonel_user_id;
        }

        public int getIs_member() {
            return is_member;
        }

        public void setIs_member(int is_member) {
            this.is_member = is_member;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar_src() {
            return avatar_src;
        }

        public void setAvatar_src(String avatar_src) {
            this.avatar_src = avatar_src;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getPost_time() {
            return post_time;
        }

        public void setPost_time(int post_time) {
            this.post_time = post_time;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public int getResponse_num() {
            return response_num;
        }

        public void setResponse_num(int response_num) {
            this.response_num = response_num;
        }

        public List<ShanPaoGroupFragmentDynamicResponse.Img> getImglist() {
            return imglist;
        }

        public void setImglist(List<ShanPaoGroupFragmentDynamicResponse.Img> imglist) {
            this.imglist = imglist;
        }
    }

    /** One reply to the post. */
    public static class ReCard implements SPSerializable {
        private int avatar_id;
        private String avatar_src;
        private String content;
        private String nick_name;
        private int response_time;
        private int response_user_id;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getResponse_time() {
            return response_time;
        }

        public void setResponse_time(int response_time) {
            this.response_time = response_time;
        }

        public int getResponse_user_id() {
            return response_user_id;
        }

        public void setResponse_user_id(int response_user_id) {
            this.response_user_id = response_user_id;
        }
    }
}
