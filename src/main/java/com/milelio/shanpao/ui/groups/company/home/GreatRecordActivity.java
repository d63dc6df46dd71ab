/*
 * Shows a paged list of like records for the group whose id arrives in the intent extras, and lets
 * the user like a listed member. onCreate passes through PermissionAspect's advice, which runs
 * onCreate_aroundBody0: it calls the base onCreate and sets the layout. Then initData reads the id
 * and requests page 1, and iniView wires up the views, the adapter, and the pull-to-refresh and
 * load-more listeners. greatBeans is shared with GreatAdapter, so each response edits it in place
 * and then notifies the adapter. The pages field tracks the last page requested and is rolled back
 * when a later page fails.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.ui.groups.company.sportrecord.CompanyGreatResponse;
import com.milelio.shanpao.ui.groups.company.sportrecord.CompanyHomeGreatnRequest;
import com.milelio.shanpao.ui.groups.company.sportrecord.CompanyHomeLikeRequest;
import com.milelio.shanpao.ui.groups.company.sportrecord.CompanyUpdateLikeNumResponse;
import com.milelio.shanpao.ui.groups.company.sportrecord.GreatBean;
import com.milelio.shanpao.utils.CompanyItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 企业 今日点赞记录
 */
public class GreatRecordActivity extends SPBaseActivity {
    /**
     * Static join point describing onCreate's execution. ajc$preClinit fills it once from the
     * static initializer, before any instance can exist.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private GreatAdapter mPedometerAdapter;
    private RecyclerView mRrecy_great;
    private List<GreatBean> greatBeans = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * pages is the last page requested, starting at 1. id is the group id from the intent, reused
     * for every list and like request.
     */
    private int pages,id;
    private RefreshLayout refreshLayout;
    private LinearLayout layout_nothing;
    private ImageView iv_nothing;
    private TextView tv_nothing,mTv_Like;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the signature record for onCreate (a Bundle parameter named savedInstanceState, void
     * return), which makeJP later pairs with each call's arguments.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("GreatRecordActivity.java", GreatRecordActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.groups.company.home.GreatRecordActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 55);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), "今日点赞记录");
    }

    static final void onCreate_aroundBody0(GreatRecordActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.greatrecord);
        // initData sends the first request before iniView assigns refreshLayout, the views and the
        // adapter. The callback uses all of these, so it must not run until iniView has returned.
        activity.initData();
        activity.iniView();
    }

    // onCreate runs through the permission aspect's advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the state array (activity, then bundle, then join point) must match the
        // casts in GreatRecordActivity$AjcClosure1.run.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new GreatRecordActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private void iniView(){
        mRrecy_great =  findViewById(R.id.recy_great);
        refreshLayout =  findViewById(R.id.refresh_layout);
        layout_nothing =  findViewById(R.id.layout_nothing);
        iv_nothing =  findViewById(R.id.iv_nothing);
        tv_nothing =  findViewById(R.id.tv_nothing);
        mTv_Like = findViewById(R.id.tv_like);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRrecy_great.setLayoutManager(linearLayoutManager);
        mRrecy_great.addItemDecoration(new CompanyItemDecoration(this, 1, R.drawable.divider_item, 100));
        // The adapter gets greatBeans itself, not a copy, so rows added by getRankPersion appear
        // after notifyDataSetChanged.
        mPedometerAdapter = new GreatAdapter(getApplicationContext(), greatBeans,onItemClickListener);
        mRrecy_great.setAdapter(mPedometerAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to page 1, whose success clears and refills the list.
                pages = 1;
                getRankPersion(pages , id);

            }
        });

        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // pages is incremented before the request, so it names the page in flight; after
                // page 2, a load asks for page 3.
                getRankPersion(++pages , id);

            }
        });
    }

    private void initData(){
        // getExtras() must be non-null and hold an int id; getInt returns 0 when the key is
        // absent.
        id  = getIntent().getExtras().getInt("id");

        pages =1 ;
        getRankPersion(pages, id);
    }

    GreatAdapter.OnItemClickListener onItemClickListener = new GreatAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position,int userid) {
            getLike(userid);
        }
    };
    /**
     * Sends the like for one ranked user in this group. GreatAdapter has already marked the row as
     * liked, so these callbacks only stop the refresh spinner and show a message.
     */
    public void getLike(int userid) {
        CompanyHomeLikeRequest request = new CompanyHomeLikeRequest();

        UserInfo userInfo = UserInfo.get();
        request.user_id = userInfo.getUser_id();
        request.user_token = userInfo.getUser_token();
        request.group_id = id;
        request.rank_user_id = userid;

        Request.post(this, request, new ResCallBack<CompanyUpdateLikeNumResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                refreshLayout.setRefreshing(false);
                ToastUtils.showShortToast(GreatRecordActivity.this, responseString);
            }

            @Override
            public void onSuccess(CompanyUpdateLikeNumResponse response, String responseString) {
                refreshLayout.setRefreshing(false);
                if (response != null) {
                    // Only code 10000 shows the server's message; other codes on success show
                    // nothing.
                    if (response.code.equals("10000")) {
                        ToastUtils.show(response.msg);
                    }
                }
            }
            @Override
            public void onErrCode(String code, String msg) {
                refreshLayout.setRefreshing(false);
                Codes.Show(GreatRecordActivity.this, code);
            }
        });
    }

    /**
     * Requests one page of 10 like records and merges it into greatBeans. pageIndex is captured so
     * each callback knows which page it answers.
     */
    public void getRankPersion(final int pageIndex, int circleId) {
        CompanyHomeGreatnRequest request = new CompanyHomeGreatnRequest();

        UserInfo userInfo = UserInfo.get();
        request.user_id = userInfo.getUser_id();
        request.user_token = userInfo.getUser_token();
        request.group_id = circleId;
        request.page = pageIndex;
        request.perpage = 10;

        Request.post(this, request, new ResCallBack<CompanyGreatResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                refreshLayout.setRefreshing(false);
                // Rolls back only when the failed page is still the newest one requested. With
                // pages at 3 and page 3 failing, pages drops to 2, so the next load asks for page
                // 3 again. Page 1 never rolls back.
                if (pageIndex > 1 && pageIndex == pages)
                    pages--;
                ToastUtils.showShortToast(GreatRecordActivity.this, responseString);
            }

            @Override
            public void onSuccess(CompanyGreatResponse response, String responseString) {
                refreshLayout.setRefreshing(false);
                if (response != null) {
                    if (response.list != null && response.list.size() > 0) {
                        // This checks pageIndex, the page this response answers. Page 1 replaces the
                        // rows and later pages append. An empty page does not clear anything; on
                        // page 1 it only shows the empty view.
                        if (pageIndex == 1)
                            greatBeans.clear();
                        greatBeans.addAll(response.list);
                        layout_nothing.setVisibility(View.GONE);
                    } else if (pageIndex == 1) {
                        layout_nothing.setVisibility(View.VISIBLE);
                        tv_nothing.setText("暂无数据");
                        iv_nothing.setImageResource(R.drawable.res_nothing_default);
                    }
                    // The total like count is shown whenever a response arrives, even when the
                    // page is empty.
                    mTv_Like.setTextColor(Color.parseColor("#ff8f00"));
                    mTv_Like.setText(response.like_num+"");
                }else {
                    // A null response shows the empty view whatever the page, but leaves any rows
                    // already in greatBeans.
                    layout_nothing.setVisibility(View.VISIBLE);
                    tv_nothing.setText("暂无数据");
                    iv_nothing.setImageResource(R.drawable.res_nothing_default);
                }
                mPedometerAdapter.notifyDataSetChanged();
            }
            @Override
            public void onErrCode(String code, String msg) {
                refreshLayout.setRefreshing(false);
                Codes.Show(GreatRecordActivity.this, code);
            }
        });
    }

    /**
     * Throws its argument through an unchecked generic cast, which lets a checked Throwable leave
     * onCreate without a throws clause. The RuntimeException return type only lets callers write
     * throw before the call.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreate_aroundBody0 reach the base class onCreate, since a static method
     * cannot call super directly.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
