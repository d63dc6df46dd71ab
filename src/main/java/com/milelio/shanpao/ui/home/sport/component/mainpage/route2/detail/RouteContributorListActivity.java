/*
 * Shows a paged list of the people who contributed to one route. Each row stacks a header, a
 * three-by-three grid of up to nine pictures and a remark, followed by a 10dp gap. onCreate reads
 * the route and user ids from the intent, builds an XListViewLayout around MyAdapter and starts a
 * refresh. The layout asks for each page through requestData, which posts a getContributorList
 * request and hands the returned contributorList back to the layout. Tapping a picture opens a
 * preview of that row's pictures at the tapped position.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.R;
import com.milelio.shanpao.external.previewphoto.PreviewPhotoActivity;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldViewAdapter;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.XListViewLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content.ContributorItemHeaderLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content.ContributorListTextLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路线贡献者
 */
public class RouteContributorListActivity extends SPBaseActivity {

    /**
     * Response body filled by Gson through the SerializedName keys; page and perpage are read in,
     * but only contributorList is passed on to the list layout.
     */
    public static class ContributorResp {
        @SerializedName("contributor_list")
        public List<ContributorItem> contributorList;
        @SerializedName("page")
        public int page;
        @SerializedName("perpage")
        public int perpage;
    }

    public static class ContributorItem {
        @SerializedName("avatar_addr")
        public String avatarUrl;
        @SerializedName("create_time")
        public long createTime;
        @SerializedName("id")
        public long id;
        @SerializedName("user_name")
        public String nickName;
        @SerializedName("remark")
        public String remark;
        /**
         * PicsView casts this list to ArrayList, which holds because Gson fills a declared List
         * field with an ArrayList by default.
         */
        @SerializedName("ugc_url")
        List<String> ugc_url;
        @SerializedName("user_id")
        public long userId;
    }

    /**
     * One list row, built once per view holder and refilled for each item; its three children are
     * created as fields, so the constructor only fixes their order and appends a 10dp divider
     * strip in the background colour.
     */
    private class ItemView extends LinearLayout {
        private ContributorItemHeaderLayout headerLayout = new ContributorItemHeaderLayout(RouteContributorListActivity.this);
        private PicsView picsView = new PicsView(RouteContributorListActivity.this);
        private ContributorListTextLayout remarkLayout = new ContributorListTextLayout(RouteContributorListActivity.this);

        public ItemView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setBackgroundResource(R.color.skin_content_foreground);
            addView(headerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(picsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(remarkLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            View divider = new View(context);
            divider.setBackgroundResource(R.color.skin_content_background);
            addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelFromDp(10));
        }

        /**
         * Forwards the header fields, the picture URLs and the remark to the matching child
         * layouts.
         */
        public void fillData(ContributorItem item) {
            headerLayout.fillData(item.userId, item.avatarUrl, item.nickName, item.createTime);
            picsView.fillData(item.ugc_url);
            remarkLayout.fillData(item.remark);
        }
    }

    private class MyAdapter extends HoldViewAdapter<ContributorItem> {

        @Override
        protected ViewHolder<ContributorItem> onCreateViewHolder() {
            // Each holder keeps the ItemView it created, so createView must run before fillData
            // for that holder, and later fillData calls reuse the same row.
            return new ViewHolder<ContributorItem>() {
                ItemView itemView;

                @Override
                public View createView(int position, ViewGroup parent) {
                    itemView = new ItemView(getApplicationContext());
                    return itemView;
                }

                @Override
                public void fillData(int position, ContributorItem contributorItem) {
                    itemView.fillData(contributorItem);
                }
            };
        }
    }

    /**
     * Fixed grid of nine ImageViews in three horizontal rows, built once and then shown or hidden
     * per item instead of being rebuilt; pics keeps the current item's URL list so onClick can
     * pass it to the preview.
     */
    private class PicsView extends LinearLayout implements View.OnClickListener {

        private ArrayList<String> pics;
        private LinearLayout first;
        private LinearLayout second;
        private LinearLayout third;

        private Map<Integer, ImageView> imageViews = new HashMap<>();

        private int spacing = DimensionUtils.getPixelFromDp(3);
        /**
         * Cells are sized from the full screen width with two gaps between three cells. For
         * example, a 1080 px screen with spacing of 9 px gives (1080 - 18) / 3 = 354, and 3 × 354
         * + 18 = 1080.
         */
        private int itemSize = (DimensionUtils.getScreenWidth() - spacing * 2) / 3;

        public PicsView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            first = addLine();
            second = addLine();
            third = addLine();

            for (int i = 0; i < 9; i++) {
                addItem(i);
            }
        }

        /**
         * Appends a horizontal row; getChildCount is checked before the add, so only the second
         * and third rows get a top margin of spacing.
         */
        private LinearLayout addLine() {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(HORIZONTAL);

            if (getChildCount() == 0) {
                addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            } else {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = spacing;
                addView(linearLayout, layoutParams);
            }
            return linearLayout;
        }

        /**
         * Indices 0–2 go to the first row, 3–5 to the second and 6–8 to the third. Any higher
         * index is still registered in imageViews but is placed in no row.
         */
        private void addItem(int index) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(this);
            imageViews.put(index, imageView);

            LinearLayout linearLayout;
            if (index <= 2) {
                linearLayout = first;
            } else if (index <= 5) {
                linearLayout = second;
            } else if (index <= 8) {
                linearLayout = third;
            } else {
                return;
            }

            LayoutParams layoutParams = new LayoutParams(itemSize, itemSize);
            // Cells that start a row (0, 3, 6) get no left margin, so each row is exactly three
            // cells with two gaps.
            if (index != 0 && index != 3 && index != 6) {
                layoutParams.leftMargin = spacing;
            }
            linearLayout.addView(imageView, layoutParams);
        }

        public void fillData(List<String> list) {
            // All nine cells are cleared and hidden first, so a reused row never shows the
            // previous item's pictures, even when the new list is null or empty.
            for (ImageView imageView : imageViews.values()) {
                imageView.setImageBitmap(null);
                imageView.setVisibility(GONE);
            }

            if (list == null || list.isEmpty()) {
                return;
            }

            pics = (ArrayList<String>) list;

            // Rows are shown by count: with 5 pictures the second row shows and the third hides;
            // the first row is never hidden here.
            if (list.size() <= 3) {
                second.setVisibility(View.GONE);
                third.setVisibility(View.GONE);
            } else if (list.size() <= 6) {
                second.setVisibility(View.VISIBLE);
                third.setVisibility(View.GONE);
            } else {
                second.setVisibility(View.VISIBLE);
                third.setVisibility(View.VISIBLE);
            }

            // The bound on imageViews.size() caps display at nine cells. URLs past the ninth are
            // not shown but stay in pics and are passed to the preview.
            for (int i = 0; i < list.size() && i < imageViews.size(); i++) {
                ImageView imageView = imageViews.get(i);
                // The tag carries the cell's index for onClick; the placeholder drawable shows
                // until SPImageLoader replaces it.
                imageView.setTag(i);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.default_1_1);
                SPImageLoader.display(imageView, list.get(i), null);
            }
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Only cells given an Integer tag in fillData open the preview, with the row's whole
            // list and the tapped index.
            if (tag != null && tag instanceof Integer) {
                int position = (Integer) tag;
                previewPicture(position, pics);
            }
        }
    }

    XListViewLayout xListViewLayout;
    private long routeId;
    private long userId;

    /**
     * The ids go under "route_id" and "user_id", the same keys onCreate reads back.
     */
    public static void launch(Activity context, long routeId, long userId) {
        Intent intent = new Intent(context, RouteContributorListActivity.class);
        intent.putExtra("route_id", routeId);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeId = getIntent().getLongExtra("route_id", 0);
        userId = getIntent().getLongExtra("user_id", 0);
        // A missing route id reads as 0, which shows a toast and closes the screen before any view
        // is built; a user id of 0 is let through.
        if (routeId == 0) {
            ToastUtils.show("缺少路线ID");
            finish();
            return;
        }

        xListViewLayout = new XListViewLayout(this);
        xListViewLayout.setAdapter(new MyAdapter());
        xListViewLayout.setPageRequestor(page -> requestData(page));
        setContentView(xListViewLayout);

        // On API 19 and above, the status and navigation bars are made translucent.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Starts the first page load, which reaches requestData through the page requestor set
        // above.
        xListViewLayout.startRefresh();
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), "路线贡献者");
    }

    /**
     * Builds the routeDetailService getContributorList params, taking perpage from the layout so
     * the request matches the page size the layout expects. Every callback branch stops the
     * refresh and load-more indicators first, so none is left running.
     */
    private void requestData(int page) {
        Map<String, Object> params = Request.createParams("routeDetailService", "getContributorList");
        params.put("route_id", routeId);
        params.put("user_id", userId);
        params.put("page", page);
        params.put("perpage", xListViewLayout.getPageSize());

        Request.post(this, params, new ResCallBack<ContributorResp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                xListViewLayout.stopRefreshAndLoadMore();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(ContributorResp resp, String responseString) {
                xListViewLayout.stopRefreshAndLoadMore();
                // page is captured from the request, so the layout files the result under the page
                // it asked for.
                xListViewLayout.onRequestDataSuccess(page, resp.contributorList);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                xListViewLayout.stopRefreshAndLoadMore();
                // Server error codes are shown through Codes.Show rather than the raw response
                // text.
                Codes.Show(getApplicationContext(), code);
            }
        });
    }

    /**
     * Opens PreviewPhotoActivity on the given list at the given index, passing the extras under
     * the keys it is given here.
     */
    private void previewPicture(int position, ArrayList<String> list) {
        Intent intent = new Intent(this, PreviewPhotoActivity.class);
        intent.putStringArrayListExtra("image_paths", list);
        intent.putExtra("image_pos", position);
        intent.putExtra("image_type_del", 1);
        startActivity(intent);
    }
}
