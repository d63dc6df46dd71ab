/*
 * Shows paged enterprise search results for the text passed in the fragment arguments under
 * "search". onCreateView looks up the views, requests page 0 and then binds the pull-to-refresh
 * and load-more listeners, and each of these calls getCompany with a page number. getCompany posts
 * a CompanyHallRequest with runGroupSin 1. Its callback stops the refresh indicators, shows either
 * the empty view or the list, decides whether more pages can load, and hands the page to the
 * shared adapter. Tapping a row opens the enterprise home or the group page according to the row's
 * group_mark.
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

public class SearchCompanyFragment extends BaseFragment {

    private ImageView iv_nothing;
    private ListView listView;
    private RefreshLayout refresh;
    private TextView tv_nothing;
    private LinearLayout layout_nothing;
    /**
     * 当前页
     */
    private int page_my;

    private SearchCompany2GroupAdapter adapter;
    /**
     * 当前搜索的内容
     */
    private String search;
    private NetworkAnomalyLayout nal_search;
    private View layout_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.fragment_search_company_group,container,false);
        // The search text must be read before initData, because initData sends the first request
        // with it.
        search = getArguments().getString("search");
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    protected void initView() {
        refresh = (RefreshLayout)layout_view.findViewById(R.id.refresh);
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
                // Ignores positions outside the adapter's current rows, including any tap made
                // before data has loaded.
                if (adapter.getCount() == 0 || position < 0
                           || position >= adapter.getCount()) {
                   return;
                }
               // A group_mark other than 1 or 2 leaves the tap with no effect.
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
        getCompany(search,0);
    }

    /**
     * The page is recorded as the current one before sending, so a load-more after a refresh
     * continues from page 1. runGroupSin is 1 here and 2 in the group search, and that is the only
     * difference between the two requests.
     */
    private void getCompany(String search,final int page) {
        page_my = page;
        CompanyHallRequest request = new CompanyHallRequest();
        request.page = page_my;
        request.search_name = search;
        request.runGroupSin = 1;
        Request.post(getContext(), request, new ResCallBack<CompanyHallResponse>() {
            // On failure every indicator stops and load-more stays disabled. After a failed page,
            // only a pull-to-refresh restarts paging from page 0.
            @Override public void onFailure(int i, String s, Throwable throwable) {
                refresh.setRefreshing(false);
                refresh.setLoadingEnable(false);
                refresh.setLoading(false);
            }

            @Override public void onSuccess(CompanyHallResponse mCompanySearchResp, String s) {
                // Loading is first disabled and is turned back on below only when this page does
                // not reach the reported total.
                refresh.setRefreshing(false);
                refresh.setLoadingEnable(false);
                refresh.setLoading(false);
                // A null or empty first page hides the list and shows the empty view. An empty
                // later page leaves the rows already shown.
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
                // Pages are zero-based. With perpage 20 and count 45, page 0 returning 20 rows
                // gives 20, not 45, so load-more stays on. Page 2 returning 5 rows gives 2*20+5 =
                // 45, which turns it off. Any other mismatch keeps it on.
                if (spage * perpage + size == count) {
                    refresh.setLoadingEnable(false);
                } else {
                    refresh.setLoadingEnable(true);
                }
                // Empty pages never reach setData, so the adapter only replaces its rows for a
                // non-empty page 0 and only appends for a non-empty later page.
                adapter.setData(mCompanySearchResp);
            }
            @Override public void onErrCode(String s, String s1) {
                refresh.setRefreshing(false);
                refresh.setLoadingEnable(false);
                refresh.setLoading(false);
            }
        });
    }

    /**
     * Fills the shared empty layout with the enterprise-specific message and the default picture.
     */
    protected void initNothing() {
        listView.setVisibility(View.GONE);
        layout_nothing.setVisibility(View.VISIBLE);
        tv_nothing.setText(R.string.no_company_search);
        iv_nothing.setImageResource(R.drawable.res_nothing_default);
    }

    @Override
    protected void bindListener() {
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 0 is requested again, and the adapter replaces its rows when the response
                // arrives.
                refresh.setRefreshing(true);
                getCompany(search,0);
            }
        });
        refresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The counter is incremented before the call and getCompany stores it again, so
                // successive loads after page 0 ask for pages 1, 2, 3 and so on.
                getCompany(search,++page_my);
            }
        });
    }
}
