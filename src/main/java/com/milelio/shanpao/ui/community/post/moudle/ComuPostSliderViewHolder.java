/*
 * Shows a post's pictures. With two or more URLs it fills a swipeable pager and attaches a page
 * indicator. Otherwise it hides both and inflates a single-picture page into ll_content. The id of
 * that page is kept in mId between binds, so a recycled holder can hide or remove the page it
 * added earlier. Single pictures load from a local path when the URL starts with "/" and from the
 * network otherwise. A bitmap taller than 1.3 times its width shows a long-image tag, and tapping
 * the page opens a one-picture preview.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ViewUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.SliderShowViewPager;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.community.bean.ComuPostPicBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.post.ComuSliderImagePagerAdapter;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class ComuPostSliderViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {


    private SliderShowViewPager mPager;
    private ScrollingPagerIndicator mPagerIndicator;
    /**
     * Id of the single-picture page last added to llContent, or -1 while none has been added.
     * setData uses it to hide or remove that page when the holder is rebound.
     */
    private int mId = -1;
    private LinearLayout llContent;
    /**
     * Stays 0 unless setListType is called. It is passed to the pager adapter, and the value 2
     * also logs a click event on single pictures.
     */
    protected int listType;


    @Override
    protected int getContentView() {
        return R.layout.comu_post_slider_image;
    }

    @Override
    protected void INIT(View view) {
        llContent = view.findViewById(R.id.ll_content);
        mPager = view.findViewById(R.id.slider_pager);
        mPagerIndicator = view.findViewById(R.id.pager_indicator);
    }

    @Override
    public void setData(ComuRealStuffPostBean comuRealStuffPostBean, int position) {
        List<String> list = getPicUrls(comuRealStuffPostBean);

        //如果是转发
        if(isForward && llContent != null){
            // Forwarded posts get 12dp of side padding on the content row.
            llContent.setPadding(DisplayUtils.dp2px(12),0,DisplayUtils.dp2px(12),0);
        }

        if(llContent != null)
        {
            // Two or more URLs use the pager; otherwise the first URL goes onto a single page.
            if (list.size() > 1) {
                ComuSliderImagePagerAdapter mAdapter = new ComuSliderImagePagerAdapter(list, listType, comuRealStuffPostBean);
                mPager.setAdapter(mAdapter);
                mPager.measure(-1, -2);
                mPager.setCurrentItem(0);
                mPager.setVisibility(View.VISIBLE);
                mPagerIndicator.attachToPager(mPager);
                mPagerIndicator.setVisibility(View.VISIBLE);
                // A single page left from an earlier bind is hidden, not removed, so it stays in
                // llContent under mId.
                if (mId != -1) {
                    View singlePage = llContent.findViewById(mId);
                    singlePage.setVisibility(View.GONE);
                }
            } else {
                mPager.setVisibility(View.GONE);
                mPagerIndicator.setVisibility(View.GONE);
                // In this branch the old page is removed before a new one is added, so llContent
                // holds at most one single page from this holder.
                if (mId != -1) {
                    View singlePage = llContent.findViewById(mId);
                    llContent.removeView(singlePage);
                }
                genSinglePic(llContent, list.get(0), comuRealStuffPostBean);

            }
            // The background depends on whether the post is the original or is shown inside a
            // forward.
            if (comuRealStuffPostBean.isOriginalPost) {
                llContent.setBackgroundResource(R.color.skin_content_background);
            } else {
                llContent.setBackgroundResource(R.color.skin_content_foreground);
            }
        }
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Collects each picture's src in list order. Any exception, such as a null data or picture
     * list, is logged, and the URLs gathered so far are returned instead.
     */
    private List<String> getPicUrls(ComuRealStuffPostBean comuRealStuffPostBean) {
        List<String> list = new ArrayList<>();
        try {
            List<ComuPostPicBean> pics = comuRealStuffPostBean.data.getPic();
            for (ComuPostPicBean picBean :
                    pics) {
                list.add(picBean.getSrc());
            }
        } catch (Exception e) {
            SLog.e(e);
        }
        return list;
    }

    private void genSinglePic(final LinearLayout collection, final String url,
                              final ComuRealStuffPostBean mComuRealStuffPostBean) {
        final ViewGroup layout = (ViewGroup) LayoutInflater.from(collection.getContext()).inflate(R.layout.single_page, collection, false);
        // A newly generated id for each page lets a later bind find this page again through
        // llContent.findViewById(mId).
        mId = ViewUtils.generateViewId();
        layout.setId(mId);
        final LinearLayout imgLayout = layout.findViewById(R.id.img_layout);
        final ImageView imageView = new ImageView(collection.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image fills the row's width and wraps its height; adjustViewBounds keeps that height
        // in line with the bitmap's aspect ratio.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imgLayout.addView(imageView);
        final TextView longImageTag = layout.findViewById(R.id.long_image_tag);
        // An empty URL shows the placeholder and loads nothing, so the long-image check never
        // runs.
        if (TextUtils.isEmpty(url)) {
            BitmapCache.display(R.drawable.default_1_1, imageView);
        } else if (url.startsWith("/")) {
            BitmapCache.displayLocaleSingle(url, imageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    double height = loadedImage.getHeight();
                    double width = loadedImage.getWidth();
                    // Example: a 1000x1400 bitmap gives 1400 > 1300 and shows the tag, while
                    // 1000x1300 does not. For local files the height is not capped.
                    if (height > width * 1.3) {
                        longImageTag.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } else {
            DisplayUtil.displayPicSingle(url,imageView, R.drawable.default_1_1,new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    double height = loadedImage.getHeight();
                    double width = loadedImage.getWidth();
                    if (height > width * 1.3) {
                        // The cap needs the view's laid-out width. While that width is still 0, a
                        // one-shot layout listener waits for a positive width, applies the cap and
                        // removes itself. Example: a width of 600 caps the height at 780.
                        if (imageView.getWidth() > 0) {
                            imageView.setMaxHeight((int) (imageView.getWidth() * 1.3));
                        } else {
                            imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    if (v.getWidth() > 0) {
                                        v.removeOnLayoutChangeListener(this);
                                        imageView.setMaxHeight((int) (v.getWidth() * 1.3));
                                    }
                                }
                            });
                        }
                        longImageTag.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
        // When fid is 41, liveUrl is also opened through UriParser; no return follows, so the
        // preview still opens afterwards. When listType is 2, a thread_post_pic event is logged
        // with the thread id.
        layout.setOnClickListener(v -> {
            if(mComuRealStuffPostBean.fid == 41)
            {
                UriParser.handleUri(
                        CommonUtils.getActivity(collection.getContext()),
                        Uri.parse(mComuRealStuffPostBean.data.liveUrl));
            }
            if(listType == 2){
                Analy.onEvent("thread_post_pic", "thread_id", mComuRealStuffPostBean.thread_id);
            }
            ArrayList<String> list = new ArrayList<>();
            list.add(url);
            // Every tap ends by previewing just this one URL, at index 0.
            GoTo.PhotoPreviewWXActivtiy(collection.getContext(), list, 0);
        });
        // The page is appended as the last child of llContent.
        collection.addView(layout);
    }
}
