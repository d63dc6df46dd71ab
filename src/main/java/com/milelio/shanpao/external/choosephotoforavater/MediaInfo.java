/*
 * Describes one media item with its type code, file path and naming fields, size, timestamp and
 * video metadata, and offers a comparator that sorts items newest first by their time field.
 */
package com.milelio.shanpao.external.choosephotoforavater;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.Comparator;

public class MediaInfo implements SPSerializable {
    /**
     * Values for the type field; nothing in this class checks that type holds one of them.
     */
    public static final byte TYPE_IMAGE = 0x01;
    public static final byte TYPE_VIDEO = 0x02;
    public static final byte TYPE_GIF = 0x03;
    public static final byte TYPE_CAMERA = 0x04;
    public boolean isGif;
    public byte type;
    public long duration;
    public long size;
    public long time;
    public String path;
    public String title;//图片名称
    public String fullName;
    public String mimeType;
    public String thumb;
    public String videoWidth;
    public String videoHeight;

    public MediaInfo() {
    }


    public MediaInfo(byte type) {
        this.type = type;
    }

    public MediaInfo(byte type, String title, String fullName, String mimeType, String path, long size, long time) {
        this.type = type;
        this.title = title;
        this.fullName = fullName;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.time = time;
    }

    public static class SortImage implements Comparator<MediaInfo> {
        @Override
        public int compare(MediaInfo data1, MediaInfo data2) {
            // Reverses the order by time: for times 5 and 3, compare returns -1, so the item with
            // time 5 sorts first; equal times return 0.
            return data1.time < data2.time ? 1
                    : ((data1.time == data2.time) ? 0 : -1);
        }
    }
}
