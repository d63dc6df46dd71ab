/*
 * Keeps one user's unsent community post: its text, pictures or video, topic, place, linked sport
 * record or training, visibility, and its reply or forward details. The whole object is turned
 * into JSON with GsonUtils and stored in CacheDBHelper under a single key per user. save therefore
 * overwrites the previous draft, getCache reads it back and delete removes it. ComuSendUpload
 * copies a finished draft into its own queue record before deleting this slot, and the uploaded
 * media ids and postTime on the copy let a failed send be retried.
 */
package com.milelio.shanpao.ui.community.send;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.external.choosephoto.MediaInfo;
import com.milelio.shanpao.ui.community.bean.ComuTopicBean;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean;
import com.milelio.shanpao.ui.groups.bean.SportRecord;

import java.util.List;

public class ComuSendCache {
    /**
     * Prefix of the storage key; getSavekey appends the current user id, giving each signed-in
     * user exactly one draft slot.
     */
    private static final String SAVEKEY = "sendpost2.7";
    //分享运动 训练 参加活动比赛 相互绑定的信息
    private long trainID;
    private String trainName;
    private String content;
    private String targetVideo;//视频和录制的短视频在发送之前存放的位置(真实路径)
    private MediaInfo video;
    private ComuTopicBean topic;
    private DynamicPoiBean address;
    private SportRecord sportRecord;
    private int gid;
    /**
     * Starts at 1, the value of RIGHT_PUBLIC, so a new draft is public until a visibility value
     * from the RIGHT_ constants below is set.
     */
    private int isPublic = 1;
    /**
     * Named send states; a new draft's status starts at 1, the same number as CACHE_STATUS_ONE.
     */
    public static final int CACHE_STATUS_NO = -1;//准备
    public static final int CACHE_STATUS_ONE = 1;//发送成功没上报
    public static final int CACHE_STATUS_USE = 0;//正在使用

    public static final int RIGHT_INVALID = -1;//发帖权限无效
    public static final int RIGHT_PRIVATE = 0;
    public static final int RIGHT_PUBLIC = 1;
    public static final int RIGHT_SELF_SET = 2;//部分可见

    private List<String> pics;

    private boolean isShowmap = true;//是否使用地址

    //视频和图片上传到服务端之后的id 用于发送失败后 再次发送
    private int targetVideoID;
    private List<Integer> targetPicIDs;
    /**
     * Public, unlike the other fields, so callers read and write it directly; Gson still includes
     * it with the private fields when the draft is saved.
     */
    public String cloud_vid;
    private int targetVideoThumbID;//视频封面id
    private long postTime;//发送的时间戳
    /**
     * Starts at 1. getUploadById in ComuSendUpload compares this value with its own STATUS_
     * constants and hands back the entry only for 1, 2 or 4.
     */
    private int status = 1;//当前状态，是否可以发送
    private int isCache = 0;

    private int gtype = 1;
    //=======================转发,回复
    private int show_to_friend; //是否只对好友可见

    private String show_to_group;

    private String show_to_rungroup;

    private long src_tid;

    private long forward_tid; // 转发是id

    private int is_reply; //1回复

    private String reply_contents;//被回复人昵称

    private int is_forward; //1转发 0不转发 2 回复+转发

    private int hide_dotted_line;

    public int getHide_dotted_line() {
        return hide_dotted_line;
    }

    public void setHide_dotted_line(int hide_dotted_line) {
        this.hide_dotted_line = hide_dotted_line;
    }

    public int getIs_reply() {
        return is_reply;
    }

    public void setIs_reply(int is_reply) {
        this.is_reply = is_reply;
    }

    public long getSrc_tid() {
        return src_tid;
    }

    public void setSrc_tid(long src_tid) {
        this.src_tid = src_tid;
    }

    public long getForward_tid() {
        return forward_tid;
    }

    public void setForward_tid(long forward_tid) {
        this.forward_tid = forward_tid;
    }

    public String getReply_contents() {
        return reply_contents;
    }

    public void setReply_contents(String reply_contents) {
        this.reply_contents = reply_contents;
    }

    public int getIs_forward() {
        return is_forward;
    }

    public void setIs_forward(int is_forward) {
        this.is_forward = is_forward;
    }

    public int getShow_to_friend() {
        return show_to_friend;
    }

    public void setShow_to_friend(int show_to_friend) {
        this.show_to_friend = show_to_friend;
    }

    public String getShow_to_group() {
        return show_to_group;
    }

    public void setShow_to_group(String show_to_group) {
        this.show_to_group = show_to_group;
    }

    public String getShow_to_rungroup() {
        return show_to_rungroup;
    }

    public void setShow_to_rungroup(String show_to_rungroup) {
        this.show_to_rungroup = show_to_rungroup;
    }

    public long getTrainID() {
        return trainID;
    }

    public void setTrainID(long trainID) {
        this.trainID = trainID;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }
    //===================================转发,回复

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MediaInfo getVideo() {
        return video;
    }

    public void setVideo(MediaInfo video) {
        this.video = video;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public ComuTopicBean getTopic() {
        return topic;
    }

    public void setTopic(ComuTopicBean topic) {
        this.topic = topic;
    }

    public DynamicPoiBean getAddress() {
        return address;
    }

    public void setAddress(DynamicPoiBean address) {
        this.address = address;
    }

    public SportRecord getSportRecord() {
        return sportRecord;
    }

    public void setSportRecord(SportRecord sportRecord) {
        this.sportRecord = sportRecord;
    }

    public int getGtype() {
        return gtype;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }


    public boolean isShowmap() {
        return isShowmap;
    }

    public void setShowmap(boolean showmap) {
        isShowmap = showmap;
    }

    public String getTargetVideo() {
        return targetVideo;
    }

    public int getTargetVideoThumbID() {
        return targetVideoThumbID;
    }

    public void setTargetVideoThumbID(int targetVideoThumbID) {
        this.targetVideoThumbID = targetVideoThumbID;
    }

    public void setTargetVideo(String targetVideo) {
        this.targetVideo = targetVideo;
    }

    public int getTargetVideoID() {
        return targetVideoID;
    }

    public void setTargetVideoID(int targetVideoID) {
        this.targetVideoID = targetVideoID;
    }

    public List<Integer> getTargetPicIDs() {
        return targetPicIDs;
    }

    public void setTargetPicIDs(List<Integer> targetPicIDs) {
        this.targetPicIDs = targetPicIDs;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsCache() {
        return isCache;
    }

    public void setIsCache(int isCache) {
        this.isCache = isCache;
    }

    /**
     * Serializes every field of this draft and stores it under the per-user key, replacing
     * whatever draft that user had before.
     */
    public void save() {
        CacheDBHelper.saveCache(getSavekey(), GsonUtils.toString(this), 0);
    }

    /**
     * Removes only the per-user draft record; queued copies that ComuSendUpload stored under their
     * own keyid stay in place.
     */
    public void delete() {
        CacheDBHelper.deleteCache(getSavekey());
    }

    /**
     * Reads back, as a ComuSendCache, whatever save last stored for the user who is current at
     * call time.
     */
    public static ComuSendCache getCache() {
        return CacheDBHelper.getCache(getSavekey(), ComuSendCache.class);
    }

    /**
     * Prefix plus user id, so user 42 gives "sendpost2.742". The id is read from UserInfo.get() on
     * every call, so save, delete and getCache follow whichever user is signed in at that moment.
     */
    public static String getSavekey() {
        return SAVEKEY + UserInfo.get().getUser_id();
    }
}
