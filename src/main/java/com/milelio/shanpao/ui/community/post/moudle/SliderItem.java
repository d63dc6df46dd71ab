/*
 * A LinearLayout that shows a post's images in a swipeable pager with a scrolling dot indicator.
 * Data is bound by setSliderIdBean, which collects the image URLs, sizes the pager from the first
 * image's aspect ratio and hands the list to the pager with this view as callback. The pager then
 * calls onLoadImage for each page. onLoadImage picks a loader by the form of the URL, returns each
 * loaded bitmap to the pager through bindSource, and makes a tap open the photo preview at that
 * page.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zendarel.component.statistics.statistics.Analy;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.community.bean.ComuPostPicBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import me.stefan.library.mu5viewpager.Mu5Interface;
import me.stefan.library.mu5viewpager.Mu5ViewPager;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class SliderItem extends LinearLayout implements Mu5Interface {

    /**
     * The bound post, read by the tap handler for its fid, live link and thread id.
     */
    private ComuRealStuffPostBean comuRealStuffPostBean;
    private Mu5ViewPager mu5ViewPager;
    private ScrollingPagerIndicator mPagerIndicator;
    /**
     * URLs from the last bind; the tap handler passes this whole list to the preview.
     */
    private List<String> picUrls;
    /**
     * A value of 2 makes image taps log an analytics event.
     */
    private int listType;

    public SliderItem(Context context) {
        this(context, null);
    }

    public SliderItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated without attaching and then added, so its own layout params are
        // kept.
        View mContent = LayoutInflater.from(getContext()).inflate(R.layout.comu_post_slider_image_detail, this, false);
        mu5ViewPager = mContent.findViewById(R.id.mu5_slider_pager);
        mPagerIndicator = mContent.findViewById(R.id.pager_indicator);
        addView(mContent);

    }

    public void setSliderIdBean(ComuRealStuffPostBean data, boolean isForward, int listType) {
        this.listType = listType;
        comuRealStuffPostBean = data;
        picUrls = getPicUrls(data);
        // -1 marks that no ratio is known, which sends sizing to the fallbacks below.
        float ratio = -1;
        ViewGroup.LayoutParams params = mu5ViewPager.getLayoutParams();
        if (picUrls.size() > 0) {
            // Only the first image sets the pager's size; later images share it.
            ratio = DisplayUtil.calculateAspectRatio(picUrls.get(0));
        }
        // With a known ratio the pager is screen-wide; for example, 1080 px at ratio 1.5 gives a
        // height of 720 px.
        if (!FloatUtils.isEquals(ratio, -1)) {
            params.width = DisplayUtils.getScreenWidth();
            params.height = (int) (DisplayUtils.getScreenWidth() / ratio);
        } else if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.width = DisplayUtils.getScreenWidth();
            params.height = DisplayUtils.getScreenWidth();
        } else {
            params.height = params.width;
        }
        mu5ViewPager.setLayoutParams(params);
        mu5ViewPager.setData(picUrls, this);
        if (isForward && mu5ViewPager != null) {
            mu5ViewPager.setPadding(DisplayUtils.dp2px(12), 0, DisplayUtils.dp2px(12), 0);
        }

        // The indicator is attached and shown only for two or more images.
        if (picUrls.size() > 1) {
            mPagerIndicator.attachToPager(mu5ViewPager);
            mPagerIndicator.setVisibility(VISIBLE);
        } else {
            mPagerIndicator.setVisibility(GONE);
        }
        if (mu5ViewPager != null) {
            // Rebinding always returns to the first image.
            mu5ViewPager.setCurrentItem(0);
        }
    }

    /**
     * Any exception while reading the list, such as missing data, is logged, and the URLs
     * collected up to that point are returned, which may be none.
     */
    private List<String> getPicUrls(ComuRealStuffPostBean data) {
        List<String> list = new ArrayList<>();
        try {
            List<ComuPostPicBean> tags = data.data.getPic();
            for (ComuPostPicBean tag : tags) {
                list.add(tag.getSrc());
            }
        } catch (Exception e) {
            SLog.e(e);
        }
        return list;
    }

    /**
     * Page changes need no action here.
     */
    @Override
    public void onIndexChange(int index) {

    }

    @Override
    public void onLoadImage(ImageView view, String url, final int position) {
        // The listener reads picUrls when tapped, so it uses the most recent bind's list.
        view.setOnClickListener(v -> {
            if( picUrls == null || picUrls.isEmpty()){
                return;
            }
            // fid 41: post carries a live link
            if(comuRealStuffPostBean.fid==41){
                // The live link is opened, and the handler falls through, so the photo preview
                // below opens as well.
                UriParser.handleUri(CommonUtils.getActivity(getContext()), Uri.parse(comuRealStuffPostBean.data.liveUrl));
            }
            if(listType==2){
                Analy.onEvent("thread_post_pic", "thread_id", comuRealStuffPostBean.thread_id);
            }
            // The preview opens at the tapped page's position in the list.
            GoTo.PhotoPreviewWXActivtiy(getContext(), picUrls, position);
        });

        // An empty URL shows the default drawable, and that bitmap is still handed to the pager
        // for this position.
        if (TextUtils.isEmpty(url)) {
            BitmapCache.display(R.drawable.default_item, view, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view1) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view1, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view1, Bitmap loadedImage) {
                    // The pager receives a bitmap only on completion; failed or cancelled loads
                    // bind nothing.
                    mu5ViewPager.bindSource(loadedImage, position, (ImageView) view1);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view1) {
                }
            });

        } else if (url.startsWith("/")) {
            // URLs starting with "/" are treated as local file paths and loaded with
            // displayLocale.
            BitmapCache.displayLocale(url, view, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    mu5ViewPager.bindSource(loadedImage, position, (ImageView) view);

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } else {

            // Any other URL is loaded as a remote image, with default_item passed to the loader as
            // well.
            BitmapCache.display(url, view, R.drawable.default_item, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    mu5ViewPager.bindSource(loadedImage, position, (ImageView) view);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }
}
