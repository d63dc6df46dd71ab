/*
 * Shows the user's training records in a RecyclerView. It fetches page 0 of 20 items on creation
 * and loads further pages as the list is scrolled to its end. onCreate passes its body to
 * PermissionAspect through a closure, and that body inflates the layout, wires the list in
 * initView, then calls getDataFromServer. The first response replaces both recordList and the
 * adapter contents, while later pages are appended to the adapter only. The scroll listener shares
 * currentPage, loading and previousTotal with loadMoreData's callbacks, so no new page is
 * requested while one is still pending.
 */
package com.milelio.shanpao.ui.training.home.view.impl;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.home.adapter.TrainRecordListAdapter;
import com.milelio.shanpao.ui.training.home.request.TrainRecordItem;
import com.milelio.shanpao.ui.training.home.request.TrainRecordListRequest;
import com.milelio.shanpao.ui.training.home.view.ITrainBaseView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TrainRecordListActivity extends SPBaseActivity implements ITrainBaseView {

    /**
     * Static descriptor of the onCreate execution join point. ajc$preClinit fills it during class
     * initialisation, so it exists before any onCreate call passes it to Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private RecyclerView recyclerView;
    private NetworkAnomalyLayout mEmptyView;
    private TrainRecordListAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds rows from the first page only. In the failure and error callbacks, its size decides
     * whether the empty or error page covers the list or is hidden.
     */
    private List<TrainRecordItem> recordList = new ArrayList<>();
    private RelativeLayout mBottomLoadMoreWrapper;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("TrainRecordListActivity.java", TrainRecordListActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.milelio.shanpao.ui.training.home.view.impl.TrainRecordListActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 114);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(BaseTitle.createDefaultAction(this), "训练足迹");
    }

    /**
     * Holds the real onCreate steps and runs when the aspect invokes the closure. super must run
     * before setContentView, and initView must create mAdapter and mEmptyView before
     * getDataFromServer, whose callbacks use them.
     */
    static final void onCreate_aroundBody0(TrainRecordListActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.train_record_list_activity);
        ajc$this.initView();
        ajc$this.getDataFromServer();
    }

    // 交给 PermissionAspect 处理后再执行 onCreate_aroundBody0
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            // adviceOnActivityCreate receives the closure linked to the join point; the activity's
            // setup happens only through that closure's run.
            aspect.adviceOnActivityCreate(new TrainRecordListActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any Throwable, including checked ones that onCreate cannot declare, leaves unchanged
            // through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    private void initView(){
        mEmptyView = (NetworkAnomalyLayout) findViewById(R.id.train_record_list_wrapper);
        recyclerView = (RecyclerView)findViewById(R.id.record_list_wrapper);
        mBottomLoadMoreWrapper = (RelativeLayout)findViewById(R.id.bottom_load_more_wrapper);
        mAdapter =  new TrainRecordListAdapter(this,this);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // mLoadMore is a field initialised with the instance, so it already exists here. It drives
        // both paging and the drag event.
        recyclerView.addOnScrollListener(mLoadMore);
    }

    @Override
    public void showLoading() {
        showPendingDialog();
    }

    @Override
    public void hideLoading() {
        dismissPendingDialog();
    }

    /**
     * Loads the first page (page 0, 20 per page) while the pending dialog shows. Every callback
     * dismisses the dialog before anything else.
     */
    private void getDataFromServer(){
        showLoading();
        TrainRecordListRequest recordListRequest = new TrainRecordListRequest();
        recordListRequest.perpage = 20;
        recordListRequest.page = 0;

        recordListRequest.post(new ResCallBack<TrainRecordListRequest.GetUserTrainListResponse>() {
            @Override
            public void onSuccess(TrainRecordListRequest.GetUserTrainListResponse o, String s) {
                hideLoading();
                // A non-empty list replaces recordList and the adapter data. A null or empty
                // response leaves both unchanged and only toggles the empty page.
                if(o != null && !o.list.isEmpty()){
                    recordList.clear();
                    recordList.addAll(o.list);
                    mAdapter.setData(o.list);
                }else{
                    if(recordList.size() <= 0){
                        mEmptyView.showEmptyPage("暂无数据");
                    }else{
                        mEmptyView.hideAnomalyPage();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                hideLoading();
                if(recordList.size() <= 0){
                    mEmptyView.showNetworkAnomaly2(i, 1, s);
                }else{
                    mEmptyView.hideAnomalyPage();
                }
            }

            @Override
            public void onErrCode(String s, String s1) {
                hideLoading();
                if(recordList.size() <= 0){
                    mEmptyView.showEmptyPage("暂无数据");
                }else{
                    mEmptyView.hideAnomalyPage();
                }
            }
        });
    }

    /**
     * Layout snapshot refreshed on each onScrolled call; visibleItemCount is the number of
     * attached children, not adapter items.
     */
    private int totalItemCount,visibleItemCount,firstVisibleItem;
    /**
     * Last page number requested. It starts at 0 to match the first load, so the first
     * scroll-triggered request asks for page 1.
     */
    private int currentPage ;

    /**
     * True while a page is pending. Starting as true blocks paging until the first page raises the
     * item count above previousTotal.
     */
    private boolean  loading = true;
    /**
     * Item count seen when the last pending page arrived; the next arrival is detected by the
     * count growing past it.
     */
    private int previousTotal;


    /**
     * Requests one more page and shows the bottom spinner until a callback hides it. On success
     * the rows are appended to the adapter's tail.
     */
    private void loadMoreData(int page){
        mBottomLoadMoreWrapper.setVisibility(View.VISIBLE);
        TrainRecordListRequest recordListRequest = new TrainRecordListRequest();
        recordListRequest.perpage = 20;
        recordListRequest.page = page;

        recordListRequest.post(new ResCallBack<TrainRecordListRequest.GetUserTrainListResponse>() {
            @Override
            public void onSuccess(TrainRecordListRequest.GetUserTrainListResponse o, String s) {
                mBottomLoadMoreWrapper.setVisibility(View.INVISIBLE);
                if(o == null){
                    return;
                }
                mAdapter.addDataFromBottom(o.list);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                mBottomLoadMoreWrapper.setVisibility(View.INVISIBLE);
                // Rolls back the page number and re-enables paging, so the next scroll near the
                // end retries the same page.
                currentPage--;
                loading = false;
                if(recordList.size() <= 0){
                    mEmptyView.showNetworkAnomaly2(i, 1, s);
                }else{
                    mEmptyView.hideAnomalyPage();
                }
            }

            @Override
            public void onErrCode(String s, String s1) {
                mBottomLoadMoreWrapper.setVisibility(View.INVISIBLE);
                currentPage--;
                loading = false;
                if(recordList.size() <= 0){
                    mEmptyView.showEmptyPage("暂无数据");
                }else{
                    mEmptyView.hideAnomalyPage();
                }
            }
        });
    }

    /**
     * Endless scrolling: a page is requested once the last item is on screen and nothing is
     * pending.
     */
    private RecyclerView.OnScrollListener mLoadMore = new RecyclerView.OnScrollListener() {


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Logged once per drag, not on every scroll step.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                Analy.onEvent("train_course_slide");
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

            if (loading) {
                // A larger item count means the pending page has arrived. For example,
                // previousTotal 20 and now 40 items clears loading and records 40.
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }

            // Fires when the last item is on screen. With 20 items, 8 attached children and the
            // first visible at 12, 20 - 8 = 12 <= 12, so page currentPage + 1 is requested.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
                currentPage++;
                loadMoreData(currentPage);
                // Set after the call, so later scroll events request nothing until the count grows
                // or a failure callback clears it.
                loading = true;
            }
        }
    };

    /**
     * Throws its argument through an unchecked cast to the type parameter, letting checked
     * exceptions pass undeclared. It never returns; the RuntimeException return type only lets
     * callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreate_aroundBody0 reach the superclass onCreate, which a static method
     * cannot call through super.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
