/*
 * Shows the user's favourites as a paged pull-to-refresh list and lets a long press remove one.
 * XListViewUtils drives paging: refresh, load-more and the error layout's retry button all call
 * getFavData with a page, and the result goes back into XListViewUtils, whose callbacks toggle the
 * empty-state view. A long press stores the row in tempFav and opens a confirm alert; confirming
 * calls postCollect, whose success callback drops the matching row from the adapter. The activity
 * also listens on EventBus, registered in onCreate and unregistered in onDestroy, to drop rows for
 * posts removed elsewhere.
 */
package com.milelio.shanpao.ui.community.fav;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.ComuPosting;
import com.milelio.shanpao.ui.community.bean.ComuCollectResponse;
import com.milelio.shanpao.ui.community.bean.ComuFavBean;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.community.request.SpListResponse;
import com.milelio.shanpao.ui.dynamic.Nothing2;

import de.greenrobot.event.EventBus;

/**
 * 社区收藏列表
 *
 */

public class ComuFavListActivity extends SPBaseActivity {

    private XListViewUtils xListViewUtils;
    private XListView xlist;

    private ComuFavListAdapter adapter;
    private Context context;
    /**
     * Set on long press and read when the alert is confirmed, so it links the two callbacks; each
     * new long press replaces it, and nothing clears it.
     */
    private ComuFavBean tempFav;//临时存储 收藏 值 方便删除

    private Nothing2 nothing2;
    private NetworkAnomalyLayout nal_favlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.comu_list_activity);
        context = this;

        xlist = (XListView) findViewById(R.id.xlist);
        Analy.onEvent("my_collect_slide");
        initView();
    }

    protected void initView() {

        nothing2 = new Nothing2(this);
        // Empty-state view, shown by onRefreshNoData and hidden by onShowData.
        nothing2.init(R.string.nothing_favlist, R.drawable.res_nothing_default);
        nothing2.getTv_nothing().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        adapter = new ComuFavListAdapter();
        adapter.init(this);

        xListViewUtils = new XListViewUtils();
        xListViewUtils.initList(xlist, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getFavData(page);
            }

            @Override
            public void onLoadMore(int page) {
                getFavData(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //type：1饮食类资讯

                if (adapter.getItemViewType(position) == 0) {
                    GoTo.toWebAdActivity(ComuFavListActivity.this, Urls.getTrainDietListActionUrl(adapter.getItem(position).getPost_id()));
                } else {
                    //点击跳转到详情页
                    Comu.toPostDetailActivity(ComuFavListActivity.this, adapter.getItem(position).getPost_id());
                }
                Analy.onEvent("collect_info_slide");
                Analy.onEvent("more_collect_post");

            }

            @Override
            public void onRefreshNoData() {
                if (nothing2 != null) {
                    nothing2.show();
                }
            }

            @Override
            public void onShowData() {
                if (nothing2 != null) {
                    nothing2.hide();
                }
            }
        });
        xlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position counts header views, so it is shifted back to an adapter
                // index. Out-of-range indexes return false, which leaves the long press unconsumed
                // and shows no alert. Example: with one header, position 3 maps to item 2.
                int pos = position - xlist.getHeaderViewsCount();
                if (adapter.getCount() == 0 || pos < 0 || pos >= adapter.getCount()) {
                    return false;
                }
                tempFav = adapter.getItem(pos);
                AutoAlert.getAlert(context, dialog_delete).setContentText(R.string.cancel_collect).show();
                return true;
            }
        });

        nal_favlist = (NetworkAnomalyLayout) findViewById(R.id.nal_list);
        nal_favlist.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                // The retry button always reloads from page 0.
                getFavData(0);
            }
        });
    }

    /**
     * Each outcome calls stopXlist first so the refresh or load-more spinner ends even when no
     * data arrives. Only a network failure shows the anomaly layout, while a server error code is
     * shown through Codes.Show.
     */
    private void getFavData(final int page) {
        Request.post(context,
            ComuRequest.getCollectListRequest(page),
            new ResCallBack<SpListResponse<ComuFavBean>>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    xListViewUtils.stopXlist();
                    nal_favlist.showNetworkAnomaly(statusCode, 1);
                }

                @Override
                public void onSuccess(SpListResponse<ComuFavBean> spListResponse, String responseString) {
                    xListViewUtils.stopXlist();
                    xListViewUtils.setData(spListResponse);
                }

                @Override
                public void onErrCode(String errcode, String errmsg) {
                    xListViewUtils.stopXlist();
                    Codes.Show(context, errcode);
                }
            });
    }

    private void postCollect(final long post_id, final int favtype) {
        //如果请求中，直接返回
        if (ComuPosting.isContains("collect", String.valueOf(post_id) + favtype)) {
            return;
        }
        showProgressDialog(context, true);
        // Added only after the check and removed in all three callbacks, so the same favourite can
        // be retried after any outcome; the progress dialog is likewise closed on every path.
        ComuPosting.addKey("collect", String.valueOf(post_id) + favtype);
        Request.post(context, ComuRequest.postCollectRequest(post_id, false, favtype), new ResCallBack<ComuCollectResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.show(responseString);
                ComuPosting.removeKey("collect", String.valueOf(post_id) + favtype);
                closeProgressDialog();
            }

            @Override
            public void onSuccess(ComuCollectResponse response, String responseString) {
                ComuPosting.removeKey("collect", String.valueOf(post_id) + favtype);
                closeProgressDialog();
                // Removal uses the id from the response but the favtype from the request.
                deleteFav(response.getPost_id(), favtype);
            }

            @Override
            public void onErrCode(String errcode, String errmsg) {
                Codes.Show(context, errcode);
                ComuPosting.removeKey("collect", String.valueOf(post_id) + favtype);
                closeProgressDialog();
            }
        });
    }

    /**
     * Only confirm acts; cancel leaves tempFav and the list unchanged.
     */
    private AutoAlert.OnClick dialog_delete = new AutoAlert.OnClick() {
        @Override
        public void onConfirm() {
            Analy.onEvent("del_collect");
            if (tempFav != null) {
                postCollect(tempFav.getPost_id(), tempFav.getFavtype());
            }
        }

        @Override
        public void onCancel() {
        }
    };

    private void deleteFav(long id, int favtype) {
        if (adapter == null) {
            return;
        }
        // Removes at most the first item matching both id and favtype. The break right after the
        // removal stops iteration over a list that was just changed, which a for-each over a
        // standard list would otherwise reject with ConcurrentModificationException.
        for (ComuFavBean item : adapter.getItems()) {
            if (item.getPost_id() == id && item.getFavtype() == favtype) {
                adapter.getItems().remove(item);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void onEventMainThread(ComuEventBus comuEventBus) {
        //从列表中移除对应帖子
        if (comuEventBus.getType() == 15) {
            deleteFav(comuEventBus.getPost_id(), 0);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(
            createDefaultLeftAction(),
            getResources().getString(R.string.comu_fav_list)
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
