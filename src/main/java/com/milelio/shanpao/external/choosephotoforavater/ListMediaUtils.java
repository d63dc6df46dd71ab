/*
 * Queries the MediaStore for images and, when asked, videos, and drops rows whose file is missing.
 * getData runs the whole process and returns folders in this order: an all-media folder, an
 * optional video folder, then one folder per image directory. Each video gets a thumbnail file
 * cached on disk, created the first time it is needed and keyed by path, date and size. The
 * options come from the constructor.
 */
package com.milelio.shanpao.external.choosephotoforavater;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import cn.zendarel.library.base.util.SLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListMediaUtils {

    /**
     * Where video thumbnails are written; an empty or null value means the app cache directory.
     */
    private String videoThumbDir;

    private static final String MIME_TYPE_GIF = "image/gif";
    private boolean isContainGif;
    private boolean isContainCamera;
    private boolean isContainVideo;


    public ListMediaUtils(boolean isContainGif, boolean isContainVideo, boolean isContainCamera, String videoThumbDir) {
        super();
        this.isContainVideo = isContainVideo;
        this.isContainCamera = isContainCamera;
        this.isContainGif = isContainGif;
        this.videoThumbDir = videoThumbDir;
    }

    /**
     * The first folder shares the allImages list, so the videos added, the sort and the camera
     * entry below all show up in it. Only images, never videos, are split into directory folders.
     */
    public List<MediaFolder> getData(Context appContext) {
        List<MediaFolder> allFolders = new ArrayList<>();
        List<MediaInfo> allImages = new ArrayList<>();
        //获取媒体
        List<MediaInfo> images = listAllImages(appContext, isContainGif);
        if (images != null) {
            allImages.addAll(images);
        }
        // The folder thumbnail is fixed here from the newest image. With no images the lookup
        // fails inside MediaFolder and the thumbnail becomes an empty string.
        MediaFolder folder = new MediaFolder("相机胶卷", allImages);
        allFolders.add(folder);
        if (isContainVideo) {
            List<MediaInfo> videos = listAllVideos(appContext);
            // The video folder is added only when at least one video file exists, and it holds the
            // videos list itself.
            if (videos != null && videos.size() > 0) {
                allImages.addAll(videos);
                folder = new MediaFolder("视频", videos);
                allFolders.add(folder);
            }
        }

        // Sorting happens after the first folder's thumbnail was chosen, so it does not change
        // that thumbnail; the comparator is defined in MediaInfo.
        Collections.sort(allImages, new MediaInfo.SortImage());
        if (isContainCamera == true) {
            // Inserted at position 0 after sorting, so it stays first whatever the comparator
            // does; MediaFolder skips it when picking a thumbnail.
            MediaInfo cameraInfo = new MediaInfo((byte) 4);
            allImages.add(0, cameraInfo);
        }
        //按照目录划分
        List<MediaFolder> imageFolders = new ArrayList<>();
        // Walks the unsorted images list, which the query returned newest first. So each directory
        // folder's thumbnail is its newest image, and directories appear in order of their newest
        // image.
        for (MediaInfo media : images) {
            //取出该图片的所属文件夹
            File folderFile = new File(media.path).getParentFile();
            if (folderFile == null || !folderFile.exists())
                continue;
            // Matching is by directory name alone, so directories with the same name under
            // different parents share one folder.
            MediaFolder f = getFolderByName(folderFile.getName(), imageFolders);
            if (f == null) {
                //如果没有这个文件夹的数据，则创建
                f = new MediaFolder(folderFile.getName(), media);
                imageFolders.add(f);
            } else {
                //如果有，则存放到list中
                f.add(media);
            }
        }

        if (imageFolders.size() > 0) {
            allFolders.addAll(imageFolders);
        }

        return allFolders;
    }

    /**
     * Reads image rows newest first, keeping only rows with a size above zero. When GIFs are
     * excluded, it also keeps only MIME types other than image/gif. Every kept item has type 1,
     * and GIFs get the isGif flag only when they are wanted. A null or empty cursor gives an empty
     * list.
     */
    public static List<MediaInfo> listAllImages(Context appContext, boolean isContainGif) {
        List<MediaInfo> images = new ArrayList<MediaInfo>();
        String[] projs = {MediaColumns.DATA, MediaColumns.TITLE, MediaColumns.DISPLAY_NAME, MediaColumns.MIME_TYPE,
                MediaColumns.DATE_MODIFIED, MediaColumns.SIZE};
        StringBuilder condition = new StringBuilder();
        condition.append(MediaColumns.SIZE).append(">0");
        if (!isContainGif) {
            condition.append(" and ").append(MediaColumns.MIME_TYPE).append("<> '" + MIME_TYPE_GIF + "'");
        }
        String sort = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = appContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projs,
                condition.toString(), null, sort);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return images;
        }
        String title, name, mimeType, path;
        long size, time;
        cursor.moveToFirst();

        // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws if a
        // projected column is missing.
        int titleColumnIndex = cursor.getColumnIndexOrThrow(MediaColumns.TITLE);
        int nameColumnIndex = cursor.getColumnIndexOrThrow(MediaColumns.DISPLAY_NAME);
        int mimeTypeColumnIndex = cursor.getColumnIndexOrThrow(MediaColumns.MIME_TYPE);
        int pathColumnIndex = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
        int sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaColumns.SIZE);
        int timeColumnIndex = cursor.getColumnIndexOrThrow(MediaColumns.DATE_MODIFIED);
        do {
            title = cursor.getString(titleColumnIndex);
            name = cursor.getString(nameColumnIndex);
            mimeType = cursor.getString(mimeTypeColumnIndex);
            path = cursor.getString(pathColumnIndex);
            size = cursor.getLong(sizeColumnIndex);
            time = cursor.getLong(timeColumnIndex);
            // Rows whose file is no longer on disk are skipped, so the list can be shorter than
            // the cursor.
            if (isFileExist(path)) {
                MediaInfo image = null;
                if (isContainGif && MIME_TYPE_GIF.equals(mimeType)) {
                    image = new MediaInfo((byte) 1, title, name, mimeType, path, size, time);
                    image.isGif = true;
                } else {
                    image = new MediaInfo((byte) 1, title, name, mimeType, path, size, time);
                }
                images.add(image);
            }
        } while (cursor.moveToNext());
        cursor.close();
        return images;
    }

    /**
     * Works like listAllImages but for videos: type 2, the duration column in milliseconds, and a
     * thumbnail path from getVideoThumbPath for each kept row. The first call for a video decodes
     * a frame, so the first scan can be slow.
     */
    private List<MediaInfo> listAllVideos(Context appContext) {
        List<MediaInfo> images = new ArrayList<MediaInfo>();
        String[] projs = {MediaColumns.DATA, MediaColumns.TITLE, MediaColumns.DISPLAY_NAME, MediaColumns.MIME_TYPE,
                MediaColumns.DATE_MODIFIED, MediaColumns.SIZE, MediaStore.Video.Media.DURATION,};
        StringBuilder condition = new StringBuilder();
        condition.append(MediaColumns.SIZE).append(" >0 ");
        String sort = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = appContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projs,
                condition.toString(), null, sort);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return images;
        }
        String title, name, mimeType, path;
        long size, time, duration;
        cursor.moveToFirst();

        int titleColumnIndex = cursor.getColumnIndexOrThrow(MediaColumns.TITLE);
        int nameColumnIndex = cursor.getColumnIndexOrThrow(MediaColumns.DISPLAY_NAME);
        int mimeTypeColumnIndex = cursor.getColumnIndexOrThrow(MediaColumns.MIME_TYPE);
        int pathColumnIndex = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
        int sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaColumns.SIZE);
        int timeColumnIndex = cursor.getColumnIndexOrThrow(MediaColumns.DATE_MODIFIED);
        int durationColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
        do {
            title = cursor.getString(titleColumnIndex);
            name = cursor.getString(nameColumnIndex);
            mimeType = cursor.getString(mimeTypeColumnIndex);
            path = cursor.getString(pathColumnIndex);
            size = cursor.getLong(sizeColumnIndex);
            time = cursor.getLong(timeColumnIndex);
            duration = cursor.getLong(durationColumnIndex);
            if (isFileExist(path)) {
                MediaInfo image = new MediaInfo((byte) 2, title, name, mimeType, path, size, time);
                image.duration = duration;
                insertVideoThumbPath(image, appContext, videoThumbDir, path, size, time);

                images.add(image);
            }
        } while (cursor.moveToNext());
        cursor.close();
        return images;
    }

    /**
     * Linear search by title; TextUtils.equals treats two null titles as equal.
     */
    private MediaFolder getFolderByName(String name, List<MediaFolder> folders) {
        if (folders != null) {
            for (MediaFolder folder : folders) {
                if (TextUtils.equals(folder.getTitle(), name))
                    return folder;
            }
        }
        return null;
    }

    /**
     * A null or empty path counts as missing.
     */
    private static boolean isFileExist(String path) {
        if (!TextUtils.isEmpty(path))
            return new File(path).exists();
        else
            return false;
    }

    private String getParentFileName(String data) {
        String[] filename = data.split("/");
        if (filename != null)
            return filename[filename.length - 2];
        else
            return null;
    }

    /**
     * Writes the bitmap as JPEG at full quality; any failure is logged and not passed on to the
     * caller.
     */
    public static void saveBitmapFile(Bitmap bm, String path) {
        BufferedOutputStream bos = null;
        try {
            File myCaptureFile = new File(path);
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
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

    public void insertVideoThumbPath(MediaInfo info, Context appContext, String videoThumbDir, String videoPath, long size, long time) {
        info.thumb = getVideoThumbPath(appContext, videoThumbDir, videoPath, size, time);
    }

    /**
     * Returns the cached thumbnail's absolute path, or the video path itself when no thumbnail
     * could be made or saved.
     */
    public static String getVideoThumbPath(Context appContext, String videoThumbDir, String videoPath, long size, long time) {
        String thumb = videoPath;

        // Falls back to the app cache directory when no directory is given, or when the given one
        // does not exist and cannot be created.
        String cachePath = TextUtils.isEmpty(videoThumbDir) ? appContext.getCacheDir().getAbsolutePath() : videoThumbDir;

        File cacheDir = new File(cachePath);
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                cacheDir = appContext.getCacheDir();
            }
        }

        try {
            // The file name is the hash code of the path, modification time and size joined as
            // text, so a changed file gets a new entry. The hash can be negative, giving a name
            // such as "-123.png".
            File image = new File(cacheDir, String.valueOf((videoPath + time + size).hashCode()) + ".png");
            // Only a missing file triggers decoding; an existing file is reused as it is.
            if (!image.exists()) {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                if (bitmap != null) {
                    saveBitmapFile(bitmap, image.getAbsolutePath());
                }
            }

            // Checked again because createVideoThumbnail can return null or the save can fail.
            if (image.exists()) {
                thumb = image.getAbsolutePath();
            }
        } catch (Exception ex) {
            SLog.e("ListMediaUtils", ex);
        }
        return thumb;
    }
}
