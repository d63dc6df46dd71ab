/*
 * Shows a half-screen-high image carousel of route banners with a "view map" button at the top
 * right and a strip of dot indicators below it. The constructor builds the views and at once
 * requests banner data. A good response, or the RouteBanner cached by an earlier good response,
 * fills mBannerItems. The inner adapter reads that list for its page count and page content, and
 * showIndicatorViews builds one dot per item. The owning RouteHomeLayout is told through
 * showBanner whether any items exist.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.MemoryCache;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.ui.first.ViewPagerLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteMapActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 热门路线：顶部banner图
 */

public class BannerLayout extends FrameLayout {

    private MyAdapter mAdapter = new MyAdapter();

    private ViewPagerLayout mViewPagerLayout;
    private LinearLayout mIndicatorContainer;

    private RouteHomeLayout mRouteHomeLayout;
    private Activity activity;


    /**
     * Half the screen width gives a 2:1 banner. For example, 1080 px wide gives 540 px.
     */
    private int BANNER_HEIGHT = DimensionUtils.getScreenWidth() / 2;
    private int INDICATOR_HEIGHT = DimensionUtils.getPixelFromDp(24);

    private List<RouteBanner.BannerItem> mBannerItems = new ArrayList<>();
    private List<View> mIndicatorList = new ArrayList<>();

    private TextView mViewMap;

    private int VIEW_MAP_WIDTH = DimensionUtils.getPixelFromDp(71);
    private int VIEW_MAP_HEIGHT = DimensionUtils.getPixelFromDp(23);

    public BannerLayout(Activity context, RouteHomeLayout routeHomeLayout) {
        super(context);

        activity = context;
        mRouteHomeLayout = routeHomeLayout;

        setId(R.id.common_view);

        mViewPagerLayout = new ViewPagerLayout(context);
        mViewPagerLayout.setAutoScroll(true, 5000);
        mViewPagerLayout.setAdapter(mAdapter);
        addView(mViewPagerLayout, -1, BANNER_HEIGHT);

        mViewMap = new TextView(context);
        mViewMap.setText(R.string.route_view_map);
        mViewMap.setTextColor(Color.WHITE);
        mViewMap.setGravity(Gravity.CENTER);
        mViewMap.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mViewMap.setBackgroundResource(R.drawable.route_view_map_bg);
        mViewMap.setPadding(DimensionUtils.getPixelFromDp(5), 0, 0, 0);
        LayoutParams params = new LayoutParams(VIEW_MAP_WIDTH, VIEW_MAP_HEIGHT);
        params.topMargin = DimensionUtils.getPixelFromDp(10);
        params.gravity = Gravity.RIGHT;
        addView(mViewMap, params);
        // The button opens the route map screen from the hosting activity, not from this view's
        // context.
        mViewMap.setOnClickListener(view -> {
            Intent intent = new Intent(activity, RouteMapActivity.class);
            activity.startActivity(intent);
        });

        mIndicatorContainer = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, INDICATOR_HEIGHT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(mIndicatorContainer, layoutParams);

        // This runs inside the constructor, so the request starts as soon as the view is created,
        // before it is attached.
        requestData();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always exactly banner plus indicator strip, whatever the parent allows. At
        // 1080 px wide and density 3 this is 540 + 72 = 612 px, so the bottom-aligned dots sit
        // under the pager, not over it.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(BANNER_HEIGHT + INDICATOR_HEIGHT, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tryScroll();
    }

    /**
     * This is public so the owner can restart auto-scroll on the pager. It is also run on every
     * attach.
     */
    public void tryScroll() {
        mViewPagerLayout.onVisibleChanged(true);
    }

    void requestData() {
        Map<String, Object> map = Request.createParams("route", "getBannerInfo");
        Request.postNoCache(getContext(), map, new ResCallBack<RouteBanner>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                showBannerWithCache();
            }

            @Override
            public void onSuccess(RouteBanner routeBanner, String responseString) {
                // A shown response with no list is wrapped into a one-item list from its top-level
                // imgUrl and contentUrl, so the single-banner form takes the same path as a list.
                if (routeBanner != null && routeBanner.isShow == 1 && routeBanner.bannerItems == null) {
                    routeBanner.bannerItems = new ArrayList<>(1);
                    RouteBanner.BannerItem bannerItem = new RouteBanner.BannerItem();
                    bannerItem.contentUrl = routeBanner.contentUrl;
                    bannerItem.imgUrl = routeBanner.imgUrl;
                    routeBanner.bannerItems.add(bannerItem);
                }
                // Only a shown, non-empty response is appended and cached under "route_banner",
                // which is the key showBannerWithCache falls back on. Items are appended to
                // mBannerItems, which is not cleared here.
                if (routeBanner != null && routeBanner.isShow == 1 && routeBanner.bannerItems != null && !routeBanner.bannerItems.isEmpty()) {
                    mBannerItems.addAll(routeBanner.bannerItems);
                    MemoryCache.get().put("route_banner", routeBanner);
                    showIndicatorViews();
                    mAdapter.notifyDataSetChanged();
                }

                // This runs even when the response was rejected, so the owner learns whether there
                // is anything to show.
                showBannerAndViewMap(!mBannerItems.isEmpty());
            }

            @Override
            public void onErrCode(String errCode, String responseString) {
                showBannerWithCache();
            }
        });
    }

    /**
     * On failure or an error code, a banner cached by an earlier success is reused. With no cache,
     * the owner is told to hide the banner.
     */
    private void showBannerWithCache() {
        if (MemoryCache.get().get("route_banner") == null) {
            showBannerAndViewMap(false);
        } else {
            RouteBanner routeBanner = (RouteBanner) MemoryCache.get().get("route_banner");
            mBannerItems.addAll(routeBanner.bannerItems);
            showIndicatorViews();
            showBannerAndViewMap(!mBannerItems.isEmpty());
        }
    }

    /**
     * The adapter is refreshed only when there is data to show. The owner is notified either way.
     */
    private void showBannerAndViewMap(boolean fillData) {
        mRouteHomeLayout.showBanner(fillData);
        if (fillData) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Dots are rebuilt from scratch each time. getRealCount reads mBannerItems, so items must be
     * appended before this runs.
     */
    private void showIndicatorViews() {

        mIndicatorContainer.removeAllViews();
        mIndicatorList.clear();

        int size = mAdapter.getRealCount();
        // With zero or one banner no dots are shown, and the pager gets no new dot list.
        if (size <= 1) {
            return;
        }

        // Weighted spacers on both sides centre the dots. With 3 items the row is spacer, dot, 10
        // dp, dot, 10 dp, dot, spacer.
        View tempView = new View(getContext());
        int temp = DimensionUtils.getPixelFromDp(10);
        LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(temp, temp);
        tempParams.weight = 1;
        tempParams.gravity = Gravity.CENTER_VERTICAL;
        mIndicatorContainer.addView(tempView, tempParams);


        for (int i = 0; i < size; i++) {
            View indicatorView = createIndicatorView();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            if (i != size - 1) {
                layoutParams.rightMargin = DimensionUtils.getPixelFromDp(10);
            }
            mIndicatorContainer.addView(indicatorView, layoutParams);
            mIndicatorList.add(indicatorView);
            // Only the first dot starts selected. The overridden setSelected picks its colour.
            indicatorView.setSelected(i == 0);
        }


        tempView = new View(getContext());
        tempParams = new LinearLayout.LayoutParams(temp, temp);
        tempParams.weight = 1;
        tempParams.gravity = Gravity.CENTER_VERTICAL;
        mIndicatorContainer.addView(tempView, tempParams);

        // The dot list is handed to the pager here, after all dots exist.
        mViewPagerLayout.setIndicatiorViews(mIndicatorList);
    }

    private View createIndicatorView() {
        View view = new View(getContext()) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            {
                paint.setStyle(Paint.Style.FILL);
            }

            @Override
            public void setSelected(boolean selected) {
                // The colour is set before super.setSelected so it is in place when the view
                // redraws.
                if (selected) {
                    paint.setColor(getResources().getColor(R.color.skin_high_light));
                } else {
                    paint.setColor(getResources().getColor(R.color.gray60));
                }
                super.setSelected(selected);
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // A fixed 15 px is used in layout preview (edit mode). At runtime the dot is 6 dp
                // square.
                int size = 15;
                if (!isInEditMode()) {
                    size = DimensionUtils.getPixelFromDp(6);
                }
                setMeasuredDimension(size, size);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                // The radius is half the height less 1 px, which keeps the anti-aliased edge
                // inside the view.
                canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getHeight() / 2 - 1, paint);
            }
        };
        return view;
    }

    /**
     * Supplies banner pages to the looping pager. getRealCount is the number of distinct items,
     * and pager positions are mapped back onto them.
     */
    class MyAdapter extends ViewPagerLayout.LoopAdapter implements View.OnClickListener {

        /**
         * Each page's tag holds its BannerItem, so a tap opens that item's contentUrl in the web
         * ad screen.
         */
        @Override
        public void onClick(View view) {
            Object o = view.getTag();
            if (o instanceof RouteBanner.BannerItem) {
                RouteBanner.BannerItem bannerItem = (RouteBanner.BannerItem) o;
                GoTo.toWebAdActivity(activity, bannerItem.contentUrl);
            }
        }

        @Override
        protected int getRealCount() {
            return mBannerItems == null ? 0 : mBannerItems.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so pages stay in step with mBannerItems.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The position wraps onto the list; with 3 items, position 7 maps to item 1. The list
            // must be non-empty here, or the modulo throws.
            int realPosition = position % mBannerItems.size();
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(this);
            imageView.setTag(mBannerItems.get(realPosition));
            // A disk-cache hit is shown straight away. Otherwise the default_item placeholder
            // shows while SPImageLoader.display is given the URL.
            Bitmap bitmap = SPImageLoader.loadBitmapFromDiskCache(mBannerItems.get(realPosition).imgUrl);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.drawable.default_item);
                SPImageLoader.display(imageView, mBannerItems.get(realPosition).imgUrl, null);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, BANNER_HEIGHT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
