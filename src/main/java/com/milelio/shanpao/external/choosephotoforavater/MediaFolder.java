/*
 * A named group of media items with a thumbnail path for the folder list. The thumbnail is chosen
 * once, in the constructor, from a video's generated thumb or an image's own path. It is not
 * recomputed when items change later.
 */
package com.milelio.shanpao.external.choosephotoforavater;

import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;
import java.util.List;

public class MediaFolder implements SPSerializable {

    private String folderThumb;
    private String title;
    private List<MediaInfo> images;

    /**
     * Keeps the given list itself, so later changes to that list show up here; a null list becomes
     * an empty one and leaves the thumbnail null.
     */
    public MediaFolder(String title, List<MediaInfo> medias) {
        this.title = title;
        if (medias == null)
            this.images = new ArrayList<>();
        else
            this.images = medias;
        if (null != medias)
            this.folderThumb = getFolderThumbPath(medias);
    }

    /**
     * Starts a one-item folder whose thumbnail comes from that item.
     */
    public MediaFolder(String title, MediaInfo media) {
        if (images == null)
            images = new ArrayList<>();
        add(media);
        this.title = title;
        this.folderThumb = getFolderThumbPath(media);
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

    public void add(MediaInfo image) {
        if (image != null)
            images.add(image);
    }

    public MediaInfo get(int position) {
        return images.get(position);
    }

    public int size() {
        return images.size();
    }

    private static String getFolderThumbPath(MediaInfo media) {
        if (media.type != 2) {
            return media.path;
        } else {
            return media.thumb;
        }
    }

    /**
     * Skips a camera placeholder at index 0 by taking index 1. Any failure, such as an empty list
     * or a list holding only the camera entry, is logged and gives an empty string.
     */
    private static String getFolderThumbPath(List<MediaInfo> medias) {
        try {
            MediaInfo info = medias.get(0);
            if (info.type == 4)
                info = medias.get(1);
            return getFolderThumbPath(info);
        } catch (Exception e) {
            SLog.e(e);
            return "";
        }
    }

}
