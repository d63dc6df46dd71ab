/*
 * Describes one track, local or remote, with its names, ids, image, lyric and play locations, all
 * held as strings except the isLocal flag. Identity rests on musicId and sheetId alone: equals and
 * hashCode both go through the small public helpers at the end, so the same track listed under two
 * sheets counts as two entries. toJson and toString render every field, plus resCode and resMsg
 * inherited from Result, in one fixed order.
 */
package com.rich.czlylibary.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 音乐信息
 */
public class MusicInfo extends Result implements Serializable {
    /**
     * Stays false unless the seventeen-argument constructor or setLocal sets it.
     */
    private boolean isLocal = false;

    private String localPath;

    private String albums;

    private String albumsID;

    private String singerID;

    private String duration;

    private String size;

    /**
     * Together with sheetId, one of the only two fields that decide equality and hashing; changing
     * it changes which entries this one matches.
     */
    private String musicId;
    /**
     * 音乐名称
     */
    private String musicName;

    /**
     * 演唱者姓名
     */
    private String singerName;

    /**
     * 专辑图片路径
     */
    private String picUrl;

    private String bmp;

    /**
     * 音乐播放资源路径
     */
    private String listenUrl;

    /**
     * 歌词URL
     */
    private String lrcUrl;

    private String isCollection;

    private String isCpAuth;

    /**
     * Initialised to an empty string rather than null, so entries from the no-arg or
     * eight-argument constructor compare with sheetId ""; the seventeen-argument constructor and
     * setSheetId can still store null, and a null sheetId only equals another null.
     */
    private String sheetId = "";

    public MusicInfo() {
    }

    /**
     * Leaves isLocal false, sheetId at its empty default, and localPath, albums, albumsID,
     * singerID, duration, size and listenUrl null.
     */
    public MusicInfo(String musicId, String musicName, String singerName,
                     String picUrl, String lrcUrl, String bmp, String isCollection,
                     String isCpAuth) {
        super();
        this.musicId = musicId;
        this.musicName = musicName;
        this.singerName = singerName;
        this.picUrl = picUrl;
        this.lrcUrl = lrcUrl;
        this.bmp = bmp;
        this.isCollection = isCollection;
        this.isCpAuth = isCpAuth;
    }

    /**
     * Copies every field of this class as given, with no checks, so a null sheetId here replaces
     * the empty default.
     */
    public MusicInfo(boolean isLocal, String localPath, String albums, String albumsID,
                String singerID, String duration, String size, String musicId,
                String musicName, String singerName, String picUrl,
                String lrcUrl, String bmp, String listenUrl, String isCollection,
                String isCpAuth, String sheetId) {
        super();
        this.isLocal = isLocal;
        this.localPath = localPath;
        this.albums = albums;
        this.albumsID = albumsID;
        this.singerID = singerID;
        this.duration = duration;
        this.size = size;
        this.musicId = musicId;
        this.musicName = musicName;
        this.singerName = singerName;
        this.picUrl = picUrl;
        this.lrcUrl = lrcUrl;
        this.bmp = bmp;
        this.listenUrl = listenUrl;
        this.isCollection = isCollection;
        this.isCpAuth = isCpAuth;
        this.sheetId = sheetId;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a plain MusicInfo, then
     * compares only musicId and sheetId through the null-tolerant helper below. For example, two
     * entries with musicId "7" and sheetId "" are equal even if one is local and the other has a
     * different listenUrl, while musicId "7" in sheets "1" and "2" are not.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        MusicInfo that = (MusicInfo) object;
        return equals(this.musicId, that.musicId) && equals(this.sheetId,
                that.sheetId) ;
    }

    public String getAlbums() {
        return albums;
    }

    public String getAlbumsID() {
        return albumsID;
    }

    public String getBmp() {
        return bmp;
    }

    public String getDuration() {
        return duration;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public String getIsCpAuth() {
        return isCpAuth;
    }

    public String getListenUrl() {
        return listenUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSheetId() {
        return sheetId;
    }

    public String getSingerID() {
        return singerID;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSize() {
        return size;
    }

    /**
     * Hashes the same two fields that equals compares, so equal entries share a hash; changing
     * musicId or sheetId while an entry is a HashMap key or a HashSet member leaves it filed under
     * its old hash.
     */
    @Override
    public int hashCode() {
        return hash(musicId, sheetId);
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setAlbums(String albums) {
        this.albums = albums;
    }

    public void setAlbumsID(String albumsID) {
        this.albumsID = albumsID;
    }

    public void setBmp(String bmp) {
        this.bmp = bmp;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsCpAuth(String isCpAuth) {
        this.isCpAuth = isCpAuth;
    }

    public void setListenUrl(String listenUrl) {
        this.listenUrl = listenUrl;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    public void setSingerID(String singerID) {
        this.singerID = singerID;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Joins the fields by string concatenation: isLocal is written bare, every other value is
     * placed between single quotes as is, with no escaping, and a null field appears as the text
     * null inside its quotes.
     */
    public String toJson() {
        return "{" +
                "\"isLocal\":" + isLocal +
                ", \"localPath\":'" + localPath + '\'' +
                ", \"albums\":'" + albums + '\'' +
                ", \"albumsID\":'" + albumsID + '\'' +
                ", \"singerID\":'" + singerID + '\'' +
                ", \"duration\":'" + duration + '\'' +
                ", \"size\":'" + size + '\'' +
                ", \"musicId\":'" + musicId + '\'' +
                ", \"musicName\":'" + musicName + '\'' +
                ", \"singerName\":'" + singerName + '\'' +
                ", \"picUrl\":'" + picUrl + '\'' +
                ", \"lrcUrl\":'" + lrcUrl + '\'' +
                ", \"bmp\":'" + bmp + '\'' +
                ", \"listenUrl\":'" + listenUrl + '\'' +
                ", \"isCollection\":'" + isCollection + '\'' +
                ", \"isCpAuth\":'" + isCpAuth + '\'' +
                ", \"sheetId\":'" + sheetId + '\'' +
                ", \"resCode\":'" + resCode + '\'' +
                ", \"resMsg\":'" + resMsg + '\'' +
                '}';
    }

    /**
     * Prints the same fields in the same order as toJson, as name='value' pairs after a MusicInfo
     * prefix.
     */
    @Override
    public String toString() {
        return "MusicInfo{" +
                "isLocal=" + isLocal +
                ", localPath='" + localPath + '\'' +
                ", albums='" + albums + '\'' +
                ", albumsID='" + albumsID + '\'' +
                ", singerID='" + singerID + '\'' +
                ", duration='" + duration + '\'' +
                ", size='" + size + '\'' +
                ", musicId='" + musicId + '\'' +
                ", musicName='" + musicName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", lrcUrl='" + lrcUrl + '\'' +
                ", bmp='" + bmp + '\'' +
                ", listenUrl='" + listenUrl + '\'' +
                ", isCollection='" + isCollection + '\'' +
                ", isCpAuth='" + isCpAuth + '\'' +
                ", sheetId='" + sheetId + '\'' +
                ", resCode='" + resCode + '\'' +
                ", resMsg='" + resMsg + '\'' +
                '}';
    }

    /**
     * Returns true when both are the same reference or both are null, false when only o1 is null,
     * and otherwise defers to o1.equals(o2). Having two parameters, it overloads rather than
     * overrides Object.equals, so one-argument calls still reach the override above.
     */
    public boolean equals(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    /**
     * Delegates to Arrays.hashCode, which starts at 1 and, for each value, multiplies by 31 and
     * adds that value's hash, counting null as 0; with two null ids the result is 31 * 31 = 961.
     */
    public int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
