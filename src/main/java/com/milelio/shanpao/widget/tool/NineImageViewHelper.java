/*
 * Fills a NineImageView grid from a list of image paths and, unless turned off, opens a photo
 * preview when a cell is tapped. setImagePathList keeps the list, sizes the grid to it and loads
 * each cell from a placeholder, a local file or a remote path. The shared click listener reads
 * that same stored list plus the tapped cell's index tag. setViewClickAble only affects later
 * setImagePathList calls, because listeners are attached while loading and never removed.
 */
package com.milelio.shanpao.widget.tool;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zendarel.component.widget.NineImageView;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.constant.GoTo;

import java.util.List;

/**
 * NineImageView辅助类
 */
public class NineImageViewHelper {

    private static final int DEFAULT_WIDTH = 400;
    private static final int DEFAULT_HEIGHT = 400;

    private List<String> mImagePathList;
    private NineImageView mNineImageView;
    private boolean clickAble = true;

    public NineImageViewHelper(NineImageView nineImageView) {
        mNineImageView = nineImageView;
    }

    public void setImagePathList(List<String> imagePathList) {
        mImagePathList = imagePathList;
        // A null or empty list returns before the grid is touched, so old cells keep their images,
        // but the stored list is already replaced and later taps do nothing.
        if (mImagePathList == null || mImagePathList.isEmpty()) {
            return;
        }

        final int imagePathListSize = imagePathList.size();
        mNineImageView.setAllItemNum(imagePathListSize);
        mNineImageView.addItems(imagePathListSize);

        // Only a lone image gets its aspect ratio applied; with two or more the grid keeps its own
        // cell shape.
        if (imagePathListSize == 1) {
            float ratio = DisplayUtil.calculateAspectRatio(imagePathList.get(0));
            mNineImageView.setSinglePicRatio(ratio);
        }

        for (int i = 0; i < imagePathListSize; i++) {
            String imagePath = imagePathList.get(i);
            ImageView imageView = (ImageView) mNineImageView.getImageViews().get(i);
            // The index tag lets the listener open the preview at the tapped image, e.g. the third
            // cell starts at position 2.
            imageView.setTag(i);
            if (clickAble) {
                imageView.setOnClickListener(mOnClickListener);
            }
            // An empty path shows the placeholder, a path starting with "/" is read as a local
            // file, and anything else goes through DisplayUtil with the placeholder as fallback;
            // both loaders are capped at 400×400.
            if (TextUtils.isEmpty(imagePath)) {
                BitmapCache.display(R.drawable.default_item, imageView);
            } else if (imagePath.startsWith("/")) {
                BitmapCache.displayLocale(imagePath, imageView, DEFAULT_WIDTH, DEFAULT_HEIGHT);
            } else {
                DisplayUtil.display(imagePath, imageView, R.drawable.default_item,
                        DEFAULT_WIDTH, DEFAULT_HEIGHT);
            }
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mImagePathList == null || mImagePathList.isEmpty()) {
                return;
            }
            // The application context is passed, so the preview does not depend on the hosting
            // view's activity.
            GoTo.PhotoPreviewWXActivtiy(ShanPaoApplication.getInstance(),
                    mImagePathList, (int) v.getTag());
        }
    };

    public void setViewClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }
}
