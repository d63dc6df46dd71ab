/*
 * Row holder for a still image. It binds the picture and checkbox views and wires the checkbox to
 * the adapter's shared listener. It restores the ticked state on every bind.
 */
package com.milelio.shanpao.external.choosephotoforavater;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;

/**
 * 图片
 */
public class ChoosePhotoViewHolderImage implements ChoosePhotoViewHolder<MediaInfo> {


    ImageView photo_imageview;
    ImageView photo_checkbox;


    ChoosePhotoForAvaterAdapter adapter;

    public ChoosePhotoViewHolderImage(ChoosePhotoForAvaterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getContentView() {
        return R.layout.choosephoto_item_image;
    }

    @Override
    public void bindViews(View view) {
        photo_imageview = (ImageView) view.findViewById(R.id.photo_imageview);
        photo_checkbox = (ImageView) view.findViewById(R.id.photo_checkbox);
        // One listener serves all rows; it finds the item through the tag set in handleData.
        photo_checkbox.setOnClickListener(adapter.checklistener);
    }

    @Override
    public void handleData(MediaInfo image, int index) {
        // Set on every bind because the view may be recycled for another position; the selected
        // state below is reset for the same reason.
        photo_checkbox.setTag(index);
        if (adapter.isSelected(index))
            photo_checkbox.setSelected(true);
        else
            photo_checkbox.setSelected(false);

        // Videos carry a generated thumbnail in thumb; items without one load from their own path,
        // decoded at 200 by 200.
        if(!TextUtils.isEmpty(image.thumb)){
           BitmapCache.displayLocale(image.thumb, photo_imageview, 200, 200, R.drawable.choosephoto_imgbg);
       }else {
           BitmapCache.displayLocale(image.path, photo_imageview, 200, 200, R.drawable.choosephoto_imgbg);
       }
    }

}
