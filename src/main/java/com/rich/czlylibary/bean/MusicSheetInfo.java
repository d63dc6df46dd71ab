/*
 * Holds the details of one music sheet, every value as a string, on top of the fields inherited
 * from Result. It is filled either through the ten-argument constructor or through the setters and
 * read back through the getters, with no validation or conversion at any step; it defines no
 * equals or hashCode of its own.
 */
package com.rich.czlylibary.bean;

import java.io.Serializable;

/**
 * 歌单信息
 */
public class MusicSheetInfo extends Result implements Serializable {

    private String musicSheetId;
    private String typeId;
    private String title;
    private String description;
    private String imgUrl;
    /**
     * Only setSmallImgUrl assigns this; the ten-argument constructor skips it, leaving it null.
     */
    private String smallImgUrl;
    /**
     * This count and the tempo bounds and counts below are kept as text, so any numeric use, or
     * any comparison of minBpm with maxBpm, needs parsing first.
     */
    private String auditionCount;
    private String minBpm;
    private String maxBpm;
    private String isCollection;
    private String musicCount;

    public MusicSheetInfo() {
    }

    /**
     * Calls super() first so Result's no-arg constructor runs, then stores each argument
     * unchanged, null and empty strings included; the argument order skips smallImgUrl between
     * imgUrl and auditionCount.
     */
    public MusicSheetInfo(String musicSheetId, String typeId, String title, String description, String imgUrl,
                          String auditionCount, String minBpm, String maxBpm,
                          String isCollection, String musicCount) {
        super();
        this.musicSheetId = musicSheetId;
        this.typeId = typeId;
        this.title = title;
        this.description = description;
        this.imgUrl = imgUrl;
        this.auditionCount = auditionCount;
        this.minBpm = minBpm;
        this.maxBpm = maxBpm;
        this.isCollection = isCollection;
        this.musicCount = musicCount;
    }

    public String getAuditionCount() {
        return auditionCount;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public String getMaxBpm() {
        return maxBpm;
    }

    public String getMinBpm() {
        return minBpm;
    }

    public String getMusicCount() {
        return musicCount;
    }

    public String getMusicSheetId() {
        return musicSheetId;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setAuditionCount(String auditionCount) {
        this.auditionCount = auditionCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public void setMaxBpm(String maxBpm) {
        this.maxBpm = maxBpm;
    }

    public void setMinBpm(String minBpm) {
        this.minBpm = minBpm;
    }

    public void setMusicCount(String musicCount) {
        this.musicCount = musicCount;
    }

    public void setMusicSheetId(String musicSheetId) {
        this.musicSheetId = musicSheetId;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Includes all eleven fields but prints isCollection before maxBpm, unlike the declaration
     * order, and leaves out the resCode and resMsg fields inherited from Result.
     */
    @Override
    public String toString() {
        return "MusicSheetInfo{" +
                "musicSheetId='" + musicSheetId + '\'' +
                ", typeId='" + typeId + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", smallImgUrl='" + smallImgUrl + '\'' +
                ", auditionCount='" + auditionCount + '\'' +
                ", minBpm='" + minBpm + '\'' +
                ", isCollection='" + isCollection + '\'' +
                ", maxBpm='" + maxBpm + '\'' +
                ", musicCount='" + musicCount + '\'' +
                '}';
    }
}
