/*
 * Offers a search box for companies and groups and shows matching results in a paged list on the
 * same screen. A search from the box's own action goes through CirclePresenter, and its results
 * come back through the setSearchClusters callback, not as a return value. Tapping the row that
 * shows the typed text instead opens SearchAllCompanyGroupActivity with the keyword. The trim
 * field holds the last searched keyword and page_my holds the last requested page;
 * pull-to-refresh, load-more and the result callback all read them again. Rows open a company or
 * group page according to group_mark.
 */
package com.milelio.shanpao.ui.community.association;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.Item_Search;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.community.association.contract.CircleContract;
import com.milelio.shanpao.ui.community.association.model.CircleRepository;
import com.milelio.shanpao.ui.community.association.presenter.CirclePresenter;
import com.milelio.shanpao.ui.groups.bean.Circle;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallResponse;

public class SearchCompany2GroupActivity extends SPBaseActivity implements View.OnClickListener {
    private ListView xlist;
    private SearchCompany2GroupAdapter adapter;
    private EditText mSearchEditText;
    private RefreshLayout refresh;
    private int page_my = 0;
    private int join_num = 0;
    private TextView tv_cancel;
    private View layout_search;
    private Item_Search item_search;
    private TextView tv_search;
    private String trim;
    private LinearLayout layout_nothing;
    private ImageView iv_nothing;
    private TextView tv_nothing;
    private CirclePresenter mClusterPresenter;

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initData because the presenter callbacks and search listeners set
        // up in initData use the views and adapter that initView finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_group);
        initView();
        initData();
    }

    /**
     * Stops both indicators and disables load-more. setSearchClusters turns load-more back on when
     * more pages remain.
     */
    private void resetRefresh() {
        refresh.setRefreshing(false);
        refresh.setLoadingEnable(false);
        refresh.setLoading(false);
    }

    private void initData() {
        // The presenter is created first, so any search triggered below already has
        // mClusterPresenter to call.
        observeLiveData();
        item_search = new Item_Search(this, new Item_Search.CallBack() {
            @Override
            public void onclean() {

            }

            @Override
            public void onSearch() {
                // The keyword is stored in trim so that refresh and load-more repeat the same
                // search. CpaHelper records the search term before the request is sent.
                refresh.setRefreshing(true);
                trim = mSearchEditText.getText().toString().trim();
                String[] keys = {"write_type", "key_word"};
                String[] values = {"01", trim};
                CpaHelper.cpaSetMorePoint(keys, values, "user_search");
                getAllCompany(trim, 0);
            }
        });
        item_search.getEditText().setText(trim);
        item_search.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // layout_search, which shows the typed text through the search_key format, appears
                // only while there is text. Focus changes below also control it.
                if (s.length() > 0) {
                    tv_search.setText(FormatUtils.format(R.string.search_key, s.toString()));
                    layout_search.setVisibility(View.VISIBLE);
                } else {
                    layout_search.setVisibility(View.GONE);
                }
            }
        });
        item_search.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            // Losing focus always hides the row. Gaining focus shows it again only if text is
            // present.
            if (hasFocus) {
                if (item_search.getText().length() > 0) {
                    layout_search.setVisibility(View.VISIBLE);
                } else {
                    layout_search.setVisibility(View.GONE);
                }
            } else {
                layout_search.setVisibility(View.GONE);
            }
        });
    }

    private void observeLiveData() {
        mClusterPresenter = new CirclePresenter(new CircleContract.View() {

            // onError shows a message chosen by Codes for the result code, while onFailure shows
            // the message text as given. Both stop the refresh indicators first.
            @Override
            public void onError(int resultCode, @NonNull String message) {
                resetRefresh();
                Codes.Show(getApplicationContext(), resultCode);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                resetRefresh();
                ToastUtils.showShortToast(getApplicationContext(), message);
            }

            @Override
            public void setSearchClusters(CompanyHallResponse searchClusters) {
                resetRefresh();
                // Covers a null response, a missing list and an empty list alike. An empty later
                // page leaves the rows already shown.
                if (searchClusters == null || searchClusters.list == null || searchClusters.list.size() == 0) {
                    // page_my is the page last requested through getAllCompany, not the page
                    // reported in the response.
                    if (page_my == 0) {
                        initNothing();
                    }
                    return;
                }

                xlist.setVisibility(View.VISIBLE);
                layout_nothing.setVisibility(View.GONE);
                int aPerpage = searchClusters.perpage;
                int aCount = searchClusters.count;
                int aPage = searchClusters.page;
                int lCount = searchClusters.list.size();
                // no more pages once every result has been received
                if (aPage * aPerpage + lCount == aCount) {
                    refresh.setLoadingEnable(false);
                } else {
                    refresh.setLoadingEnable(true);
                }

                adapter.setData(searchClusters);

            }

        });
        // Subscribes to the presenter's search results with this activity; the callbacks above
        // fire when results arrive.
        mClusterPresenter.observeSearchCluster(this);
    }

    protected void initView() {
        adapter = new SearchCompany2GroupAdapter(this);
        xlist = findViewById(R.id.xlist);
        xlist.setAdapter(adapter);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_search = findViewById(R.id.tv_search);

        layout_search = findViewById(R.id.layout_search);
        layout_search.setOnClickListener(this);
        layout_search.setVisibility(View.GONE);
        mSearchEditText = findViewById(R.id.et_search);

        iv_nothing = findViewById(R.id.iv_nothing);
        tv_nothing = findViewById(R.id.tv_nothing);
        layout_nothing = findViewById(R.id.layout_nothing);
        layout_nothing.setVisibility(View.GONE);
        refresh = findViewById(R.id.refresh);
        // Refresh repeats the stored keyword from page 0. Load-more pre-increments page_my, which
        // getAllCompany stores back, so each load asks for the next page.
        refresh.setOnRefreshListener(() -> getAllCompany(trim, 0));
        refresh.setOnLoadListener(() -> getAllCompany(trim, ++page_my));

        xlist.setOnItemClickListener((parent, view, position, id) -> {
            // Positions outside the adapter's rows are ignored, as are rows whose group_mark is
            // neither 1 nor 2.
            if (adapter.getCount() == 0 || position < 0 || position >= adapter.getCount())
                return;
            Circle company = (Circle) adapter.getItem(position);
            if (company.group_mark == 1) {
                GoTo.toCompanyHomeActivity(this, company.circle_id);
            } else if (company.group_mark == 2) {
                GoTo.toGroupActivity(this, company.circle_id);
            }
        });
    }

    public void getAllCompany(String trim, int page) {
        // The page is recorded before the request so that setSearchClusters can tell a first page
        // from a later one when the result arrives.
        page_my = page;
        mClusterPresenter.getRecommendCluster(page, 3, trim);
    }

    protected void initNothing() {
        xlist.setVisibility(View.GONE);
        layout_nothing.setVisibility(View.VISIBLE);
        tv_nothing.setText(R.string.no_group2company_search);
        iv_nothing.setImageResource(R.drawable.res_nothing_default);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the search result held in CircleRepository's LiveData, so the last result is not
        // left stored there after this screen closes.
        SPRepository.get(CircleRepository.class).getClusterViewModel().getSearchClusterLiveData().setValue(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.layout_search:

                // Reads the keyword from et_search and stores it in trim. An empty keyword is
                // rejected with a toast before anything is recorded or opened.
                trim = mSearchEditText.getText().toString().trim();

                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.showShortToast(this, "请输入名称");
                    return;
                }
                String[] keys = {"write_type", "key_word"};
                String[] values = {"01", trim};
                CpaHelper.cpaSetMorePoint(keys, values, "user_search");

                // SearchAllCompanyGroupActivity reads this "search" extra and hands it to each of
                // its tab fragments.
                Intent intent = new Intent(this, SearchAllCompanyGroupActivity.class);
                intent.putExtra("search", trim);

                startActivity(intent);
                break;
        }
    }

}
