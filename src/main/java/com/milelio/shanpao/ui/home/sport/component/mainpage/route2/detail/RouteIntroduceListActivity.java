/*
 * Shows a paged list of other introductions for a route, each with its sender, up to nine pictures
 * and its remark text. onCreate requires a non-zero route ID and builds an XListViewLayout whose
 * page requestor calls requestData. Each page is requested from the same service as the add
 * screen, with type 2, the page number and the layout's page size, and the returned items are
 * handed back to the layout. Rows are ItemView instances made by MyAdapter. Tapping a picture
 * opens the preview at that picture's index, with no result expected.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content.SourceLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteIntroduceListActivity extends SPBaseActivity {

    public static void launch(Activity activity, long routeId) {
        Intent intent = new Intent(activity, RouteIntroduceListActivity.class);
        intent.putExtra("route_id", routeId);
        activity.startActivity(intent);
    }

    private long routeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeId = getIntent().getLongExtra("route_id", 0);
        // 0 is the default for a missing extra, so it counts as absent: the screen shows a toast
        // and finishes before building any view.
        if (routeId == 0) {
            ToastUtils.show("缺少路线ID");
            finish();
            return;
        }

        xListViewLayout = new XListViewLayout(this);
        xListViewLayout.setAdapter(new MyAdapter());
        // The layout calls this for each page it needs. startRefresh below triggers the first
        // load.
        xListViewLayout.setPageRequestor(page -> requestData(page));
        setContentView(xListViewLayout);

        xListViewLayout.startRefresh();
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), "更多路线介绍");
    }

    XListViewLayout xListViewLayout;

    private void requestData(int page) {
        Map<String, Object> params = Request.createParams("routeListService", "moreRemarkMgt");
        params.put("route_id", routeId);
        params.put("type", 2);
        params.put("page", page);
        params.put("perpage", xListViewLayout.getPageSize());

        // All three callbacks stop the refresh and load-more indicators. Only success passes items
        // on, along with the page number they were requested for.
        Request.post(this, params, new ResCallBack<IntroduceResp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                xListViewLayout.stopRefreshAndLoadMore();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(IntroduceResp data, String msg) {
                xListViewLayout.stopRefreshAndLoadMore();
                xListViewLayout.onRequestDataSuccess(page, data.list);
            }

            @Override
            public void onErrCode(String err, String msg) {
                xListViewLayout.stopRefreshAndLoadMore();
                Codes.Show(getApplicationContext(), err);
            }
        });
    }

    /**
     * The list is started without a result because nothing can be deleted from here.
     */
    private void previewPicture(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, PreviewPhotoActivity.class);
        intent.putStringArrayListExtra("image_paths", urls);
        intent.putExtra("image_pos", position);
        intent.putExtra("image_type_del", 1);
        startActivity(intent);
    }

    /**
     * Each holder creates one ItemView and fills that same view for every item bound to it.
     */
    private class MyAdapter extends HoldViewAdapter<IntroduceItem> {
        @Override
        protected ViewHolder<IntroduceItem> onCreateViewHolder() {
            return new ViewHolder<IntroduceItem>() {
                ItemView itemView;

                @Override
                public View createView(int position, ViewGroup parent) {
                    itemView = new ItemView(getApplicationContext());
                    return itemView;
                }

                @Override
                public void fillData(int position, IntroduceItem introduceItem) {
                    itemView.fillData(introduceItem);
                }
            };
        }
    }

    /**
     * Each row stacks the sender block, the picture grid and the remark, followed by a 10dp
     * divider in the background colour.
     */
    private class ItemView extends LinearLayout {

        private SourceLayout sourceLayout = new SourceLayout(RouteIntroduceListActivity.this);
        private PicsView picsView = new PicsView(RouteIntroduceListActivity.this);
        private TextView textView = new TextView(RouteIntroduceListActivity.this);

        public ItemView(Context context) {
            super(context);

            setOrientation(VERTICAL);
            setBackgroundResource(R.color.skin_content_foreground);
            addView(sourceLayout, -1, -2);
            addView(picsView, -1, -2);
            addView(textView, -1, -2);

            View divider = new View(context);
            divider.setBackgroundResource(R.color.skin_content_background);
            addView(divider, -1, DimensionUtils.getPixelFromDp(10));

            int p = DimensionUtils.getPixelFromDp(10);
            textView.setPadding(p, p, p, p);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            textView.setTextColor(getResources().getColor(R.color.skin_text_secondary));
        }

        public void fillData(IntroduceItem item) {
            // createTime is multiplied by 1000 before SourceLayout receives it, so 1500 becomes
            // 1500000.
            sourceLayout.fillData(item.senderAvatarUrl, item.sendUserId, item.senderNickname, item.createTime * 1000, null);
            picsView.fillData(item.ugc_url);
            textView.setText(item.remark);
        }
    }

    /**
     * A 3x3 grid of ImageViews is built once per row and reused. Cells and rows are shown or
     * hidden to fit the picture count.
     */
    private class PicsView extends LinearLayout implements View.OnClickListener {
        private LinearLayout first;
        private LinearLayout second;
        private LinearLayout third;
        private int itemMargin = DimensionUtils.getPixelFromDp(3);
        /**
         * At a density where 3dp is 9px on a 1080px-wide screen, each cell is (1080 - 18) / 3 =
         * 354px square.
         */
        private int itemSize = (DimensionUtils.getScreenWidth() - itemMargin * 2) / 3;
        private Map<Integer, ImageView> imageViews = new HashMap<>();

        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            // The tag is the index set in fillData, so a view that was never filled is ignored.
            if (tag != null && tag instanceof Integer) {
                int whichOne = (int) tag;
                previewPicture(whichOne, pics);
            }
        }

        public PicsView(Context context) {
            super(context);

            setOrientation(VERTICAL);
            first = addLine();
            second = addLine();
            third = addLine();

            // This builds cells 0 to 8, three per row.
            for (int i = 0; i < 9; i++) {
                addItem(i);
            }
        }

        private LinearLayout addLine() {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(HORIZONTAL);
            // The first row has no top margin. Every later row gets itemMargin above it.
            if (getChildCount() == 0) {
                addView(linearLayout, -1, -2);
            } else {
                LayoutParams layoutParams = new LayoutParams(-1, -2);
                layoutParams.topMargin = itemMargin;
                addView(linearLayout, layoutParams);
            }

            return linearLayout;
        }

        private void addItem(int whichOne) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(this);
            imageViews.put(whichOne, iv);

            LinearLayout parent;
            // Indexes 0-2 go in the first row, 3-5 in the second and 6-8 in the third. A higher
            // index would be stored in the map but never placed.
            if (whichOne <= 2) {
                parent = first;
            } else if (whichOne <= 5) {
                parent = second;
            } else if (whichOne <= 8) {
                parent = third;
            } else {
                return;
            }

            LayoutParams layoutParams = new LayoutParams(itemSize, itemSize);
            // Cells in the first column (0, 3 and 6) get no left margin, so only the gaps between
            // cells take up itemMargin.
            if (whichOne != 0 && whichOne != 3 && whichOne != 6) {
                layoutParams.leftMargin = itemMargin;
            }
            parent.addView(iv, layoutParams);
        }

        private ArrayList<String> pics;

        /**
         * Every cell is cleared and hidden first. An empty or null list returns right after that,
         * leaving row visibility and the stored list unchanged.
         */
        public void fillData(List<String> pics) {
            for (ImageView iv : imageViews.values()) {
                iv.setImageBitmap(null);
                iv.setVisibility(GONE);
            }

            if (pics == null || pics.isEmpty()) {
                return;
            }
            this.pics = (ArrayList<String>) pics;

            // Rows are shown by count. With 5 pictures, rows one and two are visible and cells 0-4
            // shown, while cell 5 stays hidden.
            if (pics.size() <= 3) {
                second.setVisibility(GONE);
                third.setVisibility(GONE);
            } else if (pics.size() <= 6) {
                second.setVisibility(VISIBLE);
                third.setVisibility(GONE);
            } else {
                second.setVisibility(VISIBLE);
                third.setVisibility(VISIBLE);
            }

            // Because the map holds nine views, any pictures past the ninth are not shown. Each
            // cell shows the default placeholder until the loader displays its picture.
            for (int i = 0; i < pics.size() && i < imageViews.size(); i++) {
                ImageView iv = imageViews.get(i);
                iv.setTag(i);
                iv.setVisibility(VISIBLE);
                iv.setImageResource(R.drawable.default_1_1);
                SPImageLoader.display(iv, pics.get(i), null);
            }
        }
    }

    /**
     * This response is mapped by Gson. Only list is read here; count is not used.
     */
    public static class IntroduceResp {
        @SerializedName("count")
        public int count;
        @SerializedName("list")
        public List<IntroduceItem> list;
    }

    /**
     * ugc_url holds the picture URLs passed to the grid and is package-private, unlike the other
     * fields.
     */
    public static class IntroduceItem {
        @SerializedName("id")
        public long id;
        @SerializedName("send_user_id")
        public long sendUserId;
        @SerializedName("avatar_addr")
        public String senderAvatarUrl;
        @SerializedName("nick_name")
        public String senderNickname;
        @SerializedName("create_time")
        public long createTime;
        @SerializedName("remark")
        public String remark;

        @SerializedName("ugc_url")
        List<String> ugc_url;
    }
}
