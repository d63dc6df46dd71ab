/*
 * Models one community post whose type decides which parts are filled: pictures, motion data,
 * video, share URL or extension info. It also holds run-group and group lists, a check code, four
 * ComuExtraBean blocks and a live URL. Most fields keep their snake_case server names, and only
 * liveUrl is renamed through @SerializedName. The bean holds data only and does not check that the
 * filled fields fit the type.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.community.send.moudle.bean.GroupBean;

import java.util.List;

/**
 * 1、type=1，纯文案模式，pic中为空，motion_data中为空。
 * 2、type=2，日常运动打卡模式，motion_data中为空。pic为的scene类型为0。
 * 3、type=3，团队打卡模式，motion_data不为空，字段展示需要具体处理。除mil,tim,pac外，其他都取
 * motion_data中的字段，这样每个队员都可以发自己的跑步记录送 4、type=4，自由模式，每个字段都可以是自定义的，用户可以只输入文字。
 * 5、type=5，分享模式,+url字段，目前只用于非恋爱的跑步结束页面。 6、type=6,
 * 打卡模式，非试跑，非任务中的独立训练。类型为0
 */
public class ComuPostBean implements SPSerializable {


    /**
     * Defaults to 0 when absent, which is not among the types 1 to 6 listed in the class comment,
     * so readers should handle an unknown type.
     */
    private int type;
    private List<ComuPostPicBean> pic;
    private ComuPostMotionBean motion_data;
    private List<ComuPostVideoBean> video;
    /**
     * Only meaningful when type is 5; for other types it is expected to be null.
     */
    private ComuPostUrlBean url;//type为5时有用
    private ComuExtraInfoBean extinfo;//外链接或内部的标题对象

    /**
     * The two GroupBean lists are separate keys and may each be null, so callers must check both.
     */
    private List<GroupBean> run_group_data;
    private List<GroupBean> group_data;

    public List<GroupBean> getRun_group_data() {
        return run_group_data;
    }

    public void setRun_group_data(List<GroupBean> run_group_data) {
        this.run_group_data = run_group_data;
    }
    public List<GroupBean> getGroup_data() {
        return group_data;
    }

    public void setGroup_data(List<GroupBean> group_data) {
        this.group_data = group_data;
    }

    /**
     * Declared in the middle of the class, but it is still serialized under its field name like
     * the others.
     */
    private int check_code;

    public int getCheck_code() {
        return check_code;
    }

    public void setCheck_code(int check_code) {
        this.check_code = check_code;
    }

    /**
     * Each block may be null when the post does not carry that kind of extra data.
     */
    private ComuExtraBean circle_data; // 圈子
    private ComuExtraBean level_data; // 等级
    private ComuExtraBean medal_data; // 获得勋章
    private ComuExtraBean activity_data; // 官方活动

    public ComuExtraBean getCircle_data() {
        return circle_data;
    }

    public void setCircle_data(ComuExtraBean circle_data) {
        this.circle_data = circle_data;
    }

    public ComuExtraBean getLevel_data() {
        return level_data;
    }

    public void setLevel_data(ComuExtraBean level_data) {
        this.level_data = level_data;
    }

    public ComuExtraBean getMedal_data() {
        return medal_data;
    }

    public void setMedal_data(ComuExtraBean medal_data) {
        this.medal_data = medal_data;
    }

    public ComuExtraBean getActivity_data() {
        return activity_data;
    }

    public void setActivity_data(ComuExtraBean activity_data) {
        this.activity_data = activity_data;
    }

    public ComuExtraInfoBean getExtinfo() {
        return extinfo;
    }

    public void setExtinfo(ComuExtraInfoBean extinfo) {
        this.extinfo = extinfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ComuPostPicBean> getPic() {
        return pic;
    }

    public void setPic(List<ComuPostPicBean> pic) {
        this.pic = pic;
    }

    public ComuPostMotionBean getMotion_data() {
        return motion_data;
    }

    public void setMotion_data(ComuPostMotionBean motion_data) {
        this.motion_data = motion_data;
    }

    public List<ComuPostVideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<ComuPostVideoBean> video) {
        this.video = video;
    }

    public ComuPostUrlBean getUrl() {
        return url;
    }

    public void setUrl(ComuPostUrlBean url) {
        this.url = url;
    }

    /**
     * The Java name differs from the JSON key "liveurl", so the annotation is required for Gson to
     * fill it.
     */
    @SerializedName("liveurl")
    public String liveUrl; // 直播连接
}
