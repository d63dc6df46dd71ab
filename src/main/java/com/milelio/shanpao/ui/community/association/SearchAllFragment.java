/*
 * Lists companies and groups that match a keyword in one paged list. The keyword comes from the
 * "search" argument. initData requests page 0 as soon as the view is created, pull-to-refresh
 * requests page 0 again, and scrolling to the end requests the next page. getAll posts a
 * CompanyHallRequest, and its callbacks stop the refresh indicators, switch between the list and
 * an empty-state layout, and enable loading more only while results remain. Tapping a row opens a
 * company page or a group page depending on the row's group_mark.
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

public class SearchAllFragment extends BaseFragment {

    private RefreshLayout refresh;
    private View layout_view;
    private SearchCompany2GroupAdapter adapter;
    private LinearLayout layout_nothing;
    private ImageView iv_nothing;
    private TextView tv_nothing;
    private ListView listView;
    private int page_my;

    private String search;
    private NetworkAnomalyLayout nal_search;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.fragment_search_company_group, container, false);
        // getArguments() is not null-checked. SearchAllCompanyGroupActivity always sets a bundle
        // before adding this fragment, though the keyword in it may be null.
        search = getArguments().getString("search");
        initView();
        initData();
        bindListener();
        return layout_view;
    }


    @Override
    protected void initView() {

        refresh = (RefreshLayout) layout_view.findViewById(R.id.refresh);
        adapter = new SearchCompany2GroupAdapter(getContext());
        listView = (ListView) layout_view.findViewById(R.id.list);
        iv_nothing = (ImageView) layout_view.findViewById(R.id.iv_nothing);
        tv_nothing = (TextView) layout_view.findViewById(R.id.tv_nothing);
        layout_nothing = (LinearLayout) layout_view.findViewById(R.id.layout_nothing);
        listView.setAdapter(adapter);
        nal_search = (NetworkAnomalyLayout) layout_view.findViewById(R.id.nal_search);

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh.setRefreshing(true);
                getAll(search, 0);
            }
        });
        refresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // page_my is pre-incremented here and getAll stores the same value back, so the
                // next load asks for the following page.
                getAll(search, ++page_my);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns early for a position outside the adapter's rows. Rows whose group_mark
                // is neither 1 nor 2 are ignored below.
                if (adapter.getCount() == 0 || position < 0 || position >= adapter.getCount())
                    return;
                Circle company = (Circle) adapter.getItem(position);
                if (company.group_mark == 1) {
                    GoTo.toCompanyHomeActivity(context, company.circle_id);
                } else if (company.group_mark == 2) {
                    GoTo.toGroupActivity(context, company.circle_id);
                }
            }
        });
    }


    private void getAll(String search, final int page) {
        // Stores the requested page, so a refresh, which passes 0, resets paging for later loads.
        page_my = page;
        CompanyHallRequest request = new CompanyHallRequest();
        request.page = page;
        request.search_name = search;
        request.runGroupSin = 3;
        Request.post(getContext(), request, new ResCallBack<CompanyHallResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Every outcome stops both indicators and disables load-more. Only a successful
                // non-empty page can turn load-more back on.
                refresh.setRefreshing(false);
                refresh.setLoadingEnable(false);
                refresh.setLoading(false);
            }

            @Override
            public void onSuccess(CompanyHallResponse obj, String responseString) {
                refresh.setRefreshing(false);
                refresh.setLoadingEnable(false);
                refresh.setLoading(false);
                // A null response or an empty first page shows the empty-state layout; an empty
                // later page leaves the rows already shown. The adapter is left untouched.
                if (null == obj || obj.list.size() == 0) {
                    if (page == 0) {
                        initNothing();
                    }
                    return;
                }
                layout_nothing.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                int aPerpage = obj.perpage;
                int aCount = obj.count;
                int aPage = obj.page;
                int lCount = obj.list.size();
                // no more pages once every result has been received
                if (aPage * aPerpage + lCount == aCount) {
                    refresh.setLoadingEnable(false);
                } else {
                    refresh.setLoadingEnable(true);
                }
                // setData receives the whole response for both refresh and load-more calls;
                // SearchCompany2GroupAdapter decides how rows combine across pages.
                adapter.setData(obj);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                refresh.setRefreshing(false);
                refresh.setLoadingEnable(false);
                refresh.setLoading(false);
            }
        });
    }

    /**
     * Hides the list and shows the empty-state text and image. It is only called for an empty or
     * null first page.
     */
    protected void initNothing() {
        listView.setVisibility(View.GONE);
        layout_nothing.setVisibility(View.VISIBLE);
        tv_nothing.setText(R.string.no_group2company_search);
        iv_nothing.setImageResource(R.drawable.res_nothing_default);
    }


    @Override
    protected void initData() {
        // Loads the first page. getAll also resets page_my to 0.
        getAll(search, 0);
    }

    @Override
    protected void bindListener() {

    }

}
