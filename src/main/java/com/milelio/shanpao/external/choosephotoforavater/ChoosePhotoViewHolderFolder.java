/*
 * Row holder for the folder list. It shows a folder's thumbnail and its title with the item count.
 * It tints the row whose index matches the adapter's current position.
 */
package com.milelio.shanpao.external.choosephotoforavater;

import android.view.View;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RectImageView;

public class ChoosePhotoViewHolderFolder implements ChoosePhotoViewHolder<MediaFolder> {

    RectImageView iv_thumb;
    TextView tv_title;
    View mView;

   private ChoosePhotoFolderForAvaterAdapter adapter;

    public ChoosePhotoViewHolderFolder(ChoosePhotoFolderForAvaterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getContentView() {
        return R.layout.choosephoto_folder_item;
    }

    @Override
    public void bindViews(View view) {
        mView = view;
        iv_thumb = (RectImageView) view.findViewById(R.id.iv_thumb);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void handleData(MediaFolder data, int index) {
        // Empty folders skip image loading, because their thumbnail path is empty or null.
        if (data.getImages().size() != 0)
            BitmapCache.displayLocale(data.getFolderThumb(), iv_thumb, 100, 100, R.drawable.choosephoto_imgbg);
        // The format string receives the folder title and then the number of items.
        tv_title.setText(SportUtils.format(R.string.photo_piece, data.getTitle(), data.getImages().size()));
        // The current folder gets a mostly opaque light grey and every other row a more
        // transparent white; the colours are ARGB.
        if (adapter.getCurrentPosition() == index) {
            mView.setBackgroundColor(0xEEF5F5F5);
        } else {
            mView.setBackgroundColor(0xDDFFFFFF);
        }
    }

}
