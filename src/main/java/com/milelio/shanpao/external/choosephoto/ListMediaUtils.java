/*
 * Builds the folder list for a media picker by querying the Android MediaStore for images and,
 * optionally, videos on external storage. getData calls listAllImages, which can post an early
 * partial result to the handler, then listAllVideos, which makes or reuses a cached thumbnail file
 * for each video through getVideoThumbPath and saveBitmapFile. The combined list is sorted newest
 * first, can be headed by a camera entry, and is followed by one folder per parent directory name
 * of the images. The flags and thumbnail directory given to the constructor steer every later
 * query.
 */
package com.milelio.shanpao.external.choosephoto;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.zendarel.library.base.util.SLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListMediaUtils {

  private static final String MIME_TYPE_GIF = "image/gif";

  /**
   * Set once in the constructor: isContainGif controls the GIF filter in the image query,
   * isContainVideo whether videos are listed, and isContainCamera whether a camera placeholder
   * heads the combined list.
   */
  private boolean isContainGif;
  private boolean isContainVideo;
  private boolean isContainCamera;
  /**
   * Directory for cached video thumbnails; a null or empty value falls back to the app cache
   * directory in getVideoThumbPath.
   */
  private String videoThumbDir;
  private Handler mHandler;

  public ListMediaUtils(boolean isContainGif, boolean isContainVideo, boolean isContainCamera,
      String videoThumbDir, Handler handler) {
    this.isContainGif = isContainGif;
    this.isContainVideo = isContainVideo;
    this.isContainCamera = isContainCamera;
    this.videoThumbDir = videoThumbDir;
    mHandler = handler;
  }

  public List<MediaFolder> getData(Context appContext) {
    List<MediaFolder> allFolders = new ArrayList<>();
    List<MediaInfo> allImages = new ArrayList<>();
    List<MediaInfo> images = listAllImages(appContext, isContainGif, mHandler);
    if (images != null) {
      allImages.addAll(images);
    }

    // The folder keeps the allImages list object itself, so the videos, sorting and camera entry
    // added below show up in it; its thumbnail is picked now, from the newest image, or left empty
    // when there are no images.
    MediaFolder allFolder = new MediaFolder("相机胶卷", allImages);
    allFolders.add(allFolder);
    if (isContainVideo) {
      List<MediaInfo> videos = listAllVideos(appContext);
      // Videos go both into the combined list and into a folder of their own, which is added only
      // when at least one video exists.
      if (videos != null && videos.size() > 0) {
        allImages.addAll(videos);
        MediaFolder videoFolder = new MediaFolder("视频", videos);
        allFolders.add(videoFolder);
      }
    }
    // Sorting happens after videos are merged, so images and videos interleave by modification
    // time, newest first.
    Collections.sort(allImages, new MediaInfo.SortImage());
    if (isContainCamera) {
      MediaInfo camera = new MediaInfo(MediaInfo.TYPE_CAMERA);
      // Inserted after sorting so the camera entry stays at index 0 whatever the timestamps are.
      allImages.add(0, camera);
    }

    /*
     * 获取所有其他文件夹
     */
    List<MediaFolder> imageFolders = new ArrayList<>();
    // Only images are grouped here, so videos never get a per-directory folder. Folders are
    // matched by directory name alone, so /a/DCIM and /b/DCIM end up in one folder, and each
    // folder keeps the newest-first order of the query.
    for (MediaInfo image : images) {
      File folderFile = new File(image.path).getParentFile();
      if (folderFile != null && folderFile.exists()) {
        MediaFolder existingFolder =
            getFolderByName(folderFile.getName(), imageFolders);
        if (existingFolder == null) {
          MediaFolder folder = new MediaFolder(folderFile.getName(), image);
          imageFolders.add(folder);
        } else {
          existingFolder.add(image);
        }
      }
    }
    if (imageFolders.size() > 0) {
      allFolders.addAll(imageFolders);
    }
    return allFolders;
  }

  /**
   * 扫描手机中的图片，图片从新到旧依次排序
   */
  public static List<MediaInfo> listAllImages(Context appContext, boolean isContainGif,
      Handler handler) {
    List<MediaInfo> images = new ArrayList<>();
    String[] projs =
        {MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.SIZE};
    StringBuilder condition = new StringBuilder();
    condition.append(MediaStore.Images.Media.SIZE);
    condition.append(">0");
    // Example: with GIFs excluded the selection becomes "_size>0 and mime_type<> 'image/gif'";
    // rows with zero size are dropped either way.
    if (!isContainGif) {
      condition.append(" and ");
      condition.append(MediaStore.Images.Media.MIME_TYPE);
      condition.append("<> 'image/gif'");
    }

    String sort = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
    Cursor cursor = appContext.getContentResolver()
        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projs, condition.toString(), null,
            sort);
    // A null cursor or one without rows yields an empty list rather than null, so callers can
    // iterate the result directly.
    if (cursor == null || cursor.getCount() == 0) {
      if (cursor != null) {
        cursor.close();
      }
      return images;
    }

    cursor.moveToFirst();
    // Column indexes are looked up once; getColumnIndexOrThrow throws IllegalArgumentException if
    // a projected column is absent.
    int titleColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
    int nameColumnIndex =
        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
    int mimeTypeColumnIndex =
        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
    int pathColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
    int sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
    int timeColumnIndex =
        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);

    do {
      String title = cursor.getString(titleColumnIndex);
      String name = cursor.getString(nameColumnIndex);
      String mimeType = cursor.getString(mimeTypeColumnIndex);
      String path = cursor.getString(pathColumnIndex);
      long size = cursor.getLong(sizeColumnIndex);
      long time = cursor.getLong(timeColumnIndex);

      // Rows whose file is no longer on disk are skipped, so the result can be shorter than the
      // cursor.
      if (isFileExist(path)) {
        MediaInfo image;
        // GIFs keep TYPE_IMAGE and are marked only through isGif, which is set only when GIFs were
        // requested.
        if (isContainGif && MIME_TYPE_GIF.equals(mimeType)) {
          image = new MediaInfo(MediaInfo.TYPE_IMAGE, title, name, mimeType, path, size, time);
          image.isGif = true;
        } else {
          image = new MediaInfo(MediaInfo.TYPE_IMAGE, title, name, mimeType, path, size, time);
        }
        images.add(image);
      }
      // Lets the UI show a first screen before the scan ends: the message carries a one-folder
      // list wrapping the same images list the loop keeps filling, not a copy.
      if (images.size() == 60 && handler != null) {
        List<MediaFolder> folders = new ArrayList<>();
        MediaFolder mediaFolder = new MediaFolder("相机胶卷", images);
        folders.add(mediaFolder);
        Message msg = new Message();
        msg.what = 10;
        msg.obj = folders;
        handler.sendMessage(msg);
      }
    } while (cursor.moveToNext());
    cursor.close();
    return images;
  }

  /**
   * 扫描手机中的视频，视频从新到旧依次排序
   */
  private List<MediaInfo> listAllVideos(Context appContext) {
    List<MediaInfo> images = new ArrayList<>();
    String[] projs =
        {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION};
    StringBuilder condition = new StringBuilder();
    condition.append(MediaStore.Video.Media.SIZE);
    condition.append(" >0 ");
    // Same newest-first order and nonzero-size filter as the image query, but with no MIME filter.
    String sort = MediaStore.Video.VideoColumns.DATE_MODIFIED + " DESC";
    Cursor cursor = appContext.getContentResolver()
        .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projs, condition.toString(), null,
            sort);

    if (cursor == null || cursor.getCount() == 0) {
      if (cursor != null) {
        cursor.close();
      }
      return images;
    }

    cursor.moveToFirst();
    int titleColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
    int nameColumnIndex =
        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
    int mimeTypeColumnIndex =
        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
    int pathColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
    int sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
    int timeColumnIndex =
        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
    int durationColumnIndex =
        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
    do {
      String title = cursor.getString(titleColumnIndex);
      String name = cursor.getString(nameColumnIndex);
      String mimeType = cursor.getString(mimeTypeColumnIndex);
      String path = cursor.getString(pathColumnIndex);
      long size = cursor.getLong(sizeColumnIndex);
      long time = cursor.getLong(timeColumnIndex);
      long duration = cursor.getLong(durationColumnIndex);

      if (isFileExist(path)) {
        MediaInfo image =
            new MediaInfo(MediaInfo.TYPE_VIDEO, title, name, mimeType, path, size, time);
        image.duration = duration;
        insertVideoThumbPath(image, appContext, videoThumbDir, path, size, time);
        images.add(image);
      }
    } while (cursor.moveToNext());
    cursor.close();
    return images;
  }

  /**
   * Linear search by title; TextUtils.equals treats two nulls as equal. Returns null when folders
   * is null or nothing matches.
   */
  private MediaFolder getFolderByName(String name, List<MediaFolder> folders) {
    if (folders != null) {
      for (MediaFolder folder : folders) {
        if (TextUtils.equals(folder.getTitle(), name)) {
          return folder;
        }
      }
    }
    return null;
  }

  /**
   * Null or empty paths count as missing.
   */
  private static boolean isFileExist(String path) {
    if (!TextUtils.isEmpty(path)) {
      File file = new File(path);
      return file.exists();
    }
    return false;
  }

  private String getParentFileName(String data) {
    String[] filename = data.split("/");
    if (filename != null) {
      return filename[filename.length - 2];
    }
    return null;
  }

  /**
   * Writes the bitmap as JPEG at quality 100; any failure, such as an unwritable path, is logged
   * and swallowed, so callers cannot tell whether the file was written.
   */
  public static void saveBitmapFile(Bitmap bm, String path) {
    BufferedOutputStream bos = null;
    try {
      File myCaptureFile = new File(path);
      bos =
          new BufferedOutputStream(new FileOutputStream(myCaptureFile));
      bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
      bos.flush();
      bos.close();
    } catch (Exception ex) {
      SLog.e("ListMediaUtils", ex);
    } finally {
      if (bos != null) {
        try {
          bos.close();
        } catch (Exception ignored) {
        }
      }
    }
  }

  /**
   * Afterwards info.thumb holds either a cached image path or, on any failure, the video path
   * itself.
   */
  public void insertVideoThumbPath(MediaInfo info, Context appContext, String videoThumbDir,
      String path, long size, long time) {
    info.thumb = getVideoThumbPath(appContext, videoThumbDir, path, size, time);
  }

  /**
   * Returns a cached thumbnail path, or the video path itself if anything throws or no thumbnail
   * can be made. An empty or
   * uncreatable directory falls back to the app cache dir.
   */
  public static String getVideoThumbPath(Context appContext, String videoThumbDir, String path,
      long size, long time) {
    String thump;
    if (TextUtils.isEmpty(videoThumbDir)) {
      videoThumbDir = appContext.getCacheDir().getAbsolutePath();
    }
    File dir = new File(videoThumbDir);
    if (!dir.exists()) {
      boolean result = dir.mkdirs();
      if (!result) {
        dir = appContext.getCacheDir();
      }
    }
    try {
      // The file name is the hash of path, modification time and size joined as text, e.g.
      // "/v.mp4", 1700 and 5000 hash the string "/v.mp417005000"; a changed video gets a new file
      // while an unchanged one reuses the cached image. The hash can be negative, giving a leading
      // minus sign.
      final File thum =
          new File(dir, String.valueOf((path + time + size).hashCode()) + ".png");
      if (!thum.exists()) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, 1);
        // createVideoThumbnail returns null when no frame can be decoded; the video path is then
        // returned and nothing is cached, so the next call tries again.
        if (bitmap == null) {
          return path;
        }
        saveBitmapFile(bitmap, thum.getAbsolutePath());
      }
      thump = thum.getAbsolutePath();
    } catch (Exception ex) {
      thump = path;
      SLog.e("ListMediaUtils", ex);
    }
    return thump;
  }
}
