/*
 * Binds one folder row: a thumbnail, a title with the image count, and a background that marks the
 * adapter's current folder.
 */
package com.milelio.shanpao.external.choosephoto;

import android.view.View;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RectImageView;

public class ChoosePhotoViewHolderFolder implements ChoosePhotoViewHolder<MediaFolder> {
    private View mView;
    private ChoosePhotoFolderAdapter adapter;

    public ChoosePhotoViewHolderFolder(ChoosePhotoFolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getContentView() {
        return R.layout.choosephoto_folder_item0;
    }

    private RectImageView iv_thumb;
    private TextView tv_title;

    @Override
    public void bindViews(View view) {
        mView = view;
        iv_thumb = view.findViewById(R.id.iv_thumb);
        tv_title = view.findViewById(R.id.tv_title);
    }

    @Override
    public void handleData(MediaFolder folder, int position) {
        // The thumbnail is loaded only for folders with at least one image, at a 100 by 100 target
        // size with a placeholder drawable.
        if (folder.getImages().size() != 0) {
            BitmapCache.displayLocale(folder.getFolderThumb(), iv_thumb, 100, 100, R.drawable.choosephoto_imgbg);
        }
        tv_title.setText(SportUtils.format(R.string.photo_piece, folder.getTitle(), folder.getImages().size()));
        // Compares with the adapter's current position, which showPosition updates. The row at
        // that position gets one background color and every other row gets the second.
        if (adapter.getCurrentPosition() == position) {
            mView.setBackgroundColor(0xeef5f5f5);
        } else {
            mView.setBackgroundColor(0xddffffff);
        }
    }

}
