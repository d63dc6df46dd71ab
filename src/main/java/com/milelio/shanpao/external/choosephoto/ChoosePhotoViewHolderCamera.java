/*
 * Row holder for the camera entry: it supplies only its layout, and binding does nothing because
 * the row shows no data.
 */
package com.milelio.shanpao.external.choosephoto;

import android.view.View;

import com.milelio.shanpao.R;

public class ChoosePhotoViewHolderCamera implements ChoosePhotoViewHolder<MediaInfo> {

    @Override
    public int getContentView() {
        return R.layout.choosephoto_item_camera;
    }

    @Override
    public void bindViews(View itemView) {

    }

    @Override
    public void handleData(MediaInfo mediaInfo, int position) {

    }
}
