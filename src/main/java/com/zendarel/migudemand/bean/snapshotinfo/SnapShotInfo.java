/*
 * Holds the metadata of one video as a plain serializable bean: each field has a getter that
 * returns it unchanged and a setter that overwrites it, with no checks, defaults or derived
 * values. The snake_case field names are the same strings Constant uses as request keys, such as
 * catalog_id, cover_img, public_flag and trans_type_list. There is no shared state and no required
 * call order.
 */
package com.zendarel.migudemand.bean.snapshotinfo;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the JVM computes one from the class shape. Adding,
 * removing or retyping a field changes it, and copies serialized before that change will then fail
 * to load.
 */
public class SnapShotInfo implements Serializable {
    /**
     * Kept as a plain String and handed back as is by the getter.
     */
    private String access_passwd;  // 视频访问密码
    /**
     * Like every int field here, this reads 0 until a setter is called, so a stored 0 cannot be
     * told apart from a value that was never set.
     */
    private int catalog_id;// 视频分类ID
    private String catalog_name;//视频分类名称
    private int channel;// 视频所属频道
    private String cover_img; // 视频封面
    /**
     * Times are stored as raw strings and never parsed here, so any ordering or comparison of them
     * is left to callers.
     */
    private String create_time;// 操作时间，非必填：2016/12/0110:30:10
    private int duration;
    private String expired_time;// 视频过期时间
    /**
     * Any string is accepted; nothing checks it against the listed formats.
     */
    private String format;//  视频格式 flv mp4 hls f4v m3u8
    private String frame_rate; // 视频帧率
    private String introduction;// 视频描述
    private String location;//视频地址信息
    private String md5;// 视频md5信息
    private String owner;// 视频拥有者信息
    private String pic_path; // 视频截图路径
    /**
     * This count is independent of the snapshot array. Setting one never updates the other, so
     * they can disagree.
     */
    private int pics; // 视频截图数量
    /**
     * Any int is accepted, not just 0 and 1.
     */
    private int public_flag; //视频公开标识0不公开1公开
    private String resolution; // 视频分辨率
    private String sha1;//视频sha1值
    /**
     * As an int this holds at most 2147483647 bytes, about 2 GiB, which is the same ceiling
     * Constant notes for file_size.
     */
    private int size;//  视频大小大于0,Bytes
    private int space;  //视频空间ID
    private String status_desc;//视频状态描述信息
    /**
     * This counter and total_rate_num are set separately. Nothing here keeps the success count at
     * or below the total.
     */
    private int success_rate_num; // 当前视频的播放成功次数
    private String summary;//视频摘要
    private String tags; // 视频标签
    private String title; //标题
    private int total_rate_num;// 当前视频的当前视频的播放总数
    private int trans_flag;  //视频转码标志：0不转码,1转码
    private int trans_status;  //视频转码状态
    /**
     * This is a single comma-separated string, for example "1,3" for two ids, and it is never
     * split here. The parsed form lives separately in trans_type_list.
     */
    private String trans_type_ids;// 传入的转码类型id,筛选多个用英文逗号隔开
    private String update_time;// 操作时间，非必填：2016/12/0110:30:10
    /**
     * This is an int here, while UploadFileInfo keeps its upload status as a String, so moving a
     * value between the two needs a conversion.
     */
    private int upload_status;//  视频上传状态:0—上传成功，1—上传中， 2—上传失败
    private String upload_time;
    private String vid; // 视频ID信息
    private int video_status;// 视频状态
    private String vrate;// 视频码率
    /**
     * This is a String even though its values are digits, so compare it with "0" or "1" via
     * equals, not as a number.
     */
    private String vtype;// 视频分类，0点播,1直播
    private String[] snapshot;//截图
    private String[] trans_type_list;// 视频转码信息 trans_type_list

    public String getAccess_passwd() {
        return access_passwd;
    }

    public void setAccess_passwd(String access_passwd) {
        this.access_passwd = access_passwd;
    }

    public int getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(int catalog_id) {
        this.catalog_id = catalog_id;
    }

    public String getCatalog_name() {
        return catalog_name;
    }

    public void setCatalog_name(String catalog_name) {
        this.catalog_name = catalog_name;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFrame_rate() {
        return frame_rate;
    }

    public void setFrame_rate(String frame_rate) {
        this.frame_rate = frame_rate;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public int getPics() {
        return pics;
    }

    public void setPics(int pics) {
        this.pics = pics;
    }

    public int getPublic_flag() {
        return public_flag;
    }

    public void setPublic_flag(int public_flag) {
        this.public_flag = public_flag;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public int getSuccess_rate_num() {
        return success_rate_num;
    }

    public void setSuccess_rate_num(int success_rate_num) {
        this.success_rate_num = success_rate_num;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal_rate_num() {
        return total_rate_num;
    }

    public void setTotal_rate_num(int total_rate_num) {
        this.total_rate_num = total_rate_num;
    }

    public int getTrans_flag() {
        return trans_flag;
    }

    public void setTrans_flag(int trans_flag) {
        this.trans_flag = trans_flag;
    }

    public int getTrans_status() {
        return trans_status;
    }

    public void setTrans_status(int trans_status) {
        this.trans_status = trans_status;
    }

    public String getTrans_type_ids() {
        return trans_type_ids;
    }

    public void setTrans_type_ids(String trans_type_ids) {
        this.trans_type_ids = trans_type_ids;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    public String getVrate() {
        return vrate;
    }

    public void setVrate(String vrate) {
        this.vrate = vrate;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    /**
     * Returns the stored array itself, so writing to an element of the result also changes this
     * object.
     */
    public String[] getSnapshot() {
        return snapshot;
    }

    /**
     * Keeps the caller's array reference rather than a copy, so later edits by the caller show up
     * here. Null is stored as is.
     */
    public void setSnapshot(String[] snapshot) {
        this.snapshot = snapshot;
    }

    /**
     * Same sharing as getSnapshot: the returned array is the field itself.
     */
    public String[] getTrans_type_list() {
        return trans_type_list;
    }

    public void setTrans_type_list(String[] trans_type_list) {
        this.trans_type_list = trans_type_list;
    }
}
