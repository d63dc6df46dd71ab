/*
 * Serializable description of a local video: cover bitmap, title, file name, size, path and
 * thumbnail path. The bitmap is left out of the serialized form, so a deserialized copy has a null
 * cover while the text fields and the size come through.
 */
package com.zendarel.migudemand.bean;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 视频的相关信息
 */
public class VideoInfo implements Serializable {

    private Bitmap bitmap;//封面
    private String titile;//标题
    private String filename;//文件名称

    private long fileSize;//文件大小
    private String path;//路径
    private String ThumbPath;//缩略图路径

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * android.graphics.Bitmap is not Serializable, so default writing with the cover set would
     * throw NotSerializableException. The field is nulled only while defaultWriteObject runs and
     * is restored in finally, so this live object keeps its cover even if writing throws.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Bitmap cover = bitmap;
        bitmap = null;
        try {
            out.defaultWriteObject();
        } finally {
            bitmap = cover;
        }
    }

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return ThumbPath;
    }

    public void setThumbPath(String thumbPath) {
        ThumbPath = thumbPath;
    }

    @Override
    public String toString() {
        // Includes the bitmap's own toString, or null when no cover is set.
        return "VideoInfo [titile=" + titile + ", filename=" + filename
                + ", fileSize=" + fileSize + ", path=" + path + ", ThumbPath="
                + ThumbPath + ", bitmap=" + bitmap + "]";
    }

}
