/*
 * Holds one picker entry: a MediaStore image or video, or a camera placeholder that has only its
 * type set, plus video extras and fields the picker screen stores per photo.
 */
package com.milelio.shanpao.external.choosephoto;

import android.graphics.Matrix;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.Comparator;

/**
 * 多媒体实体
 */
public class MediaInfo implements SPSerializable {

  public static final byte TYPE_IMAGE = 1;
  public static final byte TYPE_VIDEO = 2;
  public static final byte TYPE_GIF = 3;
  public static final byte TYPE_CAMERA = 4;

  public byte type;
  //本地文件路径
  public String path;
  //文件名称
  public String title;
  //文件全名
  public String fullName;
  //文件类型
  public String mimeType;
  //文件大小
  public long size;
  //修改时间
  public long time;
  public boolean isGif;
  //视频相关字段
  public long duration;
  public String thumb;
  public String videoWidth;
  public String videoHeight;

  public boolean isOperated = false;

  //最后的矩阵
  public Matrix lastSuppMatrix;
  //偏移的量
  public ChoosePhotoActivity.AreaPercent areaPercent;

  /**
   * Orders by time descending, newest first; e.g. times 200 and 100 compare as -1, placing 200
   * ahead, and equal times compare as 0.
   */
  public static class SortImage implements Comparator<MediaInfo> {

    @Override
    public int compare(MediaInfo lhs, MediaInfo rhs) {
      if (rhs.time < lhs.time) {
        return -1;
      } else if (rhs.time == lhs.time) {
        return 0;
      }
      return 1;
    }
  }

  public MediaInfo() {

  }

  public MediaInfo(byte type) {
    this.type = type;
  }

  public MediaInfo(byte type, String title, String fullName, String mimeType, String path,
      long size, long time) {
    this.type = type;
    this.title = title;
    this.fullName = fullName;
    this.mimeType = mimeType;
    this.path = path;
    this.size = size;
    this.time = time;
  }

  /**
   * Equality depends only on path, so two entries for the same file match even if other fields
   * differ; an entry with a null path equals nothing, not even itself.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    if (path != null) {
      return path.equals(((MediaInfo) obj).path);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Falls back to the identity hash for a null path, matching equals, which never reports such
    // entries equal.
    return path != null ? path.hashCode() : super.hashCode();
  }
}
