/*
 * Home screen for a company circle chosen by the "circle_id" extra. It fetches the circle's
 * details with the user's id and token, then fills a header view and a sticky-header list adapter
 * from the response. The same fetch runs on create, on pull-to-refresh, on the loading layout's
 * retry and on a JoinEvent of type 1. Each outcome stops the spinner and switches the loading
 * layout to success or error. The last response is cached in bean, which decides the title's right
 * button and is changed in place by EventCompanySetting events. The EventBus registration made in
 * onCreate is removed in onDestroy.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.CompanyLoadingLayout;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.Setinfo;
import com.milelio.shanpao.ui.groups.event.EventCompanySetting;
import com.milelio.shanpao.ui.groups.event.JoinEvent;

import de.greenrobot.event.EventBus;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 我的团体／其他团体 首页 3
 *
 */
public class CompanyHomeActivity3 extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private CommonTitle profile;
    private SwipeRefreshLayout refreshLayout;
    private StickyListHeadersListView stickyList;
    private LayoutInflater inflater;
    private HomeViewHolderTop topView;
    private HomeAdapter3 mAdapter;

    /**
     * Read from the "circle_id" extra, and left at 0 when the extra is missing, which is then sent
     * unchanged.
     */
    private int circle_id;

    private CompanyLoadingLayout loading = new CompanyLoadingLayout();
    /**
     * The last successful response. It stays null until the first load succeeds, which is why
     * onClick checks it before use.
     */
    private CompanyHomeResponse bean;

    /**
     * The loading layout's retry action re-runs the same fetch as pull-to-refresh.
     */
    private CompanyLoadingLayout.OnLoadingCallBack loadingCallBack = new CompanyLoadingLayout.OnLoadingCallBack() {
        @Override
        public void onLoadingRefresh() {
            getCompanyIntro();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The isRegistered check avoids registering twice, since greenrobot EventBus throws when a
        // subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        // The inflater must exist before initView, because initList passes it to the header view.
        inflater = LayoutInflater.from(this);
        initData();
        initView();
        bindListener();
        // The fetch comes last because its callbacks use refreshLayout, topView and mAdapter from
        // initView, and the request uses circle_id from initData.
        getCompanyIntro();
    }

    @Override
    protected void initView() {
        // The loading wrapper's root becomes the content view, so it can switch between the error
        // and success states around company_home3.
        setContentView(loading.initView(context, R.layout.company_home3, loadingCallBack));
        initTitle();
        initList();
    }

    private void initTitle() {
        profile = (CommonTitle) findViewById(R.id.profile);
        profile.setCenterText(R.string.company_details);
        profile.getRightRes().setOnClickListener(this);
        // The right button starts hidden and is only shown once setCompanyIntro has the response.
        profile.getRightRes().setVisibility(View.GONE);
        profile.getLeftRes().setOnClickListener(this);
    }

    private void initList() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCompanyIntro();
            }
        });
        stickyList = (StickyListHeadersListView) findViewById(R.id.list);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        stickyList.setOnItemClickListener(this);
        topView = new HomeViewHolderTop();
        topView.initView(context, inflater, null);
        // The header takes list position 0, which is why onItemClick subtracts one before passing
        // the position to the adapter.
        stickyList.addHeaderView(topView.getView());
        mAdapter = new HomeAdapter3(this);
        stickyList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("circle_id")) {
            circle_id = getIntent().getExtras().getInt("circle_id");
        }
    }

    @Override
    protected void bindListener() {
    }

    /**
     * 获取团体圈子简介
     */
    private void getCompanyIntro() {
        CompanyHomeRequest bean = new CompanyHomeRequest();
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        bean.setCircle_id(circle_id);
        Request.post(context, bean, new ResCallBack<CompanyHomeResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                refreshLayout.setRefreshing(false);
                loading.showError();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(CompanyHomeResponse bean, String responseString) {
                // A successful call with no parsed body is shown the same way as a failure.
                if (bean == null) {
                    refreshLayout.setRefreshing(false);
                    loading.showError();
                } else {
                    // Content is filled before the loading layout switches to success, so the list
                    // is never shown empty after a good response.
                    setCompanyIntro(bean);
                    refreshLayout.setRefreshing(false);
                    loading.showSuccess();
                }
            }

            @Override
            public void onErrCode(String errcode, String errmsg) {
                Codes.Show(context, errcode);
                refreshLayout.setRefreshing(false);
                loading.showError();
            }
        });
    }

    private void setCompanyIntro(CompanyHomeResponse bean) {
        this.bean = bean;
        // Both branches make the button visible. Only non-colonels get the share icon, and a
        // colonel keeps the layout's own image, which leads to settings in onClick.
        if (bean.getIs_colonel() == 1) {
            profile.getRightRes().setVisibility(View.VISIBLE);
        } else {
            profile.getRightRes().setVisibility(View.VISIBLE);
            BitmapCache.display(R.drawable.title_share, profile.getRightRes());
        }

        topView.setResponse(bean);
        topView.refreshView();

        mAdapter.setResponse(bean);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.right_res:
                // Taps before the first successful load are ignored because bean is still null.
                if (bean != null) {
                    if (bean.getIs_colonel() == 1) {
                        // 设置
                        GoTo.toCompanySettingActivity(context, bean.getName(), bean.getCircle_id(), bean.getIs_join(), bean.getAvatar_src());
                    } else {
                        ShareUtils
                                .getShare(this)
                                .setShareBean(ShareUtils.getShareBean(bean))
                                .show();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void onEventMainThread(JoinEvent event) {
        // Only a join event (type 1) reloads the page, and other event types are ignored.
        if (event.type == 1) {
            // 加入
            getCompanyIntro();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Undoes the header offset. A tap on the first data row arrives as 1 and becomes 0, while
        // a tap on the header becomes -1 and is rejected below.
        position--;
        if (parent.getAdapter().getCount() == 0 || position < 0 ||
                position >= parent.getAdapter().getCount()) {
            return;
        }
        // The adapter receives the header-adjusted position, not the raw list position.
        mAdapter.onItemClick(parent, view, position, id);
    }

    public void onEventMainThread(EventCompanySetting event) {
        // Types 1, 2 and 3 overwrite the notice, activity and rank switches in the cached
        // settings, and any other type changes nothing. Neither a reload nor a view refresh is
        // triggered.
        Setinfo setinfo = bean.getSetinfo();
        switch (event.response.getType()) {
            case 1: // 团长推送消息
                setinfo.is_notice_open = event.response.getIs_open();
                break;
            case 2: // 团长活动通知
                setinfo.is_activity_open = event.response.getIs_open();
                break;
            case 3: // 活动排名更新
                setinfo.is_rank_open = event.response.getIs_open();
                break;
            default:
                break;
        }
    }
}
