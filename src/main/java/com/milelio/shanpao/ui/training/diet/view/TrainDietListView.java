/*
 * Shows a paged list of diet plans, each row with an image, a name, calorie text and horizontal
 * label tags, on top of XListViewLayout's refresh and load-more handling. The constructor fills
 * the list from a Gson-serialized cache so rows can appear before the network replies, and each
 * successful first page rewrites that cache. requestData posts a 20-per-page request and passes
 * the reply to the base class's onRequestDataSuccess. This class itself switches an external
 * NetworkAnomalyLayout between empty, error and hidden states. Tapping a row's image opens a web
 * page for that diet and logs a statistics event.
 */
package com.milelio.shanpao.ui.training.diet.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldDataAdapter;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldViewAdapter;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.UserFileUtils;
import com.milelio.shanpao.ui.training.diet.adapter.TrainDietListTagAdapter;
import com.milelio.shanpao.ui.training.diet.bean.TrainDietListBean;
import com.milelio.shanpao.ui.training.diet.request.TrainDietListRequest;
import com.milelio.shanpao.ui.training.diet.response.TrainDietListResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainDietListView extends XListViewLayout<TrainDietListBean> {
    /**
     * Key for the JSON copy of the last first-page list.
     */
    static final String KEY_CACHE = "train_diet_list_cache";

    /**
     * Assigned inside createAdapter, which the superclass constructor calls before this class's
     * constructor body runs. Because the field has no initializer, that value is not reset to
     * null, so the constructor below can already use it.
     */
    private MyAdapter adapter;
    private Context mContext;
    /**
     * Has to be supplied through setAnomalyLayout before any request reply arrives, because the
     * empty and error helpers call it with no null check.
     */
    private NetworkAnomalyLayout anomalyLayout;

    public void setAnomalyLayout(NetworkAnomalyLayout anomalyLayout) {
        this.anomalyLayout = anomalyLayout;
    }

    public TrainDietListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // List cached by an earlier first-page load. When parsing yields null, the adapter stays
        // empty until a request succeeds.
        String cache = UserFileUtils.getCommon(KEY_CACHE);
        List<TrainDietListBean> list = GsonUtils.toList(cache, new TypeToken<List<TrainDietListBean>>() {
        });
        if (list != null) {
            adapter.replaceAll(list);
        }
    }

    @Override
    protected HoldDataAdapter<TrainDietListBean> createAdapter() {
        this.adapter = new MyAdapter();
        return adapter;
    }

    @Override
    protected int pageSize() {
        return 20;
    }

    /**
     * Page 0 means refresh and higher pages append. Every reply first stops both pull indicators,
     * so neither stays spinning after success, failure or an error code.
     */
    @Override
    protected void requestData(final int page) {
        TrainDietListRequest request = new TrainDietListRequest();
        request.perpage = pageSize();
        request.page = page;

        Request.post(getContext(), request, new ResCallBack<TrainDietListResponse>() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                stopRefreshAndLoadMore();
                ToastUtils.showShortToast(getContext(), content);
                // Only a failed first page swaps the content for the network error page. A failed
                // later page keeps the rows already shown and only toasts.
                if (page == 0) {
                    showNetworkErrorPage(statusCode, 1, content);
                }
            }

            @Override
            public void onSuccess(TrainDietListResponse rep, String responseString) {
                stopRefreshAndLoadMore();
                // The base class records the page, replaces or appends the rows, and turns on
                // load-more only when 20 or more arrive.
                onRequestDataSuccess(page, rep.dietList);
                if (page == 0) {
                    // The cache is overwritten with whatever the first page returned, an empty
                    // list included, so the next launch starts from the latest result.
                    UserFileUtils.setCommon(KEY_CACHE, GsonUtils.toString(rep.dietList));
                    // onRequestDataSuccess also toggles the base class's own private empty view.
                    // This step controls the separate anomaly layout.
                    if (rep.dietList == null || rep.dietList.isEmpty()) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                stopRefreshAndLoadMore();
                ToastUtils.showShortToast(getContext(), msg);
                // A server error code on the first page shows the empty page, not the network
                // error page.
                if (page == 0) {
                    showEmptyView();
                }
            }
        });
    }

    private void showEmptyView() {
        anomalyLayout.showEmptyPage(getContext().getString(R.string.train_empty_text));
    }

    private void hideEmptyView() {
        anomalyLayout.hideAnomalyPage();
    }

    private void showNetworkErrorPage(int type, int page, String errorMessage) {
        anomalyLayout.showNetworkAnomaly2(type, page, errorMessage);
    }

    private class MyAdapter extends HoldViewAdapter<TrainDietListBean> implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag holds the row's diet id, set in fillData. Only a Long tag opens the web page
            // built from that id and sends an event labelled with it as diet_id.
            Object object = v.getTag();
            if (object != null && object instanceof Long) {
                GoTo.toWebAdActivity(TrainDietListView.this.getContext(), Urls.getTrainDietListActionUrl((Long) object));
                if (String.valueOf(object) != null) {
                    Map<String, String> cusLabel = new HashMap<>();
                    cusLabel.put("diet_id", String.valueOf(object));
                    MiguMonitor.onEvent("4030023", cusLabel);
                }
            }
        }

        @Override
        protected ViewHolder<TrainDietListBean> onCreateViewHolder() {
            return new ViewHolder<TrainDietListBean>() {
                ImageView iv_diet;
                TextView title_diet;
                TextView dietKcal;
                RecyclerView tagRecyclerView;

                @Override
                public View createView(int i, ViewGroup parent) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    View view = inflater.inflate(R.layout.train_diet_list_item, parent, false);
                    iv_diet = (ImageView) view.findViewById(R.id.diet_list_item_iv);
                    title_diet = (TextView) view.findViewById(R.id.diet_list_item_title);
                    dietKcal = (TextView) view.findViewById(R.id.diet_kcal);
                    tagRecyclerView = (RecyclerView) view.findViewById(R.id.diet_list_item_tagwrap);
                    iv_diet.setOnClickListener(MyAdapter.this);
                    return view;
                }

                @Override
                public void fillData(final int i, TrainDietListBean trainDietBean) {
                    // The tag is reset on every bind, so a recycled image always points at the
                    // diet it currently shows.
                    iv_diet.setTag(trainDietBean.id);
                    title_diet.setText(trainDietBean.name);
                    // The calorie text is the raw heatCal value followed by the
                    // display_single_kcal string; for example, 350 becomes "350" plus that suffix.
                    String dietCal = trainDietBean.heatCal + TrainDietListView.this.getContext().getResources().getString(R.string.display_single_kcal);
                    dietKcal.setText(dietCal);

                    Glide.with(mContext).load(trainDietBean.imageUrl)
                            .placeholder(R.drawable.default_item)
                            .error(R.drawable.default_item)
                            .into(iv_diet);
                    String labelContent = trainDietBean.label;
                    if (labelContent != null && labelContent.length() != 0) {
                        // Labels arrive as one comma-separated string. "a,b," gives two tags
                        // because String.split drops trailing empty parts, while "a,,b" keeps an
                        // empty middle tag.
                        String[] tagList = labelContent.split(",");
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TrainDietListView.this.getContext());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        tagRecyclerView.setLayoutManager(linearLayoutManager);
                        TrainDietListTagAdapter tagAdapter = new TrainDietListTagAdapter(TrainDietListView.this.getContext(), tagList);
                        tagRecyclerView.setAdapter(tagAdapter);
                    } else {
                        // Clearing the adapter stops a recycled row from showing the previous
                        // diet's tags.
                        tagRecyclerView.setAdapter(null);
                    }
                }
            };
        }
    }
}
