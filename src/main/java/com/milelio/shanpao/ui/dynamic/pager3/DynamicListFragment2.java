/*
 * Shows a single feed list inside a swipe-refresh layout, with the list's own pull-refresh turned
 * off. A swipe calls refresh, which goes through utils.doRefresh into the onRefresh callback and
 * requests page 0; load-more requests the page utils supplies. On the first refresh only, a post
 * whose id is stored under "my_dynamic_post_id" is moved to the top of the response and the stored
 * id is reset. A DynamicPostBean received over the event bus is converted and inserted at the head
 * of the list.
 */
package com.milelio.shanpao.ui.dynamic.pager3;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.zendarel.library.base.cache.old.SPUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.baseframe.CommonFragment;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.dynamic.DynamicListAdapter;
import com.milelio.shanpao.ui.dynamic.DynamicListData;
import com.milelio.shanpao.ui.dynamic.DynamicListDataConvert;
import com.milelio.shanpao.ui.dynamic.Nothing2;
import com.milelio.shanpao.ui.dynamic.bean.DynamicListTypeBean;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPostBean;
import com.milelio.shanpao.ui.dynamic.request.DynamicListRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicListResponse;

import java.util.ArrayList;
import java.util.List;

public class DynamicListFragment2 extends CommonFragment {
    public XListView xlist;
    public DynamicListAdapter adapter;
    public XListViewUtils utils;
    public Nothing2 nothing2;
    public RefreshLayout refresh_layout;

    @Override
    protected Object getContentView() {
        return R.layout.dynamic_fragment2;
    }

    //刷新次数，首次刷新时将我的动态置顶
    private int isfirst = 0;

    @Override
    protected void initView() {
        nothing2 = new Nothing2(layout_view);
        nothing2.init(R.string.nothing_dynamic_friend, R.drawable.nothing_default);
        xlist = (XListView) layout_view.findViewById(R.id.xlist);

        refresh_layout = (RefreshLayout) layout_view.findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        adapter = new DynamicListAdapter();
        adapter.init(context);

        utils = new XListViewUtils();
        utils.initList(xlist, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                isfirst++;
                // Always requests page 0, whatever page utils passes.
                getDataByType(0);
            }

            @Override
            public void onLoadMore(int page) {
                getDataByType(page);
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.onItemClick(adapterView, view, i, l);
            }

            @Override
            public List<?> onConvertData(Object model) {
                if (model instanceof DynamicListResponse) {
                    if (isfirst == 1) {
                        /*
                        首次进入某一分类时，查看“我的动态”,若有则置顶
                         */
                        int my_dynamic_post_id = (int) SPUtils.get(context, "my_dynamic_post_id", -1);
                        DynamicListResponse response = (DynamicListResponse) model;
                        if (my_dynamic_post_id != -1 && response.getList() != null) {
                            // Moves the match to the front and stops, so removing at i cannot
                            // disturb the loop: for a list [A, B, C] with C matching, the result
                            // is [C, A, B]. The stored id is reset to -1, so the post is pinned
                            // only once.
                            for (int i = response.getList().size() - 1; i >= 0; i--) {
                                DynamicListTypeBean listTypeBean = response.getList().get(i);
                                if (listTypeBean.getList_data_post() != null && listTypeBean.getList_data_post().getId() == my_dynamic_post_id) {
                                    response.getList().remove(i);
                                    response.getList().add(0, listTypeBean);
                                    SPUtils.put(context, "my_dynamic_post_id", -1);
                                    break;
                                }
                            }
                        }
                    }
                    return DynamicListDataConvert.converData((DynamicListResponse) model);
                }
                return null;
            }

            @Override
            public void onRefreshNoData() {
                super.onRefreshNoData();
                nothing2.show();
            }

            @Override
            public void onShowData() {
                super.onShowData();
                nothing2.hide();
            }
        });
        // Refreshing is driven only by the outer swipe layout.
        xlist.setPullRefreshEnable(false);

        xlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (refresh_layout == null || view == null || view.getChildAt(0) == null)
                    return;
                // Swipe refresh is allowed only when the first item is visible with its top at 0;
                // anywhere else a downward swipe scrolls the list. An empty list returns early and
                // keeps the previous setting.
                refresh_layout.setOnRefresh(view.getChildAt(0).getTop() == 0 && firstVisibleItem == 0);
            }
        });
    }

    @Override
    protected void initData() {
    }

    public void getDataByType(int page) {
        DynamicListRequest request = new DynamicListRequest();
        request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        // Sends a fixed tags value of 2 and no type id, unlike DynamicListPage, which sends tags 1
        // and the page's type id.
        request.setTags(2);
        request.setPage(page);
        Request.post(context, request, new ResCallBack<DynamicListResponse>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                utils.stopXlist();
                // Each outcome stops both the list's loading indicator and the swipe spinner.
                refresh_layout.setRefreshing(false);
                ToastUtil.showShortToast(context, s);
            }

            @Override
            public void onSuccess(DynamicListResponse dynamicListResponse, String s) {
                utils.stopXlist();
                refresh_layout.setRefreshing(false);
                utils.setData(dynamicListResponse);
            }

            @Override
            public void onErrCode(String code, String reason) {
                utils.stopXlist();
                refresh_layout.setRefreshing(false);
                Codes.Show(context, code);
            }
        });
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }


    /**
     * A post can turn into several rows; they are inserted one by one at indices 0, 1, … so their
     * order is kept, for example rows [x, y] before [a, b] give [x, y, a, b]. The empty-state view
     * is hidden because the list now has items.
     */
    public void onEventMainThread(DynamicPostBean post) {
        List<DynamicListData> items = new ArrayList<>();
        DynamicListDataConvert.converData(post, items);

        int count = items.size();
        for (int i = 0; i < count; i++) {
            adapter.getItems().add(i, items.get(i));
        }

        nothing2.hide();

        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        // Going through utils keeps the refresh counter used by onConvertData in step.
        if (utils != null)
            utils.doRefresh();
    }

    public void onfirst() {
        if (xlist == null || adapter == null)
            return;
        xlist.setSelection(0);
        // Jumps to the first row and invalidates the adapter so the rows are rebuilt.
        adapter.notifyDataSetInvalidated();
    }
}
