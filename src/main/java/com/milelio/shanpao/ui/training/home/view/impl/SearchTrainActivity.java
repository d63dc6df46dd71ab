/*
 * Search screen for training items: the search view callback stores the query and calls doSearch,
 * which resets page, bumps searchId, clears the list and fetches page 0, while load-more in
 * onLoading fetches the next page of the same query. Each response callback drops the reply when
 * the searchId it captured no longer matches, so an older query's results never reach the list. A
 * non-empty page 0 replaces the list, and page 0 also drives abnormalLayout's progress, empty and
 * error pages; later pages append, and a failed later page is rolled back so the next pull asks
 * for it again. onCreate hands PermissionAspect's advice a closure whose run does the real setup
 * in onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.training.home.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.nestrefresh.base.AbsRefreshLayout;
import cn.zendarel.component.widget.nestrefresh.base.OnPullListener;
import cn.zendarel.component.widget.nestrefresh.normalstyle.NestRefreshLayout;
import cn.zendarel.component.widget.searchview.ICallBack;
import cn.zendarel.component.widget.searchview.bCallBack;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.request.SpListResponse;
import com.milelio.shanpao.ui.training.home.adapter.SearchTrainListAdapter;
import com.milelio.shanpao.ui.training.home.request.TrainSearchListRequest;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailFrontActivity;
import com.milelio.shanpao.ui.training.request.TrainNormalListBean;
import com.milelio.shanpao.ui.training.utils.TrainRouter;
import com.milelio.shanpao.ui.training.widget.TrainSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchTrainActivity extends SPBaseActivity implements OnPullListener {

    public static final String SEARCH_HINT = "search_hint";

    /**
     * Static join point for onCreate's execution; set once by ajc$preClinit at class load and used
     * by each onCreate call to build its JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private NetworkAnomalyLayout abnormalLayout;

    private RecyclerView mRecyclerView;

    private SearchTrainListAdapter mAdapter;

    private NestRefreshLayout mLoadMore;

    /**
     * Last query from the search view, reused by load-more and the retry button; null until the
     * first search.
     */
    private String currentContent;

    /**
     * Zero-based index of the last requested page: doSearch resets it to 0, onLoading increments
     * it, and failure handlers on later pages decrement it back.
     */
    private int page = 0;

    /**
     * Counter bumped by every doSearch; each request captures it, and its callbacks ignore the
     * reply once it no longer matches. Example: searching "run" (id 1) then "yoga" (id 2) makes a
     * late reply for "run" a no-op.
     */
    private int searchId = 0;

    private TrainSearchView mSearchView;

    private String searchHint;

    static {
        ajc$preClinit();
    }

    // Join point for onCreate, advised by PermissionAspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("SearchTrainActivity.java", SearchTrainActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.home.view.impl.SearchTrainActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 67);
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    /**
     * Does the real onCreate work when the closure's run is invoked. The super call comes first,
     * the layout must be set before initView looks up views, and searchHint must be read before
     * initView copies it into the search field.
     */
    static final void onCreate_aroundBody0(SearchTrainActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.activity_search_train);
        if (ajc$this.getIntent() != null) {
            ajc$this.searchHint = ajc$this.getIntent().getStringExtra(SEARCH_HINT);
        }
        ajc$this.initView();
        ajc$this.initSearchView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Packs this, the bundle and the join point into the closure state in the order
            // AjcClosure1.run unpacks them; whether and when the body runs is left to
            // adviceOnActivityCreate.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new SearchTrainActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private void initView() {
        mSearchView = (TrainSearchView) findViewById(R.id.train_search_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.search_train_result_list);
        abnormalLayout = (NetworkAnomalyLayout) findViewById(R.id.is_empty);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SearchTrainListAdapter(this, mListener);
        mSearchView.getEtSearch().setHint(searchHint);
        mRecyclerView.setAdapter(mAdapter);

        // Pull-down refresh is disabled and only load-more is enabled, with this activity as the
        // loading listener, which is why onRefresh is empty.
        mLoadMore = new NestRefreshLayout(mRecyclerView);
        mLoadMore.setPullRefreshEnable(false);
        mLoadMore.setPullLoadEnable(true);
        mLoadMore.setOnLoadingListener(this);

        abnormalLayout.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                doSearch(currentContent);
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (isSoftShowing()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
    }

    private void initSearchView() {
        mSearchView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(String string) {
                currentContent = string;
                doSearch(string);
                if (mSearchView.getKeyBoardSearched()) {
                    mSearchView.closeKeyBoard();
                }
            }
        });
        mSearchView.setOnClickBack(new bCallBack() {
            @Override
            public void BackAciton() {
                SearchTrainActivity.this.finish();
            }
        });
    }

    private void doSearch(String content) {
        // Clearing the list and bumping searchId before the fetch means replies to any earlier
        // search, including its load-more pages, are dropped.
        page = 0;
        searchId++;
        mAdapter.setData(new ArrayList<TrainNormalListBean>());
        getDataFromServer(content, page);
    }

    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {

    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        // page is incremented before the request; onFailure, and onErrCode for codes other than
        // the all-loaded one, decrement it again so the next pull retries the same page.
        runOnUiThread(() -> {
            mLoadMore.showLoading();
            page++;
            getDataFromServer(currentContent, page);
        });
    }

    private void getDataFromServer(String content, final int page) {
        if (page == 0) {
            abnormalLayout.showProgressPage();
        }
        // Page size; a reply shorter than this ends paging. Example: 45 matches come back as 20,
        // 20 and 5 items, and the 5-item page 2 disables load-more.
        final int perpage = 20;
        final int requestId = searchId;
        TrainSearchListRequest request = new TrainSearchListRequest();
        request.content = content;
        request.page = page;
        request.perpage = perpage;
        request.post(new ResCallBack<SpListResponse<TrainNormalListBean>>() {

            @Override
            public void onSuccess(SpListResponse<TrainNormalListBean> data, String responseString) {
                if (requestId != searchId) {
                    return;
                }
                // Every accepted reply clears the progress page and finishes the load-more footer,
                // whatever its content.
                abnormalLayout.hideAnomalyPage();
                mLoadMore.onLoadFinished();
                if (data != null && data.list != null && !data.list.isEmpty()) {
                    if (page > 0) {
                        mAdapter.addDataFromBottom(data.list);
                    } else {
                        mAdapter.setData(data.list);
                    }
                    if (data.list.size() < perpage) {
                        mLoadMore.setPullLoadEnable(false);
                    } else {
                        mLoadMore.setPullLoadEnable(true);
                    }
                } else {
                    // An empty first page shows the empty state; an empty later page leaves the
                    // list and the load-more setting unchanged.
                    if (page == 0) {
                        abnormalLayout.showEmptyPage(R.drawable.fit_pic_nofind, "没有相关内容哦，试试别的吧");
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (requestId != searchId) {
                    return;
                }
                abnormalLayout.hideAnomalyPage();
                mLoadMore.onLoadFinished();
                // A failed first page shows the network error page, whose retry button reruns
                // doSearch; a failed later page only rolls page back.
                if (page == 0) {
                    abnormalLayout.showNetworkAnomaly2(1, 1, responseString);
                } else {
                    // Qualified with the activity because the final page parameter shadows the
                    // field.
                    SearchTrainActivity.this.page--;
                }
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                if (requestId != searchId) {
                    return;
                }
                abnormalLayout.hideAnomalyPage();
                if (page == 0) {
                    mLoadMore.onLoadFinished();
                    abnormalLayout.showEmptyPage(R.drawable.fit_pic_nofind, "暂无数据");
                } else {
                    // On later pages only this error code marks the list as fully loaded; other
                    // codes finish the footer so the page can be loaded again.
                    if ("99999".equals(errCode)) {
                        mLoadMore.onLoadAll();
                    } else {
                        SearchTrainActivity.this.page--;
                        mLoadMore.onLoadFinished();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ends the search screen when the course detail opened from mListener returns result code
        // 1.
        if (requestCode == REQUEST_BY_NORMAL_LIST && resultCode == 1) {
            finish();
        }
    }

    private static final int REQUEST_BY_NORMAL_LIST = 3;
    /**
     * Expects each clicked view's tag to hold its TrainNormalListBean. Type 2 opens the course
     * detail for a result that onActivityResult checks, type 3 opens a community post, any other
     * type the normal detail; every click is then logged as train_list with the item's id.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TrainNormalListBean bean = (TrainNormalListBean) v.getTag();
            switch (bean.type) {
                case 2:
                    Intent intent = new Intent(SearchTrainActivity.this, TrainingCourseDetailFrontActivity.class);
                    intent.putExtra("course_id", bean.id);
                    startActivityForResult(intent, REQUEST_BY_NORMAL_LIST);
                    break;
                case 3:
                    Comu.toPostDetailActivity(SearchTrainActivity.this, bean.id);
                    break;
                default:
                    TrainRouter.toNormalDetailActivity(SearchTrainActivity.this, bean.id);
                    break;
            }

            Map<String, String> param = new HashMap<>();
            param.put("train_id", String.valueOf(bean.id));
            MiguMonitor.onEvent("train_list", param);
        }
    };

    /**
     * Compares the decor view's height with the bottom of the visible frame; any gap counts as the
     * keyboard showing.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Example: a 2000 px decor view with a visible bottom of 1200 gives a gap of 800 and
        // returns true; equal values return false.
        return screenHeight - rect.bottom != 0;
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without a throws clause; the
     * RuntimeException return type only lets callers write throw rethrow$(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreate_aroundBody0 a way to reach SPBaseActivity.onCreate, since a static
     * method cannot use super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
