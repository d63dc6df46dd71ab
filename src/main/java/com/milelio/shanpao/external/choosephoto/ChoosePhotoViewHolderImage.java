/*
 * Binds an image row: a picture loaded from the thumbnail or the file path, and a checkbox whose
 * clicks go to the adapter's shared listener.
 */
package com.milelio.shanpao.external.choosephoto;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;

public class ChoosePhotoViewHolderImage implements ChoosePhotoViewHolder<MediaInfo> {
    private ChoosePhotoAdapter adapter;

    ChoosePhotoViewHolderImage(ChoosePhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getContentView() {return R.layout.choosephoto_item_image;}
    
    private ImageView photoImageView;
    private ImageView photoCheckbox;

    @Override
    public void bindViews(View view) {
        photoImageView = view.findViewById(R.id.photo_imageview);
        photoCheckbox = view.findViewById(R.id.photo_checkbox);

        // The listener finds the item through the tag that handleData sets, so the checkbox works
        // only once both have run.
        photoCheckbox.setOnClickListener(adapter.clickListener);

    }

    @Override
    public void handleData(MediaInfo image, int pos) {
        // Written again on every bind, because recycled rows move between positions.
        photoCheckbox.setTag(pos);

        if (adapter.isSelected(pos)) {
            photoCheckbox.setSelected(true);
        } else {
            photoCheckbox.setSelected(false);
        }

        // The thumbnail path is used when present; otherwise the full file is loaded. Both load at
        // a 200 by 200 target size.
        if (!TextUtils.isEmpty(image.thumb)) {//缩略图
            BitmapCache.displayLocale(image.thumb, photoImageView, 200, 200, R.drawable.choosephoto_imgbg);
        } else {//本地路径
            BitmapCache.displayLocale(image.path, photoImageView, 200, 200, R.drawable.choosephoto_imgbg);
        }
    }
}
