package com.milelio.shanpao.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of a post or a run as the server lists it.
 */
public class ImageBean implements java.io.Serializable, Parcelable {

    private int img_id;

    private String img_src;

    private String img_url;

    private int motiton_photo_id;

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getMotiton_photo_id() {
        return motiton_photo_id;
    }

    public void setMotiton_photo_id(int motiton_photo_id) {
        this.motiton_photo_id = motiton_photo_id;
    }

    public ImageBean() {
    }

    protected ImageBean(Parcel in) {
        img_id = in.readInt();
        img_src = in.readString();
        img_url = in.readString();
        motiton_photo_id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(img_id);
        dest.writeString(img_src);
        dest.writeString(img_url);
        dest.writeInt(motiton_photo_id);
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

}
