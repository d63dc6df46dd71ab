/*
 * Shows a post's image URLs as pager pages, each built from the single_page layout with an
 * ImageView added in code. The pager's width bounds the image height: several images make square
 * pages, while a single image may reach 1.3 times the width. The URL picks the source: an empty
 * URL shows a placeholder, a leading slash loads a local file, and anything else loads remotely.
 * When loading finishes, a "long image" tag is shown if the bitmap's aspect ratio passes a
 * threshold. Tapping a page may open the post's live URL, may log an analytics event, and then
 * opens a full-screen preview at that position.
 */
package com.milelio.shanpao.ui.community.post;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ComuSliderImagePagerAdapter extends PagerAdapter {

    /**
     * The constructor casts the given List to ArrayList, so another List implementation throws
     * ClassCastException. A null list is accepted, and getCount then reports 0.
     */
    private ArrayList<String> picUrls;

    /**
     * Only the value 2 is checked, to log an analytics event on tap.
     */
    private int listType;

    /**
     * The click handler reads fid, data.liveUrl and thread_id from this bean.
     */
    private ComuRealStuffPostBean mComuRealStuffPostBean;

    public ComuSliderImagePagerAdapter(List<String> list, int listType, ComuRealStuffPostBean comuRealStuffPostBean) {

        picUrls = (ArrayList<String>) list;
        this.listType = listType;
        this.mComuRealStuffPostBean = comuRealStuffPostBean;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup collection, final int position) {

        // The layout is not attached here because it is added to collection explicitly just before
        // returning.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(collection.getContext())
                .inflate(R.layout.single_page, collection, false);
        LinearLayout imgLayout = (LinearLayout) layout.findViewById(R.id.img_layout);
        ImageView imageView = new ImageView(collection.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imgLayout.addView(imageView);
        final TextView longImageTag = (TextView) layout.findViewById(R.id.long_image_tag);

        // Before the pager is laid out its width is 0, so multi-image pages skip square sizing and
        // fall to the else branch. Example: width 1080 makes a multi-image page exactly 1080 tall,
        // while a single image may grow to 1404.
        if (picUrls.size() > 1 && collection.getWidth() > 0) {
            imageView.setMaxHeight(collection.getWidth());
            imageView.setMinimumHeight(collection.getWidth());
        } else {
            imageView.setMaxHeight((int) (collection.getWidth() * 1.3));
        }

        final String imageUrl = picUrls.get(position);

        // A null or empty URL shows the 1:1 placeholder and attaches no listener, so the
        // long-image tag stays hidden.
        if (TextUtils.isEmpty(imageUrl)) {
            BitmapCache.display(R.drawable.default_1_1, imageView);
        } else if (imageUrl.startsWith("/")) {
            // 若以斜杠开始，则进行本地图片加载模式
            if (picUrls.size() > 1) {
                BitmapCache.displayLocale(imageUrl, imageView, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // For several local images, the tag shows when either side is at least 1.1
                        // times the other. A 1000×1100 bitmap qualifies here, because the
                        // comparison is >= rather than the remote branch's >.
                        if (loadedImage.getHeight() >= loadedImage.getWidth() * 1.1 ||
                                loadedImage.getWidth() >= loadedImage.getHeight() * 1.1) {
                            longImageTag.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                BitmapCache.displayLocaleSingle(imageUrl, imageView, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // For a single image, only tall shapes count: 1000×1300 is not tagged, but
                        // 1000×1301 is.
                        if (loadedImage.getHeight() > loadedImage.getWidth() * 1.3) {
                            longImageTag.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
        } else {
            if (picUrls.size() > 1) {
                // Remote multi-image and single-image loads share the same call and placeholder;
                // they differ only in their tag rule.
                DisplayUtil.displayPicSingle(imageUrl, imageView, R.drawable.default_1_1, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Strict comparison, so 1000×1100 is not tagged on this path.
                        if (loadedImage.getHeight() > loadedImage.getWidth() * 1.1 ||
                                loadedImage.getWidth() > loadedImage.getHeight() * 1.1) {
                            longImageTag.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                DisplayUtil.displayPicSingle(imageUrl, imageView, R.drawable.default_1_1, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage.getHeight() > loadedImage.getWidth() * 1.3) {
                            longImageTag.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
        }


        layout.setOnClickListener(v -> {

            if (picUrls == null || picUrls.isEmpty()) {
                return;
            }

            // For fid 41 the live URL is opened, and the preview below still opens as well,
            // because nothing returns early.
            if (mComuRealStuffPostBean.fid == 41) {
                UriParser.handleUri(CommonUtils.getActivity(collection.getContext()),
                        Uri.parse(mComuRealStuffPostBean.data.liveUrl));
            }

            if (listType == 2) {
                Analy.onEvent("thread_post_pic", "thread_id", mComuRealStuffPostBean.thread_id);
            }

            // The preview gets the whole URL list plus the tapped position.
            GoTo.PhotoPreviewWXActivtiy(collection.getContext(), picUrls, position);

        });
        // The returned layout is the key object that isViewFromObject compares by identity.
        collection.addView(layout);
        return layout;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages.
        return picUrls == null? 0 :picUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


}
