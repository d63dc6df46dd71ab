/*
 * Holds one dynamic (feed post): its ids, text, counters, recommend flag, position, time, owning
 * run group and author display fields, plus two more int flags and two nested objects. Each field
 * is read and written only through its own getter and setter. Nothing is computed, converted or
 * validated, so values stay exactly as set. Unset strings and nested objects stay null, and unset
 * ints stay 0. Callers must therefore check strings and nested objects for null before use.
 */
package com.milelio.shanpao.ui.groups.group.home;

public class  DynamicCardData{

    private int id;                 //动态ID
    private int user_id;            //发布动态的用户ID
    private String contents;        //内容
    private int hits_num;           //点赞数
    private int reply_num;          //评论数
    private int is_recommend;       //是否为官方推荐帖子
    private String position;        //坐标
    private int add_time;           //发布时间
    private int thread_id;          //跑团ID
    private String thread_title;    //跑团的名称
    private String nickname;        //用户昵称
    private String avatar_src;      //头像的绝对路径
    /**
     * Kept next to avatar_src, but nothing here ties the two together or checks that they agree.
     */
    private int avatar_id;        //头像ID

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    /**
     * A raw int like the other is_ fields; the class sets no range on it, so the code that reads
     * and writes it decides which values mean yes and no.
     */
    private int is_hits;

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

    /**
     * Declared after its accessors; in Java, where a field is declared has no effect on those
     * accessors.
     */
    private int is_follow;

    public DynamicCardOwnData getData() {
        return data;
    }

    public void setData(DynamicCardOwnData data) {
        this.data = data;
    }

    public DynamicCardOwnComment getReply_data() {
        return reply_data;
    }

    public void setReply_data(DynamicCardOwnComment reply_data) {
        this.reply_data = reply_data;
    }

    /**
     * setData and setReply_data keep the passed reference itself, not a copy, so later changes to
     * that object show up here; null is accepted and stays null.
     */
    private DynamicCardOwnData data;
    private DynamicCardOwnComment reply_data;



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getHits_num() {
        return hits_num;
    }

    public void setHits_num(int hits_num) {
        this.hits_num = hits_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getThread_id() {
        return thread_id;
    }

    public void setThread_id(int thread_id) {
        this.thread_id = thread_id;
    }

    public String getThread_title() {
        return thread_title;
    }

    public void setThread_title(String thread_title) {
        this.thread_title = thread_title;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }
}
