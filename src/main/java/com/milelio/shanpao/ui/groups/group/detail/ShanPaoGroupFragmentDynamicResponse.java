package com.milelio.shanpao.ui.groups.group.detail;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * Posts of a run group's dynamic list: each post with its author and pictures.
 */
public class ShanPaoGroupFragmentDynamicResponse implements SPSerializable {

    public List<Post> list;

    /** One post of the group. */
    public static class Post implements SPSerializable {
        private int run_group_card_id;
        private int run_group_id;
        private int post_user_id;
        private String nick_name;
        private String avatar_src;
        private String content;
        private String post_time;
        private int praise_num;
        private int is_praise;
        private int response_num;
        private List<Img> imglist;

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

        public int getPost_user_id() {
            return post_user_id;
        }

        public void setPost_user_id(int post_user_id) {
            this.post_user_id = post_user_id;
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

        public String getPost_time() {
            return post_time;
        }

        public void setPost_time(String post_time) {
            this.post_time = post_time;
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

        public List<Img> getImglist() {
            return imglist;
        }

        public void setImglist(List<Img> imglist) {
            this.imglist = imglist;
        }
    }

    /** One picture of a post. */
    public static class Img implements SPSerializable {
        private String img_src;

        public String getImg_src() {
            return img_src;
        }

        public void setImg_src(String img_src) {
            this.img_src = img_src;
        }
    }
}
