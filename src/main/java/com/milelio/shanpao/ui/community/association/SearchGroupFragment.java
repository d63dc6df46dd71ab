/*
 * Shows paged running-group search results for the text passed in the fragment arguments under
 * "search", using the same layout and adapter as the enterprise search. onCreateView looks up the
 * views, fetches page 0 and then attaches the refresh and load-more listeners, and each of these
 * calls getGroup with a page number. getGroup posts a CompanyHallRequest with runGroupSin 2. Its
 * callback resets the indicators, switches between the empty view and the list, enables load-more
 * only while rows remain, and passes the page to the adapter. Row taps open a company or group
 * screen according to group_mark.
 */
package com.milelio.shanpao.ui.community.association;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.Circle;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallRequest;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallResponse;

public class SearchGroupFragment extends BaseFragment {

    private ListView listView;
    private RefreshLayout refreshLayout;
    private ImageView iv_nothing;
    private TextView tv_nothing;
    private LinearLayout layout_nothing;
    private SearchCompany2GroupAdapter adapter;
    /**
     * Page of the last request sent. Refresh sets it back to 0 and load-more raises it by one.
     */
    private int page_my;
    private String search;
    private NetworkAnomalyLayout nal_search;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.fragment_search_company_group,container,false);
        // The search text is stored before initData, because the first request reads it.
        search = getArguments().getString("search");
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    protected void initView() {
        refreshLayout = (RefreshLayout) layout_view.findViewById(R.id.refresh);
        adapter = new SearchCompany2GroupAdapter(getContext());
        iv_nothing = (ImageView)layout_view.findViewById(R.id.iv_nothing);
        tv_nothing = (TextView)layout_view.findViewById(R.id.tv_nothing);
        layout_nothing = (LinearLayout)layout_view.findViewById(R.id.layout_nothing);
        listView = (ListView) layout_view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        nal_search = (NetworkAnomalyLayout)layout_view.findViewById(R.id.nal_search);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on positions the adapter does not hold, including any tap before the first
                // page arrives, are dropped.
                if (adapter.getCount() == 0 || position < 0
                        || position >= adapter.getCount()) {
                    return;
                }
                // A group_mark of 1 opens the company home, 2 opens the group page, and any other
                // value does nothing.
                Circle group = (Circle) adapter.getItem(position);
                // 1: 企业, 2: 跑团
                if (group.group_mark == 1) {
                    GoTo.toCompanyHomeActivity(context,group.circle_id);
                } else if (group.group_mark == 2) {
                    GoTo.toGroupActivity(context, group.circle_id);
                }
            }
        });

    }

    @Override
    protected void initData() {
        getGroup (search,0);
    }

    /**
     * page_my is overwritten with the requested page before posting, so a refresh resets paging
     * and the next load-more asks for page 1. The request differs from the enterprise search only
     * in runGroupSin, which is 2 here.
     */
    private void getGroup(String search,final int page) {
        page_my = page;
        CompanyHallRequest request = new CompanyHallRequest();
        request.page = page;
        request.search_name = search;
        request.runGroupSin = 2;
        Request.post(getContext(), request, new ResCallBack<CompanyHallResponse>() {
            // A network failure stops all indicators and leaves load-more off, so no further page
            // can load until a pull-to-refresh starts again at page 0.
            @Override public void onFailure(int i, String s, Throwable throwable) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadingEnable(false);
                refreshLayout.setLoading(false);
            }

            @Override public void onSuccess(CompanyHallResponse mCompanySearchResp, String s) {
                // Load-more is switched off before the checks, so an empty or null response leaves
                // it off.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadingEnable(false);
                refreshLayout.setLoading(false);

                // A null or empty response for page 0 shows the empty view and hides the list; for
                // a later page the rows already loaded stay shown.
                if (mCompanySearchResp == null || mCompanySearchResp.list.size() == 0) {
                    if (page == 0) {
                        initNothing();
                    }
                    return;
                }
                layout_nothing.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

                int perpage = mCompanySearchResp.perpage;
                int count = mCompanySearchResp.count;
                int spage = mCompanySearchResp.page;
                int size = mCompanySearchResp.list.size();
                // The server's page index is zero-based: with perpage 10 and count 23, page 2
                // returning 3 rows gives 2*10+3 = 23, which ends paging. Page 1 returning 10 rows
                // gives 20, so loading stays enabled.
                if (spage * perpage + size == count) {
                    refreshLayout.setLoadingEnable(false);
                } else {
                    refreshLayout.setLoadingEnable(true);
                }
                // Only non-empty pages arrive here. The adapter swaps in page 0 and appends any
                // later page to what it already holds.
                adapter.setData(mCompanySearchResp);
            }

            // An error code from the server is handled like a failure: the indicators stop and
            // load-more stays disabled.
            @Override public void onErrCode(String s, String s1) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadingEnable(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    /**
     * Uses the group-specific empty message with the same default picture as the enterprise
     * search.
     */
    protected void initNothing() {
        listView.setVisibility(View.GONE);
        layout_nothing.setVisibility(View.VISIBLE);
        tv_nothing.setText(R.string.no_group_search);
        iv_nothing.setImageResource(R.drawable.res_nothing_default);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing always refetches from page 0, whatever page was reached.
                refreshLayout.setRefreshing(true);
                getGroup(search,0);
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Pre-incrementing means the new page number is both stored and sent. getGroup
                // then assigns the same value to page_my again.
                getGroup(search,++page_my);
            }
        });
    }
}
