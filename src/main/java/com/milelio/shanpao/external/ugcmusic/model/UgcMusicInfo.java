/*
 * Gson-mapped reply for the music list: a count plus a list of entries whose string fields take
 * the JSON keys named in their annotations.
 */
package com.milelio.shanpao.external.ugcmusic.model;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UgcMusicInfo implements SPSerializable {
    @SerializedName("count")
    public int count;
    @SerializedName("list")
    public List<MusicData> list;

    public static class MusicData implements SPSerializable {
        @SerializedName("name")
        public String name;

        @SerializedName("desc")
        public String desc;
        @SerializedName("mp3")
        public String mp3;
        @SerializedName("pic")
        public String pic;
        @SerializedName("mid")
        public String mid;
        @SerializedName("mpsize")
        public String mpsize;

        @Override
        public String toString() {
            return "MusicData{" +
                    "name='" + name + '\'' +
                    ", desc='" + desc + '\'' +
                    ", mp3='" + mp3 + '\'' +
                    ", pic='" + pic + '\'' +
                    ", mid='" + mid + '\'' +
                    ", mpsize='" + mpsize + '\'' +
                    '}';
        }
    }
}
