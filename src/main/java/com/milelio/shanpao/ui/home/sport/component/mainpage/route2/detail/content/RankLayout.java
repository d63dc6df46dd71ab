/*
 * Builds a two-tab ranking panel for a route detail screen: a scrolling tab indicator sits above a
 * ViewPager, and each of its two pages loads and shows the top entries of one rank type. Each time
 * the view model delivers route post data, both pages request the first five entries for the
 * current route id. Each page switches between a placeholder and a list of rows with the viewer's
 * own row first. After each change a page measures itself and sets the pager's height to match. A
 * failed load makes the placeholder tap-to-retry, and a full page of results adds a button that
 * opens the complete ranking screen.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ViewUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteRankActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.EmptyViewDefault;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.rank.RankInfo;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.rank.RankInfoList;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.rank.RankItemTitleLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.rank.RouteRankItemView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.TextWidthColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the pager so each page can resize it, and keeps two page views that are built once and
 * reused by the adapter for as long as this view lives.
 */
@SuppressLint("ViewConstructor")
class RankLayout extends LinearLayout {
    private ViewPager mViewPager;

    /**
     * pageView1 uses rank type 3 and backs the first tab; pageView2 uses rank type 4 and backs the
     * second tab.
     */
    private PageView pageView1, pageView2;
    private RouteDetailViewModel manager;

    RankLayout(final RouteDetailViewModel manager) {
        super(manager.activity);
        this.manager = manager;
        setOrientation(LinearLayout.VERTICAL);
        ScrollIndicatorView mIndicator = new ScrollIndicatorView(manager.activity, null);
        mIndicator.setSplitAuto(true);
        mViewPager = new ViewPager(manager.activity);
        setBackgroundResource(R.color.skin_content_foreground);
        // The indicator is full width and 55dp tall; the pager starts as full width with
        // wrap-content height, and changeLayout later replaces that height with an explicit value.
        addView(mIndicator, -1, DimensionUtils.getPixelFromDp(55));
        addView(mViewPager, new LayoutParams(-1, -2));
        mViewPager.setId(ViewUtils.generateViewId());
        // With only two pages, a limit of 2 keeps both attached, so neither is torn down when the
        // user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        IndicatorViewPager mIndicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        // Selected tab text uses the highlight color and unselected tabs use the primary text
        // color, blended during swipes.
        mIndicatorViewPager.setIndicatorOnTransitionListener(new OnTransitionTextListener().setColor(DisplayUtils
                .getColor(R.color.skin_high_light), DisplayUtils.getColor(R.color.skin_text_primary)));
        mIndicatorViewPager.setIndicatorScrollBar(new TextWidthColorBar(manager.activity, mIndicator, DisplayUtils
                .getColor(R.color.skin_high_light), DimensionUtils.getPixelFromDp((3f))) {
            // Makes the underline 18dp wider than the width the base bar computes for the tab.
            @Override
            public int getWidth(int tabWidth) {
                return super.getWidth(tabWidth) + DimensionUtils.getPixelFromDp(18);
            }
        });
        mIndicatorViewPager.setAdapter(createAdapter());
        mIndicatorViewPager.setCurrentItem(0, false);
        // The PageView constructor calls changeLayout, which reads mViewPager's layout params, so
        // the pager must already exist and have been added with params before these are built.
        pageView1 = new PageView(manager.activity, 3);
        pageView2 = new PageView(manager.activity, 4);
        // Nothing loads until the first delivery; every delivery reloads both rankings using the
        // view model's current route id.
        manager.routePostData.observe(new RouteDetailViewModel.RoutePostObserver() {
            @Override
            protected void onReceive(@NonNull ComuRealStuffPostBean postBean) {
                pageView1.requestData(manager.routeId);
                pageView2.requestData(manager.routeId);
            }
        });

    }

    private IndicatorViewPager.IndicatorPagerAdapter createAdapter() {
        // Tab order matches the pages: index 0 is pageView1 (rank type 3), index 1 is pageView2.
        final String[] tabTexts = {"累计打卡榜", "累计成绩榜"};
        return new IndicatorViewPager.IndicatorViewPagerAdapter() {

            @Override
            public int getCount() {
                return tabTexts.length;
            }

            @Override
            public View getViewForTab(int position, View convertView, ViewGroup container) {
                // A recycled tab view is reused as is, and only new views get styled; the text is
                // set in both cases so a recycled view shows the correct tab.
                TextView textView;
                if (convertView != null) {
                    textView = (TextView) convertView;
                } else {
                    textView = new TextView(container.getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

                }
                textView.setText(tabTexts[position]);
                return textView;
            }

            @Override
            public View getViewForPage(int position, View convertView, ViewGroup container) {
                // getCount limits positions to 0 and 1, so every non-zero position maps to the
                // second page.
                if (position == 0) {
                    return pageView1;
                } else {
                    return pageView2;
                }
            }
        };
    }

    /**
     * One ranking page, which starts with the placeholder showing loading text; rankType chooses
     * the service method and is passed to the header and row views, and routeId holds the last
     * requested id for retry and the full ranking button.
     */
    private class PageView extends LinearLayout implements View.OnClickListener {
        private EmptyViewDefault emptyViewDefault;
        private int rankType;
        private long routeId;

        public PageView(Context context, int rankType) {
            super(context);
            this.rankType = rankType;
            setOrientation(LinearLayout.VERTICAL);
            emptyViewDefault = new EmptyViewDefault(context);
            emptyViewDefault.setBackgroundColor(Color.WHITE);
            emptyViewDefault.setImage(R.drawable.pic_invite_run_empty);
            emptyViewDefault.setText("加载中...");
            addView(emptyViewDefault);
            changeLayout();
        }

        @Override
        public void onClick(View v) {
            // routeId stays 0 until requestData runs, so taps before the first request do nothing;
            // the placeholder only gets this listener after a failed load.
            if (routeId > 0) {
                emptyViewDefault.setText("加载中...");
                requestData(routeId);
            }
        }

        /**
         * Measures this page as it currently is and copies its height onto the shared pager. Both
         * pages call this, so the pager ends up as tall as whichever page changed last. A zero
         * measurement leaves the previous height in place, and locking on the outer view
         * serializes the two pages' updates.
         */
        private void changeLayout() {
            synchronized (RankLayout.this) {
                ViewUtils.measureView(this);
                int out_listview_height = getMeasuredHeight();
                ViewGroup.LayoutParams lp;
                if (out_listview_height > 0) {
                    lp = mViewPager.getLayoutParams();
                    lp.height = out_listview_height;
                    mViewPager.setLayoutParams(lp);

                }
            }
        }

        /**
         * Rebuilds the page from a response. A null or empty list shows the placeholder with the
         * no-check-ins text. Otherwise the page is cleared and refilled with a header, the
         * viewer's row at index 0, one row per entry starting at index 1, and, for 5 or more
         * entries, a divider and button. Either way the pager height is updated at the end.
         */
        private void fillData(RankInfoList info) {

            List<RankInfo> list = info.list;
            if (list == null) {
                list = new ArrayList<>();
            }
            if (list.isEmpty()) {
                // An earlier non-empty result removed the placeholder through removeAllViews, so
                // it is added back only when detached; if it is still attached the page is left
                // untouched.
                if (emptyViewDefault.getParent() == null) {
                    removeAllViews();
                    addView(emptyViewDefault);
                }
                emptyViewDefault.setText("还没有用户打卡，就等你来占领啦！");
            } else {
                int index = 0;
                removeAllViews();
                addView(new RankItemTitleLayout(manager.activity, rankType));

                // When the response has no rank for the viewer, a row is built from the logged-in
                // user's profile with rank -1, so a viewer row always appears first.
                if (info.my_rank == null) {
                    info.my_rank = new RankInfo();
                    info.my_rank.user_id = UserInfo.get().getUser_id();
                    info.my_rank.nick_name = UserInfo.get().getNick_name();
                    info.my_rank.avatar_addr = UserInfo.get().getAvatar_src();
                    info.my_rank.rank = -1;
                }
                RouteRankItemView myItemView = new RouteRankItemView(manager.activity);
                myItemView.fillData(info.my_rank, rankType, index);
                addView(myItemView);
                index++;


                for (RankInfo rankInfo : list) {
                    // Each entry is stamped with this page's route id before it is handed to its
                    // row view.
                    rankInfo.route_id = routeId;
                    RouteRankItemView itemView = new RouteRankItemView(manager.activity);
                    itemView.fillData(rankInfo, rankType, index++);
                    addView(itemView);
                }

                // Requests ask for 5 entries per page, so 5 or more means the first page came back
                // full; a list of 4 gets no divider or button.
                if (list.size() >= 5) {
                    View view = new View(manager.activity);
                    view.setBackgroundResource(R.color.skin_content_divider);
                    addView(view, -1, DimensionUtils.getPixelFromDp(0.5f));

                    Button button = new Button(manager.activity);
                    button.setText("全部排行");
                    button.setTextColor(Color.WHITE);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    button.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor
                            (manager.activity.getResources().getColor(R.color.skin_high_light)).setCorner(DimensionUtils
                            .getPixelFromDp(5))));
                    LayoutParams lp = new LayoutParams(-1, DimensionUtils.getPixelFromDp(45));
                    lp.topMargin = lp.bottomMargin = lp.leftMargin = lp.rightMargin = DimensionUtils.getPixelFromDp(20);
                    addView(button, lp);
                    button.setOnClickListener(v -> RouteRankActivity.launch(manager.activity, routeId, rankType));
                }

            }
            changeLayout();
        }

        /**
         * Stores the route id first so retries and the ranking button can reuse it, then posts a
         * request for page 0 with 5 entries. Rank type 3 calls routeCompleteRank and any other
         * value calls routeSpeedRank. Success goes to fillData, while a failure or an error code
         * goes to onLoadFail.
         */
        public void requestData(long route_id) {
            this.routeId = route_id;
            Map<String, Object> params;
            if (rankType == 3) {
                params = Request.createParams("routeRankService", "routeCompleteRank");
            } else {
                params = Request.createParams("routeRankService", "routeSpeedRank");
            }
            params.put("route_id", route_id);
            params.put("perpage", 5);
            params.put("page", 0);
            Request.post(getContext(), params, new ResCallBack<RankInfoList>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    onLoadFail();
                }

                @Override
                public void onSuccess(RankInfoList o, String responseString) {
                    // Removes the retry listener left by an earlier failure, so the placeholder
                    // stops responding to taps.
                    emptyViewDefault.setOnClickListener(null);
                    fillData(o);
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    onLoadFail();
                }
            });
        }

        /**
         * Only the placeholder's text and listener change here; rows already on the page stay in
         * place, and a tap then reaches onClick to retry.
         */
        private void onLoadFail() {
            emptyViewDefault.setText("加载失败！");
            emptyViewDefault.setOnClickListener(this);
        }
    }
}
