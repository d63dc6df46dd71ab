/*
 * Binds a list of picture addresses to a grid view of image cells and opens a photo preview when a
 * cell is tapped. The constructor builds the grid through createDefaultNineImageView, whose cells
 * are inflated ComuPostNineLayout items. setPicsUri hides every cell, sizes the grid to the list,
 * loads each image and tags each shown cell with its index. nineClick reads that index tag
 * together with the stored mPics list to open the preview, after an optional OnItemClick hook gets
 * the first chance to handle the tap. Until setPicsUri has stored a non-empty list, mPics is null
 * and taps do nothing.
 */
package com.milelio.shanpao.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.zendarel.component.widget.NineImageView;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.TextUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.post.widget.ComuPostNineLayout;

import java.util.List;

public class CommonNineImageViewHelper {
    private NineImageView mNineImageView;
    private OnItemClick mOnItemClick;
    private List<String> mPics;

    public CommonNineImageViewHelper(Context context) {
        mNineImageView = createDefaultNineImageView(context);
    }

    /**
     * Each cell the grid asks for is inflated without a parent and cast to ComuPostNineLayout, so
     * the root of comu_post_nine_item must be that class.
     */
    public static NineImageView createDefaultNineImageView(final Context context) {
        return new NineImageView(context) {
            @Override
            protected ComuPostNineLayout createView() {
                ComuPostNineLayout content = (ComuPostNineLayout) LayoutInflater.from(context).inflate(R.layout.comu_post_nine_item, null, false);
                // 9图控件检查
                content.find();

                content.setBackgroundResource(R.color.skin_content_foreground);
                return content;
            }
        };
    }


    public NineImageView getNineImageView() {
        return mNineImageView;
    }


    public void setPicsUri(List<String> pics) {
        // The reset runs before the empty check, so cells from a previous list disappear even when
        // the new list is null or empty.
        for (View view : mNineImageView.getImageViews()) {
            view.setTag(null);
            view.setVisibility(View.GONE);
        }
        if (pics == null || pics.isEmpty()) {
            mNineImageView.setVisibility(View.GONE);
            return;
        } else {
            mNineImageView.setVisibility(View.VISIBLE);
        }

        mPics = pics;
        mNineImageView.setAllItemNum(pics.size());
        // After the grid is resized, the loop runs again over every cell, including any cells
        // addItems created, to attach the click listener and hide them until they are filled.
        mNineImageView.addItems(pics.size());
        for (View view : mNineImageView.getImageViews()) {
            view.setOnClickListener(nineClick);
            view.setTag(null);
            view.setVisibility(View.GONE);
        }

        // Every image is requested at 400 by 400 pixels, whether the grid shows one picture or
        // many.
        int widthHeight = 400;

        final int picSize = pics.size();

        // Only a lone picture gets its own aspect ratio, which DisplayUtil computes from its
        // address.
        if (picSize == 1) {
            float aspectRatio = DisplayUtil.calculateAspectRatio(pics.get(0));
            mNineImageView.setSinglePicRatio(aspectRatio);
        }

        for (int i = 0; i < picSize; i++) {
            ComuPostNineLayout v = (ComuPostNineLayout) mNineImageView.getImageViews().get(i);
            // The index tag is what nineClick uses as the starting position for the preview.
            v.setTag(i);

            String _url = pics.get(i);
            // An empty entry shows the default drawable. An entry starting with a slash is loaded
            // as a local file. Any other entry is loaded as remote, cropped when there are several
            // pictures and resized when there is one.
            if (TextUtils.isEmpty(_url)) {
                BitmapCache.display(R.drawable.default_item, v.getImageView());
            } else if (_url.startsWith("/")) {
                BitmapCache.displayLocale(_url, v.getImageView(), widthHeight, widthHeight);
            } else {
                if (picSize > 1) {
                    DisplayUtil.displayCutPic(_url, v.getImageView(), R.drawable.default_item, widthHeight, widthHeight);
                } else {
                    // 单张图片的时候需要resize下
                    DisplayUtil.display(_url, v.getImageView(), R.drawable.default_item, widthHeight, widthHeight);
                }
            }


            // The GIF badge is shown or hidden on every bind, so a reused cell does not keep a
            // badge from an earlier picture.
            if (TextUtil.isGif(_url)) {
                v.getTipImageView().setVisibility(View.VISIBLE);
            } else {
                v.getTipImageView().setVisibility(View.GONE);
            }

            v.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener nineClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPics == null || mPics.isEmpty()) {
                return;
            }
            // A hook that returns true replaces the default preview. A hook that returns false
            // lets the preview open as well.
            if (mOnItemClick != null) {
                if (mOnItemClick.onClick(v)) {
                    return;
                }
            }
            Object item = v.getTag();
            // Cells that were hidden during the reset have a null tag and are ignored.
            if (item == null || !(item instanceof Integer)) {
                return;
            }
            GoTo.PhotoPreviewWXActivtiy(mNineImageView.getContext(), mPics, (Integer) item);
        }
    };

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public static interface OnItemClick {
        /**
         * 返回true表示已经处理
         */
        public boolean onClick(View v);
    }

}
