/*
 * Describes one post: author identity and avatar, text contents and a content URL, a nested
 * DynamicPostTypeBean attachment, hit and reply counters, the thread it belongs to, and two nested
 * lists, one of DynamicPostReplyBean replies and one of DynamicDetailHitBean user entries. Every
 * accessor reads or writes its field directly, so counters and lists are never kept in step here.
 * For example, setting reply_data to a three-item list leaves reply_num at whatever it was. Lists
 * are kept by the reference handed in, not copied.
 */
package com.milelio.shanpao.ui.dynamic.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class DynamicPostBean implements SPSerializable{

    private int add_time;
    private int avatar_id;
    private String avatar_src;
    private String content_url;
    private String contents;
    /**
     * Nested bean holding a type int plus optional URL, picture-list and motion sub-objects. It
     * stays null when never set.
     */
    private DynamicPostTypeBean data;
    private int hits_num;
    private int id;
    /**
     * Kept as an int, whereas DynamicListRecommendBean stores its follow state as a boolean. Code
     * that moves the value between the two must convert it itself.
     */
    private int is_follow;
    private int is_hits;
    private int is_recommend;
    private String nickname;
    private String position;
    private int reply_num;
    private int thread_id;
    private String thread_title;
    private int user_id;
    /**
     * Null until setReply_data is called, so callers that iterate it must check first. No empty
     * list is created here.
     */
    private List<DynamicPostReplyBean> reply_data;
    /**
     * Holds DynamicDetailHitBean entries. Like reply_data, it stays null until set.
     */
    private List<DynamicDetailHitBean> hists_list;

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    public int getIs_hits() {
        return is_hits;
    }

    public void setIs_hits(int is_hits) {
        this.is_hits = is_hits;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setHits_num(int hits_num) {
        this.hits_num = hits_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public void setThread_id(int thread_id) {
        this.thread_id = thread_id;
    }

    public void setThread_title(String thread_title) {
        this.thread_title = thread_title;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    public void setData(DynamicPostTypeBean data) {
        this.data = data;
    }

    public void setReply_data(List<DynamicPostReplyBean> reply_data) {
        this.reply_data = reply_data;
    }

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getContents() {
        return contents;
    }

    public int getHits_num() {
        return hits_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public String getPosition() {
        return position;
    }

    public int getAdd_time() {
        return add_time;
    }

    public int getThread_id() {
        return thread_id;
    }

    public String getThread_title() {
        return thread_title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public DynamicPostTypeBean getData() {
        return data;
    }

    public List<DynamicPostReplyBean> getReply_data() {
        return reply_data;
    }

    public List<DynamicDetailHitBean> getHists_list() {
        return hists_list;
    }

    public void setHists_list(List<DynamicDetailHitBean> hists_list) {
        this.hists_list = hists_list;
    }
    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }
}
