/*
 * Row holder for the camera entry: it only supplies a layout, binds no views and ignores item
 * data, so the row has no checkbox.
 */
package com.milelio.shanpao.external.choosephotoforavater;

import android.view.View;

import com.milelio.shanpao.R;

/**
 * 相机
 */
public class ChoosePhotoViewHolderCamera implements ChoosePhotoViewHolder<MediaInfo> {

    @Override
    public int getContentView() {
        return R.layout.choosephoto_item_camera;
    }

    @Override
    public void bindViews(View view) {
    }

    @Override
    public void handleData(MediaInfo data, int index) {
    }

}
