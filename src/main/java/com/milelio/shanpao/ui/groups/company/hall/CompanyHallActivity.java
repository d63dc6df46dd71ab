/*
 * Shows the company circle hall: a list with an ad banner header, an optional "my circles" header
 * and paged rows of all circles, fed by CompanyPresenter through mView. onCreate hands its setup
 * to PermissionAspect, and the setup runs when the closure runs. A my-circles result clears the
 * rows, rebuilds that header and requests page 0 of all circles. Each page result then appends
 * rows and decides whether load-more stays on. Pull-to-refresh, retry and join or refresh events
 * all restart the cycle from getMyCompany.
 */
package com.milelio.shanpao.ui.groups.company.hall;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.ads.AdsViewPager;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.bean.ShanPaoBanner;
import com.milelio.shanpao.model.response.ShanPaoBannerResponseBean;
import com.milelio.shanpao.ui.community.association.CircleAdapter;
import com.milelio.shanpao.ui.community.association.CircleItemView;
import com.milelio.shanpao.ui.groups.company.contract.CompanyContract;
import com.milelio.shanpao.ui.groups.company.home.CompanyJoinEvent;
import com.milelio.shanpao.ui.groups.company.model.network.response.CompanyHallMyCircleResponse;
import com.milelio.shanpao.ui.groups.company.presenter.CompanyPresenter;
import com.milelio.shanpao.ui.groups.event.EventFreshGroup;
import com.milelio.shanpao.ui.groups.group.hall.CommonSearchXListActivity2Circle;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Describe：企业圈列表界面
 */
public class CompanyHallActivity extends SPBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Static description of the onCreate execution, built once in the static initializer before
     * any onCreate can use it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private RefreshLayout refresh_layout;
    private StickyListHeadersListView mListView;
    private CircleItemView mMyCompanyView;
    private CircleAdapter mMyCompanyAdapter;
    private CompanyHallAdapter adapter;
    /**
     * Current all-circles page. Load-more pre-increments it, getAllCompany stores the requested
     * page, and setAllCompany reads it so converData's isAdd flag is false only for page 0.
     */
    private int page_all = 0;
    /**
     * Built at field initialization, so initList can add its view as the first list header.
     */
    private Item_Ads item_ads = new Item_Ads();
    /**
     * Created in initData, after initView has run; the lambdas set up earlier read this field only
     * when they fire.
     */
    private CompanyPresenter mCompanyPresenter;
    private NetworkAnomalyLayout nal_company;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("CompanyHallActivity.java", CompanyHallActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.groups.company.hall.CompanyHallActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 65);
    }

    /**
     * Holds the setup that onCreate hands to the closure, run with the activity, the Bundle and
     * the join point. super.onCreate comes first, then setContentView, which must precede initView
     * because initView looks up views by id; initData runs last.
     */
    static final void onCreate_aroundBody0(CompanyHallActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        // EventBus throws on a second register of the same subscriber, so registration happens
        // only when it is not already registered.
        if (!EventBus.getDefault().isRegistered(ajc$this)) {
            EventBus.getDefault().register(ajc$this);
        }
        ajc$this.setContentView(R.layout.company_hall);
        ajc$this.initView();
        ajc$this.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Packs this, the Bundle and a new join point into the closure and gives it to the
            // permission advice; the setup runs only if the advice runs the closure.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new CompanyHallActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Rethrows any Throwable unchanged, checked or not, without a throws clause.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        // Builds the title with the default back action, the "company area" text and a custom
        // right-hand "create company" action.
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(),
                SportUtils.toString(R.string.company_area),
                new BaseTitle.BaseAction() {
                    @Override
                    public View getView(Context context) {
                        TextView tv = new TextView(context);
                        tv.setText(R.string.create_company);
                        tv.setTextSize(16);
                        tv.setTextColor(getResources().getColor(R.color.skin_high_light));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Right margin of 50 pixels, keeping the action text off the title bar's
                        // edge.
                        layoutParams.setMargins(0, 0, 50, 0);
                        tv.setLayoutParams(layoutParams);
                        return tv;
                    }

                    @Override
                    public void doAction(View v) {
                        Analy.onEvent("createCircle");
                        Analy.onEvent("group_group_setup");
                        // Opens a centered dialog: OK dismisses it and opens the creation web page
                        // at Urls.getCompanyCreateUrl(), and cancel only dismisses it.
                        final Dialog dialogCompany = DialogUtils.getCenterDialog(CompanyHallActivity.this, R.layout.circle_create_company_dialog);
                        TextView textView = dialogCompany.findViewById(R.id.tv_create_circle_content);
                        textView.setText(R.string.company_create_toast);
                        dialogCompany.findViewById(R.id.tv_company_create_ok).setOnClickListener(view -> {
                            dialogCompany.dismiss();
                            GoTo.toCompanyCreateActivity(CompanyHallActivity.this, Urls.getCompanyCreateUrl());
                        });
                        dialogCompany.findViewById(R.id.tv_company_create_cancel).setOnClickListener(view -> dialogCompany.dismiss());
                        dialogCompany.show();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner turns only while the screen is in front: it starts on resume and stops on
        // pause.
        if (item_ads != null)
            item_ads.startTurning();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (item_ads != null)
            item_ads.stopTurning();
    }

    protected void initView() {
        findViewById(R.id.et_search).setOnClickListener(this);
        nal_company = findViewById(R.id.nal_company);
        // Retry reloads my circles, and that result then reloads page 0 of the full list.
        nal_company.setOnClickRefreshListener(() -> mCompanyPresenter.getMyCompany());
        initList();
    }

    protected void initList() {
        refresh_layout = findViewById(R.id.refresh_layout);
        // Pre-increment asks for the next page: after page 0 has loaded, the first load-more
        // requests page 1.
        refresh_layout.setOnLoadListener(() -> getAllCompany(++page_all));

        // Refresh goes through getMyCompany because its result clears the rows and requests page 0
        // again.
        refresh_layout.setOnRefreshListener(() -> mCompanyPresenter.getMyCompany());

        mListView = findViewById(R.id.list);
        mListView.setDrawingListUnderStickyHeader(false);
        mListView.setAreHeadersSticky(false);
        mListView.setOnItemClickListener(this);

        // The ad view is the first header, so the header count is at least one and onItemClick
        // must subtract it.
        mListView.addHeaderView(item_ads.getView(this));
        item_ads.getAdsBanner().setViewPageCallBack(new AdsViewPager.CallBack() {

            @Override
            public void down() {
                // down() switches refresh off and up() switches it back on, so dragging the banner
                // between the two callbacks cannot start a pull-to-refresh.
                refresh_layout.setOnRefresh(false);
            }

            @Override
            public void up() {
                refresh_layout.setOnRefresh(true);
            }
        });
        item_ads.setCallBack(new Item_Ads.CallBack() {

            @Override
            public void loadSuccess(ShanPaoBannerResponseBean response, String responseString) {

            }

            @Override
            public void clicked(ShanPaoBanner bean) {
                //事件名称 事件键值
                Analy.onEvent("group_ad", "group_ad_id", bean.getAd_id());
                // The same ad id goes to both event calls, here as a string in the extras map.
                int adId = bean.getAd_id();
                HashMap<String, String> extras = new HashMap<>();
                extras.put("广告ID", String.valueOf(adId));
                MiguMonitor.onEvent("2020055", extras);
            }
        });
        adapter = new CompanyHallAdapter();
        adapter.init(this);
        mListView.setAdapter(adapter);
    }

    protected void initData() {
        Analy.onEvent("group_ad");
        item_ads.post("group_ad");
        mCompanyPresenter = new CompanyPresenter(mView);
        // Both observers are attached before getMyCompany starts the first load; page 0 of all
        // circles is requested later from mView.setMyCompany.
        mCompanyPresenter.observeMyCompany(this);
        mCompanyPresenter.observeAllCompany(this);

        mCompanyPresenter.getMyCompany();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Releases the presenter after EventBus is unregistered, so no event can call it after
        // release.
        mCompanyPresenter.release();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.et_search) {
            Analy.onEvent("group_search");
            GoTo.toCompanySearchActivity(this, "");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header rows. With the ad header and the my-circles header, a tap at
        // position 2 becomes row 0, and a tap on a header gives a negative value that the next
        // checks reject.
        position -= mListView.getHeaderViewsCount();
        if (adapter.getCount() == 0) {
            return;
        }
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        CompanyHallData type = adapter.getItem(position);
        // Rows without a circle open nothing, but the monitor event below still fires.
        if (type.circle != null) {
            //item 进入圈子 事件
            Analy.onEvent("group_detail_slide", "group_detail_id", type.circle.circle_id);
            GoTo.toCompanyHomeActivity(this, type.circle.circle_id, type.circle.member_num, type.circle.average_milage);

            // headtype 1 rows fire the my-group event and headtype 2 rows fire the star-group
            // event.
            if (type.headtype == 1) {
                Analy.onEvent("group_mygroup_detail");
            } else if (type.headtype == 2) {
                Analy.onEvent("group_stargroup_detail");
            }
        }
        MiguMonitor.onEvent("2020059");
    }


    /**
     * 设置我在圈子数据
     */
    private void setMyCompany(CompanyHallMyCircleResponse response) {
        // A null or empty response removes any earlier "my circles" header.
        if (response == null || response.circle_info == null || response.circle_info.isEmpty()) {
            if (mMyCompanyView != null) {
                mListView.removeHeaderView(mMyCompanyView);
                mMyCompanyView = null;
            }
            return;
        }

        // The adapter is created once and later has its contents replaced, so the header view
        // always keeps the same adapter.
        if (mMyCompanyAdapter == null) {
            mMyCompanyAdapter = new CircleAdapter(1);
            mMyCompanyAdapter.addAll(response.circle_info);
        } else {
            mMyCompanyAdapter.replaceAll(response.circle_info);
        }

        // The header view, its click listener and its header slot are set up only on first build.
        // After an empty response removes it, the next non-empty response builds a new view around
        // the kept adapter.
        if (mMyCompanyView == null) {
            mMyCompanyView = new CircleItemView(this);
            mMyCompanyView.setTitle(R.string.my_company);
            mMyCompanyView.setRightVisibility(View.GONE);
            mMyCompanyView.setAdapter(mMyCompanyAdapter);

            mMyCompanyAdapter.setOnCircleClickListener((circle, pos) -> {
                Analy.onEvent("group_detail_slide", "group_detail_id", circle.circle_id);
                MiguMonitor.onEvent("2020058");
                GoTo.toCompanyHomeActivity(CompanyHallActivity.this, circle.circle_id, circle.member_num, circle.average_milage);
            });
            // Added after the ad header, so it appears below the banner.
            mListView.addHeaderView(mMyCompanyView);
        }
    }


    /**
     * Stores the page before requesting it, because setAllCompany uses page_all to tell the first
     * page from later ones.
     */
    public void getAllCompany(int page) {
        page_all = page;
        mCompanyPresenter.getAllCompany(page);
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread; each of these events reloads
     * everything through getMyCompany.
     */
    public void onEventMainThread(CompanyJoinEvent event) {
        mCompanyPresenter.getMyCompany();
    }

    public void onEventMainThread(EventFreshGroup event) {
        mCompanyPresenter.getMyCompany();
    }

    /**
     * The unchecked cast to T lets any Throwable leave without a throws clause; the method always
     * throws and never returns a value.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static setup body call the superclass onCreate on the activity instance.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Type 0 errors are handled as failures of the refresh, which stops the refresh indicator, and
     * type 1 errors as failures of load-more, which turns paging off; other types are ignored.
     */
    private CompanyContract.View mView = new CompanyContract.View() {
        @Override
        public void onFailure(int statusCode, String responseString, int type) {
            if (type == 0) {
                refresh_layout.setRefreshing(false);
                // An HTTP failure on refresh shows the network-anomaly layout, whose retry calls
                // getMyCompany.
                nal_company.showNetworkAnomaly(statusCode, 1);
            } else if (type == 1) {
                ToastUtils.showShortToast(CompanyHallActivity.this, responseString);
                refresh_layout.setLoadingEnable(false);
                refresh_layout.setLoading(false);
            }
        }

        @Override
        public void onErrorCode(int failCode, String responseString, int type) {
            if (type == 0) {
                Codes.Show(CompanyHallActivity.this, failCode);
                refresh_layout.setRefreshing(false);
            } else if (type == 1) {
                Codes.Show(CompanyHallActivity.this, failCode);
                refresh_layout.setLoadingEnable(false);
                refresh_layout.setLoading(false);
            }
        }

        @Override
        public void setMyCompany(CompanyHallMyCircleResponse response) {
            refresh_layout.setRefreshing(false);
            // The rows are cleared first because the full list is rebuilt from page 0; my circles
            // go to the header view, not to these rows.
            adapter.clear();
            if (response != null && response.circle_info != null) {
                CommonSearchXListActivity2Circle.addAll(response.circle_info);
                CompanyHallActivity.this.setMyCompany(response);
            }
            // Page 0 is requested even when the response or its circle list is null, so the full
            // list still loads.
            getAllCompany(0);
            adapter.notifyDataSetChanged();

        }

        @Override
        public void setAllCompany(CompanyHallResponse response) {
            refresh_layout.setLoading(false);
            // A null or empty page turns load-more off and adds nothing.
            if (response == null || response.list == null || response.list.size() == 0) {
                refresh_layout.setLoadingEnable(false);
                return;
            }

            // A page shorter than perpage counts as the last one: with perpage 20, a page of 12
            // turns load-more off, and a page of exactly 20 keeps it on.
            if (response.list.size() < response.perpage) {
                refresh_layout.setLoadingEnable(false);
            } else {
                refresh_layout.setLoadingEnable(true);
            }

            CommonSearchXListActivity2Circle.addAll(response.list);
            // converData is non-null here because the list was checked as non-empty above.
            adapter.addAll(CompanyHallAdapter.converData(response, page_all != 0));
            adapter.notifyDataSetChanged();
        }
    };
}
