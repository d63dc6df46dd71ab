package com.milelio.shanpao.model.bean;

import android.content.Context;

/**
 * A photo to share into a chat: photo_type 1 discussion, 2 private chat, 3 group; share_id and
 * share_name name the conversation, url is the photo.
 */
public class RMPhotoShareBean {
    private int photo_type;
    private Context context;
    private String share_id;
    private String share_name;
    private String url;

    public int getPhoto_type() {
        return photo_type;
    }

    public void setPhoto_type(int photo_type) {
        this.photo_type = photo_type;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public String getShare_name() {
        return share_name;
    }

    public void setShare_name(String share_name) {
        this.share_name = share_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
