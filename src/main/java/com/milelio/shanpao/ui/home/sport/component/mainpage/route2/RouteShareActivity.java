/*
 * Builds a two-page route sharing screen: one page loads the route's web share URL, the other is a
 * poster with the user's avatar, route name, distance, check-in count and a map with the route
 * drawn on it. onCreate looks up a RouteDetailViewModel by the hash code passed in the intent,
 * takes the roadbook and path detail from it, and closes the screen if either is missing. The
 * pager, the two indicator labels and the share option bar are kept in step, so selecting a page
 * recolors the labels and toggles the bar's dynamic option. When the user picks a platform, a
 * ShareBean is filled from the page showing at that moment and handed back through a callback:
 * link data for page 0, a composed screenshot for page 1.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ViewUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.bean.ComuRoadBookBean;
import com.milelio.shanpao.ui.home.sport.common.MaskView;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RoutePathDetail;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.IconTextView;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.ShareOptionLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.WebLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;
import com.midaza.lbs.maplayout.MapLayout;
import com.midaza.lbs.maplayout.Options4Line;
import com.midaza.lbs.maplayout.Options4Marker;
import com.midaza.lbs.maplayout.Options4Overlay;
import com.midaza.lbs.model.LatLon;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class RouteShareActivity extends SPBaseActivity {

    /**
     * Key for optional serializable share data; when it is absent, link shares fall back to text
     * built from the roadbook.
     */
    public static final String EXTRA_POST_SHARE_DATA = "post_share_data";
    /**
     * Key for the hash code that finds the RouteDetailViewModel already holding the route data; -1
     * is read when the extra is missing.
     */
    public static final String EXTRA_MANAGER_HASHCODE = "manager_hashcode";

    /**
     * Both pages are built once in onCreate, and the adapter hands out these same instances every
     * time.
     */
    private WebViewLayout webViewLayout;
    private PosterLayout posterLayout;

    private ViewPager viewPager;
    private IconTextView leftTv;
    private IconTextView rightTv;
    private ShareOptionLayout shareOptionLayout;

    private ComuRealStuffPostBean.MiguShare postShareData; // 可能为空
    /**
     * Once onCreate gets past its check, this and routePathDetail are non-null, and every later
     * method relies on that.
     */
    private ComuRoadBookBean roadBook;
    private RoutePathDetail routePathDetail;

    /**
     * Built from the roadbook's route id and used by the web page, the link share and the poster's
     * bottom bar.
     */
    private String routeH5Url;

    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postShareData = (ComuRealStuffPostBean.MiguShare) getIntent().getSerializableExtra(EXTRA_POST_SHARE_DATA);
        int managerHashcode = getIntent().getIntExtra(EXTRA_MANAGER_HASHCODE, -1);
        // The result is checked for null below before any of its data is read.
        RouteDetailViewModel manager = RouteDetailViewModel.get(managerHashcode);
        if (manager != null && manager.routePostData.getValue() != null) {
            roadBook = manager.routePostData.getValue().roadbook;
            routePathDetail = manager.routePathDetailData.getValue();
        }
        // Neither page can be built without both values, so the screen closes here; the views stay
        // null, which onDestroy checks for.
        if (roadBook == null || routePathDetail == null) {
            finish();
            return;
        }
        // Must be set before WebViewLayout is constructed, because that constructor loads this URL
        // at once.
        routeH5Url = Urls.getRouteShareUrl(roadBook.route_id);

        getBaseTitle().hideLine();

        // PosterLayout's constructor reads roadBook and routePathDetail, so the pages can only be
        // created after the check above.
        webViewLayout = new WebViewLayout(this);
        posterLayout = new PosterLayout(this);
        // The labels are created before the pager and indicator because both the page listener and
        // createIndicatorLayout use them.
        leftTv = new IconTextView(this);
        rightTv = new IconTextView(this);

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundResource(R.color.skin_content_foreground);

        // Zero height with weight 1 lets the pager fill whatever space the indicator row and share
        // bar leave.
        contentLayout.addView(createViewPager(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        contentLayout.addView(createIndicatorLayout(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(createShareLayout());

        setContentView(contentLayout);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The poster's map was resumed when it was built; it is paused and destroyed with the
        // screen. posterLayout is null when onCreate finished early.
        if (posterLayout != null) {
            posterLayout.mapLayout.onLifeCycle(3, null);
            posterLayout.mapLayout.onLifeCycle(5, null);
        }
    }

    private ViewPager createViewPager() {
        viewPager = new ViewPager(this);
        viewPager.setAdapter(new MyAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onIndicatorChanged(position);
            }
        });
        return viewPager;
    }

    /**
     * Page 0 is the link page and page 1 the poster; the label for the shown page gets the primary
     * color and the active icon, and the other label is greyed.
     */
    private void onIndicatorChanged(int position) {
        int iconWidth = DimensionUtils.getPixelFromDp(25);
        int iconHeight = DimensionUtils.getPixelFromDp(25);
        if (position == 0) {
            leftTv.setTextColor(getResources().getColor(R.color.skin_text_primary));
            rightTv.setTextColor(getResources().getColor(R.color.skin_text_disabled));
            leftTv.setTopIcon(R.drawable.ic_link_black, iconWidth, iconHeight);
            rightTv.setTopIcon(R.drawable.ic_route_share_pic_normal, iconWidth, iconHeight);
        } else {
            leftTv.setTextColor(getResources().getColor(R.color.skin_text_disabled));
            rightTv.setTextColor(getResources().getColor(R.color.skin_text_primary));
            leftTv.setTopIcon(R.drawable.ic_link_gray, iconWidth, iconHeight);
            rightTv.setTopIcon(R.drawable.ic_route_share_pic_selected, iconWidth, iconHeight);
        }

        // This is null on the first call from createIndicatorLayout, which runs before
        // createShareLayout; the dynamic option is shown only on the poster page.
        if (shareOptionLayout != null) {
            shareOptionLayout.setDynamicShown(position == 1);
        }
    }

    private View createIndicatorLayout() {
        leftTv.setText("生成链接");
        leftTv.setCompoundDrawablePadding(DimensionUtils.getPixelFromDp(6));
        rightTv.setText("生成图片");
        rightTv.setCompoundDrawablePadding(DimensionUtils.getPixelFromDp(6));
        // Sets the starting look for page 0 directly, because the listener does not fire for the
        // initial page.
        onIndicatorChanged(0);

        // Tapping a label only switches pages; onPageSelected then updates the colors and icons.
        View.OnClickListener clickListener = v -> {
            if (v == leftTv) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(1);
            }
        };
        leftTv.setOnClickListener(clickListener);
        rightTv.setOnClickListener(clickListener);

        int sp = DimensionUtils.getPixelFromDp(10);
        LinearLayout indicatorLayout = new LinearLayout(this);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setPadding(2 * sp, sp, 2 * sp, sp);
        indicatorLayout.addView(leftTv);
        // An empty weighted spacer pushes the two labels to opposite ends of the row.
        indicatorLayout.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));
        indicatorLayout.addView(rightTv);
        return indicatorLayout;
    }

    private View createShareLayout() {
        shareOptionLayout = new ShareOptionLayout(this);
        // Runs on each share request with a fresh ShareBean, and the page current at that moment
        // decides between a link share and a picture share.
        shareOptionLayout.setShareParamsProvider((platform, callback) -> {
            ShareBean shareBean = new ShareBean();

            if (viewPager.getCurrentItem() == 0) {
                shareLeft(shareBean, callback);
            } else {
                shareRight(shareBean, platform, callback);
            }
        });

        // The reward hook is attached only for roadbooks with online_status 1, and it fires for
        // platform codes 1 and 2 whichever page is showing.
        if (roadBook.online_status == 1) {
            shareOptionLayout.setClickPlatformCallback(p -> {
                if (p == 1 || p == 2) {
                    RouteCodeUtils.triggerRouteRewardWhenShare(roadBook.route_id);
                }
            });
        }
        return shareOptionLayout;
    }

    /**
     * With post share data, the title, description and image come from it, and the image is left
     * unset when its URL is empty. Without that data, the title is built from the route name, and
     * the image comes from map_url or falls back to the launcher icon. Both branches share
     * routeH5Url and reply synchronously.
     */
    private void shareLeft(ShareBean shareBean, Callback<ShareOptionLayout.ShareParams> callback) {
        if (postShareData != null) {
            shareBean.title = postShareData.subject;
            shareBean.content = postShareData.describe;
            if (!TextUtils.isEmpty(postShareData.img)) {
                shareBean.umImage = new UMImage(this, postShareData.img);
            }
            shareBean.shareUrl = routeH5Url;
        } else {
            shareBean.title = "我发现了一条不错的路线—" + roadBook.route_name;
            shareBean.content = "来和我一起PK打卡呀~";

            String icon = roadBook.map_url;
            if (!TextUtils.isEmpty(icon)) {
                shareBean.umImage = new UMImage(this, icon);
            } else {
                shareBean.umImage = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            }
            shareBean.shareUrl = routeH5Url;
        }
        callback.callback(new ShareOptionLayout.ShareParams(this, shareBean, true));
    }

    /**
     * Shows a pending dialog while the poster is captured asynchronously. If the dialog is no
     * longer showing when the bitmap arrives, it is treated as cancelled. The callback receives
     * null both on cancel and when the capture fails, so the caller must handle null.
     */
    private void shareRight(ShareBean shareBean, int platform, Callback<ShareOptionLayout.ShareParams> callback) {
        Dialog dialog = showPendingDialog();
        posterLayout.getScreenshot(platform, bitmap -> {
            if (!dialog.isShowing()) {
                // 中途取消
                callback.callback(null);
                return;
            }
            dialog.dismiss();
            if (bitmap == null) {
                callback.callback(null);
            } else {
                shareBean.umImage = new UMImage(this, bitmap);
                shareBean.isPhotoShare = true;
                callback.callback(new ShareOptionLayout.ShareParams(this, shareBean, false));
            }
        });
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.icon_close_black;
            }

            @Override
            public void doAction(View v) {
                finish();
            }
        }, "路线分享");
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = position == 0 ? webViewLayout : posterLayout;
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the shared instance; its state is kept, so instantiateItem can add the
            // same view back later.
            View view = position == 0 ? webViewLayout : posterLayout;
            container.removeView(view);
        }
    }

    /**
     * Wraps a WebLayout that loads routeH5Url once, at construction.
     */
    private class WebViewLayout extends FrameLayout {
        private WebLayout webView;

        public WebViewLayout(@NonNull Context context) {
            super(context);
            webView = new WebLayout(getContext());
            addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.getWebView().loadUrl(routeH5Url);
        }
    }

    /**
     * The poster is inflated from a layout and filled from the roadbook and the current user, with
     * the route drawn on its map.
     */
    private class PosterLayout extends FrameLayout {
        private RoundImageView avatarIv;
        private TextView routeNameTv;
        private TextView routeMeterTv;
        private TextView routeDakaCountTv;

        private MapLayout mapLayout;

        public PosterLayout(@NonNull Context context) {
            super(context);

            // Gives 12dp sides, 24dp top and no bottom padding; the screenshot places the map
            // image relative to this top padding.
            int sp = DimensionUtils.getPixelFromDp(12);
            setPadding(sp, sp * 2, sp, 0);

            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.activity_route_share_poster, this);

            avatarIv = findViewById(R.id.iv_avatar);
            routeNameTv = findViewById(R.id.tv_route_name);
            routeMeterTv = findViewById(R.id.tv_route_meter);
            routeDakaCountTv = findViewById(R.id.tv_route_daka_count);
            mapLayout = findViewById(R.id.mapLayout);

            // These two lifecycle calls are matched by the two calls made in the activity's
            // onDestroy.
            mapLayout.onLifeCycle(1, null);
            mapLayout.onLifeCycle(2, null);
            // A translucent white mask is laid over the map so the poster text stays readable.
            mapLayout.addView(new MaskView(context)
                    .setMaskColor(0x88ffffff), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            SPImageLoader.display(avatarIv, UserInfo.get().getAvatar_src(), RouteShareActivity.this);
            routeNameTv.setText(roadBook.route_name);
            routeMeterTv.setText(SportUtils.toKM(roadBook.mileage));
            // When no one has checked in, the whole parent row is hidden rather than showing zero.
            if (roadBook.runner == 0) {
                ((ViewGroup) routeDakaCountTv.getParent()).setVisibility(View.GONE);
            } else {
                routeDakaCountTv.setText(String.valueOf(roadBook.runner));
            }

            // An empty path leaves the map blank. Otherwise the first and last points get start
            // and end markers, so a one-point path gets both on the same spot. The camera is then
            // fitted to the content with a 50dp margin.
            if (!routePathDetail.routeLatLons.isEmpty()) {
                List<LatLon> latLons = routePathDetail.routeLatLons;
                mapLayout.getMapCanvas().addLine(latLons, new Options4Line().setColor(0xfffe885b));
                mapLayout.getMapCanvas().addMarker(new Options4Marker(latLons.get(0),
                        new Options4Overlay.OverlayDescriptor(R.drawable.ic_route_map_start)).setzIndex(11).setAnchor(0.5f, 0.5f));
                mapLayout.getMapCanvas().addMarker(new Options4Marker(latLons.get(latLons.size() - 1),
                        new Options4Overlay.OverlayDescriptor(R.drawable.ic_route_map_end)).setzIndex(11).setAnchor(0.5f, 0.5f));
                mapLayout.getMapCameraman().moveCameraToEdge(DimensionUtils.getPixelFromDp(50));
            }
        }

        /**
         * Asks the map for its own screenshot, then composes it with a bitmap of this view on a
         * white ARGB_8888 canvas. For platforms other than 9, a bottom bar built from routeH5Url
         * is appended below. A null map image produces a null result.
         */
        public void getScreenshot(int platform, Callback<Bitmap> callback) {
            PosterLayout self = this;
            mapLayout.getMapCameraman().screenshot(m -> {
                if (m == null) {
                    callback.callback(null);

                } else {
                    Bitmap viewBitmap = ViewUtils.getBitmap(self);
                    Bitmap bottomBarBitmap = null;
                    if (platform != 9) {
                        bottomBarBitmap = ShareOptionLayout.getShareBottomBar(routeH5Url);
                    }
                    // The height is the view height plus the optional bar; for example, a
                    // 1080x1500 view with a 300px bar gives 1080x1800, with the bar drawn starting
                    // at y=1500.
                    Bitmap outBitmap = Bitmap.createBitmap(self.getWidth(),
                            self.getHeight() + (bottomBarBitmap == null ? 0 : bottomBarBitmap.getHeight()),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(outBitmap);
                    canvas.drawColor(0xffffffff);
                    // The map image is offset by the left padding and by the top padding plus
                    // 35dp. It is drawn first, so the view bitmap drawn next at the origin lies
                    // over it.
                    canvas.drawBitmap(m, self.getPaddingLeft(), self.getPaddingTop() + DimensionUtils.getPixelFromDp(35), null);
                    canvas.drawBitmap(viewBitmap, 0, 0, null);

                    if (bottomBarBitmap != null) {
                        canvas.drawBitmap(bottomBarBitmap, 0, self.getHeight(), null);
                        bottomBarBitmap.recycle();
                    }

                    callback.callback(outBitmap);
                    // The intermediate bitmaps are recycled only after the callback returns; the
                    // caller receives and owns outBitmap alone.
                    m.recycle();
                    viewBitmap.recycle();
                }
            });
        }
    }

}
