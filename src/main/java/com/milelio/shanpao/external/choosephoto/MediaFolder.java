/*
 * Groups a titled list of MediaInfo entries with a thumbnail path chosen when the folder is built:
 * a non-video entry shows its own path, a video its cached thumbnail.
 */
package com.milelio.shanpao.external.choosephoto;

import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;
import java.util.List;

public class MediaFolder implements SPSerializable {

  private String title;

  /**
   * 存放当前文件下的，当前显示图片
   */
  private String folderThumb;

  private List<MediaInfo> images;

  /**
   * The given list is kept as is, not copied, so later changes to it by the caller appear in this
   * folder; the thumbnail is taken from it only here.
   */
  public MediaFolder(String title, List<MediaInfo> medias) {
    this.title = title;
    if (medias == null) {
      images = new ArrayList<>();
    } else {
      images = medias;
    }
    if (medias != null) {
      folderThumb = getFolderThumbPath(medias);
    }
  }

  public MediaFolder(String title, MediaInfo media) {
    if (images == null) {
      images = new ArrayList<>();
    }
    add(media);

    this.title = title;
    folderThumb = getFolderThumbPath(media);
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getFolderThumb() {
    return folderThumb;
  }

  public void setFolderThumb(String folderThumb) {
    this.folderThumb = folderThumb;
  }

  public List<MediaInfo> getImages() {
    return images;
  }

  public void setImages(List<MediaInfo> images) {
    this.images = images;
  }

  /**
   * Null entries are ignored, and folderThumb is not updated by later additions.
   */
  public void add(MediaInfo image) {
    if (image != null) {
      images.add(image);
    }
  }

  public MediaInfo get(int position) {
    return images.get(position);
  }

  public int size() {
    return images.size();
  }

  private static String getFolderThumbPath(MediaInfo media) {
    if (media.type != MediaInfo.TYPE_VIDEO) {
      return media.path;
    } else {
      return media.thumb;
    }
  }

  /**
   * Skips a leading camera placeholder and uses the next entry; an empty list, or one holding only
   * the camera entry, throws inside the try, is logged and gives an empty thumbnail.
   */
  private static String getFolderThumbPath(List<MediaInfo> medias) {
    try {
      MediaInfo mediaInfo = medias.get(0);
      if (mediaInfo.type == MediaInfo.TYPE_CAMERA) {
        mediaInfo = medias.get(1);
      }
      return getFolderThumbPath(mediaInfo);
    } catch (Exception e) {
      SLog.e(e);
    }
    return "";
  }


}
