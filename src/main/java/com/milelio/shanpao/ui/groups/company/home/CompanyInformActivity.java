/*
 * Shows a paged list of notices for one circle and tracks which notices the user has read.
 * onCreate passes through the permission aspect, whose closure runs onCreateBody; that reads
 * circle_id, opens the noticeIds preferences and calls initView, which wires the list,
 * pull-to-refresh and load-more to setCompanyNotices. Read notice ids are kept as strings in
 * mPositionList, which initData fills from preferences and which item clicks and the mark-all
 * title action add to. The list is pushed to the adapter and saved as a slash-joined string in
 * onDestroy. Load-more asks for the page after pages, and only a successful response advances
 * pages.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.company.CompanyNoticeBean;
import com.milelio.shanpao.ui.groups.company.CompanyNoticesRequest;
import com.milelio.shanpao.ui.groups.company.CompanyNoticesResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description:通知公告
 */
public class CompanyInformActivity extends SPBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Static description of the onCreate execution, built once in the static block and combined
     * with this instance and the Bundle on every onCreate.
     */
    private static final JoinPoint.StaticPart ON_CREATE_STATIC_PART;

    private ListView list;

    private LinearLayout layout_nothing, layout_join;
    private ImageView iv_nothing;
    private TextView tv_nothing;

    private RefreshLayout refreshLayout;
    private CompanyNoticesAdapters adapter;
    private int circle_id;
    private int is_creator;
    private String run_group_name;
    /**
     * Ids of notices marked read, kept as decimal strings so they compare directly with the pieces
     * split from the stored slash-separated text.
     */
    private List<String> mPositionList = new ArrayList<>();

    private SharedPreferences mSp;

    /**
     * Notice list of the last response that had entries; the mark-all action reads it and does
     * nothing while it is still null.
     */
    private List<CompanyNoticeBean> responselist;

    /**
     * Buffers used to join read ids when saving; sb1 is cleared by the title action before each
     * use.
     */
    private StringBuffer sb = new StringBuffer();
    private StringBuffer sb1 = new StringBuffer();

    private CompanyNoticesResponse companyNoticesResponse;
    /**
     * Page number of the last successful load; load-more requests the next one, and refresh sets
     * it back to 0.
     */
    private int pages;

    // Join point describing onCreate, used by the permission aspect
    static {
        Factory factory = new Factory("CompanyInformActivity.java", CompanyInformActivity.class);
        ON_CREATE_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.groups.company.home.CompanyInformActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 99);
    }

    @Override
    protected TitleParams getTitleParams() {
        // The left action is the default one; the right one is a text view that marks every loaded
        // notice as read.
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString("通知公告"), new BaseTitle.BaseAction() {
                    @Override
                    public void doAction(View v) {
                        if (responselist == null) {
                            return;
                        }
                        int notice_id;
                        String noticeid;
                        // Cleared so that ids from an earlier tap are not written twice.
                        sb1.setLength(0);
                        // Each id is followed by a slash, e.g. notices 7 and 9 give "7/9/".
                        for (int i = 0; i < responselist.size(); i++) {
                            CompanyNoticeBean listBean = responselist.get(i);
                            notice_id = listBean.notice_id;
                            noticeid = String.valueOf(notice_id);
                            sb1.append(noticeid + "/");
                        }
                        String ss1 = sb1.toString();
                        // Stored under isClick with commit, which writes before returning; the
                        // next line reads the same key back.
                        mSp.edit().putString("isClick", ss1).commit();

                        String readIds = mSp.getString("isClick", "/");
                        if (readIds != null) {
                            // split drops trailing empty strings, so "7/9/" yields only 7 and 9.
                            String[] ids = readIds.split("/");
                            for (String id : ids) {
                                // As in onItemClick, ids already in the list are not added again.
                                if (!mPositionList.contains(id)) {
                                    mPositionList.add(id);
                                }
                            }
                            // Pushes the merged read set and redraws, so the read markers appear
                            // at once.
                            adapter.setNotice(mPositionList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public View getView(Context context) {
                        TextView btCompile = new TextView(CompanyInformActivity.this);
                        btCompile.setText("全部已读");
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The margin is in pixels and keeps the text 50 px from the right edge of
                        // the title.
                        layoutParams.setMargins(0, 0, 50, 0);
                        btCompile.setLayoutParams(layoutParams);
                        return btCompile;
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the body through the permission aspect's advice
        try {
            // Binds the static part to this instance and its argument to form the join point
            // passed on to the advice.
            JoinPoint point = Factory.makeJP(ON_CREATE_STATIC_PART, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            // The body in onCreateBody runs only if the advice calls the closure, whose run
            // unpacks the three array entries in this order.
            aspect.adviceOnActivityCreate(new CompanyInformActivity$OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets a checked Throwable from the advice escape without a throws clause.
            throw rethrow(throwable);
        }
    }

    static void onCreateBody(CompanyInformActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // The superclass onCreate has to run first; it is reached through superOnCreate because
        // this static method cannot call super itself.
        activity.superOnCreate(savedInstanceState);
        // With no extras, circle_id stays 0 and is sent as 0 in the notice requests.
        if (activity.getIntent().getExtras() != null) {
            activity.circle_id = activity.getIntent().getExtras().getInt("circle_id");
        }
        activity.setContentView(R.layout.activity_group_inform);
        // Must be set before initView, since initData reads from it there.
        activity.mSp = activity.getSharedPreferences("noticeIds", MODE_PRIVATE);
        activity.initView();
    }

    protected void initView() {
        list = (ListView) findViewById(R.id.list);
        layout_join = (LinearLayout) findViewById(R.id.layout_join);
        iv_nothing = (ImageView) findViewById(R.id.iv_nothing);
        tv_nothing = (TextView) findViewById(R.id.tv_nothing);

        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        layout_nothing = (LinearLayout) findViewById(R.id.layout_nothing);
        layout_join.setVisibility(View.GONE);
        setCompanyNotices(0);
        adapter = new CompanyNoticesAdapters(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // initData needs both mSp and the adapter, so it runs after the adapter is assigned.
        initData();


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // pages is reset, so the next load-more continues from the first page.
                pages = 0;
                setCompanyNotices(0);
            }
        });


        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Requests the page after the last one loaded, e.g. after page 2 succeeded this
                // asks for page 3.
                setCompanyNotices(pages + 1);
            }
        });


    }

    /**
     * Posts one page request with the current user's id and token. Every outcome stops the refresh
     * spinner, and only success updates pages, the list state and the adapter.
     */
    private void setCompanyNotices(final int page) {
        //请求公告列表
        CompanyNoticesRequest companyNoticesRequest = new CompanyNoticesRequest();
        UserInfo userInfo = UserInfo.get();
        companyNoticesRequest.user_id = userInfo.getUser_id();
        companyNoticesRequest.user_token = userInfo.getUser_token();
        companyNoticesRequest.circle_id = circle_id;
        companyNoticesRequest.page = page;
        Request.post(CompanyInformActivity.this, companyNoticesRequest, new ResCallBack<CompanyNoticesResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                refreshLayout.setRefreshing(false);

            }

            @Override
            public void onSuccess(CompanyNoticesResponse response, String responseString) {
                refreshLayout.setRefreshing(false);
                // Recorded only on success, so a failed load-more is retried with the same page
                // number.
                pages = page;

                // An empty page shows the placeholder and leaves responselist, the adapter and the
                // load-more switch as they were.
                if (response.list.size() == 0) {
                    layout_nothing.setVisibility(View.VISIBLE);
                    tv_nothing.setText("还没有公告");
                    iv_nothing.setImageResource(R.drawable.res_nothing_default);
                } else {
                    layout_nothing.setVisibility(View.GONE);
                    //根据server返回的数据信息判断是够有数据
                    int aPerpage = response.perpage;
                    int aCount = response.count;
                    int aPage = response.page;
                    int lCount = response.list.size();
                    // Loading stops when the items before this page plus this page's items equal
                    // the total. For example, perpage 10, page 2, 5 items and count 25 give 20 + 5
                    // = 25, so load-more is turned off. Pages count from 0, as the first request
                    // uses page 0.
                    if (aPerpage * aPage + lCount == aCount) {
                        refreshLayout.setLoadingEnable(false);
                    } else {
                        refreshLayout.setLoadingEnable(true);
                    }
                    // Keeps the whole response for onItemClick and the list alone for the mark-all
                    // action.
                    companyNoticesResponse = response;
                    responselist = response.list;
                    adapter.setData(response);
                }


            }

            @Override
            public void onErrCode(String err_code, String responseString) {
                refreshLayout.setRefreshing(false);

            }
        });
    }


    protected void initData() {
        // Reads the ids saved by onDestroy; the default "/" splits to an empty array, so a first
        // run adds nothing.
        String position = mSp.getString("noticeId", "/");
        if (position != null) {
            String[] noticeid = position.split("/");
            for (String ss : noticeid) {
                // Added without a duplicate check; on a new activity the list is still empty at
                // this point.
                mPositionList.add(ss);
            }
            adapter.setNotice(mPositionList);
            adapter.notifyDataSetChanged();
        }
    }

    protected void bindListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the read set on return, e.g. from the detail screen opened by onItemClick, so
        // clicked items redraw as read.
        adapter.setNotice(mPositionList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores clicks when the adapter is empty and positions outside the adapter's range.
        if (parent.getAdapter().getCount() == 0) {
            return;
        }
        if (position < 0 || position >= parent.getAdapter().getCount()) {
            return;
        }
        CompanyNoticeBean bean = (CompanyNoticeBean) adapter.getItem(position);
        int notice_id = bean.notice_id;

        String noticeid = String.valueOf(notice_id);
        // Ids are stored as strings, so the check compares against the same text form that is
        // added.
        if (!mPositionList.contains(noticeid)) {
            mPositionList.add(notice_id + "");
        }

        // Once the number of read ids reaches the size of the last loaded page, the event is
        // posted, and again on every later click.
        if(mPositionList.size() >= companyNoticesResponse.list.size()){
            EventBus.getDefault().post(new CompanyInformEvents());
        }
        adapter.notifyDataSetChanged();
        // Navigation happens after the read mark is set, so onResume redraws the item as read on
        // return.
        GoTo.toCompanyNoticeDetailActivity(this, bean.notice_id);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Joins the read ids with trailing slashes, e.g. 3 and 5 become "3/5/", the form that
        // initData splits back.
        for (String ss : mPositionList) {
            sb.append(ss + "/");
        }
        String ss = sb.toString();
        // Saved under noticeId, the key that initData reads; commit writes before returning.
        mSp.edit().putString("noticeId", ss).commit();
        adapter.notifyDataSetChanged();
    }

    /**
     * The cast to the type variable T is unchecked, so any Throwable is thrown as it is. The
     * RuntimeException return type lets callers write throw rethrow(t) as a terminating statement.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreateBody a way to reach the superclass onCreate.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
