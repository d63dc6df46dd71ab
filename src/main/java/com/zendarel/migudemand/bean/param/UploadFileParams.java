/*
 * Mutable parameters for one file upload: the file's name, path, size and md5; descriptive text
 * (title, tag, desc); processing flags; five callback URLs; a user id; and an extension string.
 * publicFlag starts at 41, transFlag at 0 and catalogId at "0". The other fields stay null or 0
 * until set. Setters store values as given with no checks, and toString prints every field.
 */
package com.zendarel.migudemand.bean.param;

/**
 * 上传文件参数实体类
 */
public class UploadFileParams {


    /**
     * 文件名，含后缀名
     */
    private String filename;

    /**
     * 标题
     */
    private String title;

    /**
     * 文件大小
     */
    private long fileSize;

    /**
     * 文件md5
     */
    private String md5;

    /**
     * 公开标志，默认41
     */
    private int publicFlag = 41;


    /**
     * 转码标志，默认0
     */
    private int transFlag = 0;

    /**
     * 转码版本
     */
    private String transVersion;

    /**
     * 目录id，默认"0"
     */
    private String catalogId = "0";

    /**
     * 标签
     */
    private String tag;

    /**
     * 简介
     */
    private String desc;

    /**
     * 文件路径
     */
    private String filepath;

    /**
     * 结束业务回调地址
     */
    private String cbFinishUrl;

    /**
     * 上传回调地址
     */
    private String cbUploadUrl;

    /**
     * 转码回调地址
     */
    private String cbTransUrl;

    /**
     * 审核回调地址
     */
    private String cbReviewUrl;

    /**
     * 发布管理回调地址
     */
    private String cbCtrlUrl;

    /**
     * 用户id
     */
    private String userId;


    /**
     * 扩展字段
     */
    private String extension;

    public String getFilename() {
        return filename;
    }

    /**
     * The filename is kept apart from filepath; nothing here derives one from the other or checks
     * that they agree.
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Accepts any long, including zero or negative, and is never compared against the file at
     * filepath.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Stored as given; no hash is computed or checked here.
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getPublicFlag() {
        return publicFlag;
    }

    /**
     * Replaces the default of 41; any int is accepted.
     */
    public void setPublicFlag(int publicFlag) {
        this.publicFlag = publicFlag;
    }

    public int getTransFlag() {
        return transFlag;
    }

    /**
     * Replaces the default of 0; any int is accepted.
     */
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
     * Passing null replaces the default "0" with null, which toString then prints as
     * catalogId='null'.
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

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getCbFinishUrl() {
        return cbFinishUrl;
    }

    /**
     * Like the other four callback URL setters, this stores the string as it is, without building
     * or checking a URL.
     */
    public void setCbFinishUrl(String cbFinishUrl) {
        this.cbFinishUrl = cbFinishUrl;
    }

    public String getCbUploadUrl() {
        return cbUploadUrl;
    }

    public void setCbUploadUrl(String cbUploadUrl) {
        this.cbUploadUrl = cbUploadUrl;
    }

    public String getCbTransUrl() {
        return cbTransUrl;
    }

    public void setCbTransUrl(String cbTransUrl) {
        this.cbTransUrl = cbTransUrl;
    }

    public String getCbReviewUrl() {
        return cbReviewUrl;
    }

    public void setCbReviewUrl(String cbReviewUrl) {
        this.cbReviewUrl = cbReviewUrl;
    }

    public String getCbCtrlUrl() {
        return cbCtrlUrl;
    }

    public void setCbCtrlUrl(String cbCtrlUrl) {
        this.cbCtrlUrl = cbCtrlUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Free-form string stored as it is; this class does not parse it.
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        // Lists all 18 fields starting with userId, putting strings in single quotes and numbers
        // bare; for example, filename "a.mp4" with fileSize 1024 prints filename='a.mp4' and
        // fileSize=1024, and an unset title prints title='null'.
        return "UploadFileParams{" +
                "userId='" + userId + '\'' +
                ", filename='" + filename + '\'' +
                ", title='" + title + '\'' +
                ", fileSize=" + fileSize +
                ", md5='" + md5 + '\'' +
                ", publicFlag=" + publicFlag +
                ", transFlag=" + transFlag +
                ", transVersion='" + transVersion + '\'' +
                ", catalogId='" + catalogId + '\'' +
                ", tag='" + tag + '\'' +
                ", desc='" + desc + '\'' +
                ", filepath='" + filepath + '\'' +
                ", cbFinishUrl='" + cbFinishUrl + '\'' +
                ", cbUploadUrl='" + cbUploadUrl + '\'' +
                ", cbTransUrl='" + cbTransUrl + '\'' +
                ", cbReviewUrl='" + cbReviewUrl + '\'' +
                ", cbCtrlUrl='" + cbCtrlUrl + '\'' +
                ", extension='" + extension + '\'' +
                '}';
    }
}
