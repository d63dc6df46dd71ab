/*
 * Topic data for the community home list, written in two styles. The private fields are reached
 * through getters and setters; they carry no @SerializedName, so Gson's default naming matches
 * them by their Java names. The public annotated fields are read directly. There is no logic
 * beyond plain field access.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ComuTopicBean implements SPSerializable {

    /**
     * 社区首页--［话题］------》[列表数据实体类]
     * <p>
     * list_data_topic
     * <p>
     * post_number						字数		话题内帖子总数
     * slogan							字数		口号
     * join_tips						字数		加入时的文案
     * show_status						字数		倒计时状态​
     * status_tips						字数		倒计时小坐标描述
     * is_hots							整数		0：一般；1：热门推荐
     * end_time							整数		结束时间
     * img								整数		图片
     * participants						字数		参与人数
     * img_url							字数		话题图片URL
     * is_default						字数		显示话题最新帖子形式：0：正序；1：倒序
     * introduce						字数		话题简介
     * thread_title						字数		话题标题
     * id								整数		话题id
     * start_time						整数		开始时间​
     */

    private int id;
    /**
     * Renaming any of these unannotated private fields changes the JSON key it is matched to. The
     * annotated fields below are different, because the annotation fixes their keys.
     */
    private String thread_title;

    private int post_number;
    private String slogan;
    private String join_tips;
    private int show_status;
    private String status_tips;
    private int is_hots;
    /**
     * Kept as an int like start_time; the getters return the raw value with no conversion.
     */
    private int end_time;
    /**
     * An int, separate from the String img_url, and neither setter affects the other.
     */
    private int img;
    private int participants;
    private String img_url;
    private int is_default;
    private String introduce;
    private int start_time;

    /**
     * 活动描述
     */
    @SerializedName("textdesc")
    public String textdesc;
    /**
     * The annotation applies to the field below even though a comment line sits between them.
     */
    @SerializedName("textdesc_outside_url")
    //跳转链接
    public String textdesc_outside_url;
    @SerializedName("textdesc_inside_url")
    public String textdesc_inside_url;
    /**
     * The Java name differs from the JSON key is_video, and the annotation maps the two. The value
     * reads 0 when the key is absent.
     */
    @SerializedName("is_video")
    public int isVideo;


    /**
     * Explicit no-argument constructor with an empty body. Since the class declares no other
     * constructor, instances start with every field at its default value.
     */
    public ComuTopicBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThread_title() {
        return thread_title;
    }

    public void setThread_title(String thread_title) {
        this.thread_title = thread_title;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    /**
     * Returns the raw 0 or 1 flag; nothing limits it to those values.
     */
    public int getIs_hots() {
        return is_hots;
    }

    public void setIs_hots(int is_hots) {
        this.is_hots = is_hots;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public int getParticipants() {
        return participants;
    }

    public void setParticipants(int participants) {
        this.participants = participants;
    }

    public int getPost_number() {
        return post_number;
    }

    public void setPost_number(int post_number) {
        this.post_number = post_number;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    /**
     * From here on the setters come before their getters; the order has no effect.
     */
    public void setJoin_tips(String join_tips) {
        this.join_tips = join_tips;
    }

    public String getJoin_tips() {
        return join_tips;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public int getShow_status() {
        return show_status;
    }

    public void setStatus_tips(String status_tips) {
        this.status_tips = status_tips;
    }

    public String getStatus_tips() {
        return status_tips;
    }

}
