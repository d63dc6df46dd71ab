/*
 * Describes one local file queued for upload: its owner, local path, name, upload state, byte
 * counts and percentage, plus the metadata fields sent when the upload is set up. A new instance
 * starts in Constant.WAITING_UPLOAD_FILE with percent, file size and uploaded size all "0",
 * transFlag 0 and catalogId "0". Progress values are kept as decimal strings, so callers must
 * parse them before doing arithmetic. The fields are independent: changing one never updates
 * another.
 */
package com.zendarel.migudemand.bean.upload;

import com.zendarel.migudemand.global.Constant;

import java.io.Serializable;

/**
 * UploadFileInfo - 待上传的文件信息
 */
public class UploadFileInfo implements Serializable {

    private String myUid;//登入用户的uid
    private String vid;//上传成功后vid

    private String fileLocalPath;//上传文件的本地地址
    private String fileName;//上传文件的名字

    /**
     * The codes 701 to 704 are the same strings Constant defines as UPLOAD_FILE_FAIL_CANCEL,
     * CREATE_UPLOAD_FILE_TASK_FAIL, UPDATE_UPLOAD_FILE_STATUS_FAIL and TRANS_QUERY_PRESENT_FAIL.
     * Since this is a String, compare it with equals, not ==.
     */
    private String uploadStatus = Constant.WAITING_UPLOAD_FILE;//上传文件的上传状态（0-上传成功；1-正在上传；2-等待上传；3-已暂停；701-上传失败-用户取消；702-上传失败-创建失败；703-上传失败-修改失败；704-上传失败-查询失败）
    /**
     * Nothing recomputes this from uploadedSize and fileSize, so whoever updates one of the three
     * must update the others.
     */
    private String uploadPercent = "0";//上传文件的上传百分比
    private String fileSize = "0";//上传文件的文件大小（单位byte）
    private String uploadedSize="0";//上传成功文件的大小（单位byte）

    private String title;//视频直播文件title
    private String extension;//视频直播文件类型（只支持flv和ts）
    private String md5;//文件本地md5值
    /**
     * With no initializer this starts at 0, so a new file is not public until the flag is set.
     */
    private int publicFlag;//视频直播文件是否公开(0-不公开；1-公开)
    private int transFlag = 0;//视频直播文件是否转码(0-不转码；1-转码，若不填，默认为0)
    private String transVersion;//系统转码参数模板名称
    /**
     * This is a String here, while SnapShotInfo keeps catalog_id as an int.
     */
    private String  catalogId = "0";//视频直播文件分类ID
    private String tag;//视频直播文件标签
    private String desc;//视频直播文件描述信息
    private String cbFinishUrl;//播放地址回调接口，传此参数表示需要接受硬件的状态报告


    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getMyUid() {
        return myUid;
    }

    public void setMyUid(String myUid) {
        this.myUid = myUid;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    /**
     * Any string is accepted; the value is not checked against the known status codes.
     */
    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(String uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getUploadedSize() {
        return uploadedSize;
    }

    public void setUploadedSize(String uploadedSize) {
        this.uploadedSize = uploadedSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getPublicFlag() {
        return publicFlag;
    }

    public void setPublicFlag(int publicFlag) {
        this.publicFlag = publicFlag;
    }

    public int getTransFlag() {
        return transFlag;
    }

    public void setTransFlag(int transFlag) {
        this.transFlag = transFlag;
    }

    public String getTransVersion() {
        return transVersion;
    }

    public void setTransVersion(String transVersion) {
        this.transVersion = transVersion;
    }

    public String getCatalogId() {
        return catalogId;
    }

    /**
     * Overwrites the "0" default. Passing null stores null.
     */
    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCbFinishUrl() {
        return cbFinishUrl;
    }

    public void setCbFinishUrl(String cbFinishUrl) {
        this.cbFinishUrl = cbFinishUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Prints every field, including myUid, md5 and cbFinishUrl. Unset fields appear as null.
     */
    @Override
    public String toString() {
        return "UploadFileInfo{" +
                "myUid='" + myUid + '\'' +
                ", vid='" + vid + '\'' +
                ", fileLocalPath='" + fileLocalPath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", uploadStatus='" + uploadStatus + '\'' +
                ", uploadPercent='" + uploadPercent + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", uploadedSize='" + uploadedSize + '\'' +
                ", title='" + title + '\'' +
                ", md5='" + md5 + '\'' +
                ", publicFlag=" + publicFlag +
                ", transFlag=" + transFlag +
                ", transVersion='" + transVersion + '\'' +
                ", catalogId='" + catalogId + '\'' +
                ", tag='" + tag + '\'' +
                ", desc='" + desc + '\'' +
                ", cbFinishUrl='" + cbFinishUrl + '\'' +
                ", extension='" + extension + '\'' +
                '}';
    }
}
