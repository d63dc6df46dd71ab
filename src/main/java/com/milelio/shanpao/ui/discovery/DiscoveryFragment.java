/*
 * Hosts the discovery screen: a tab strip over a ViewPager whose tabs are name/url pairs, plus web
 * view plumbing inherited from BaseWebViewFragment. initData registers DiscoveryRepository and,
 * when online, lets DiscoveryPresenter deliver a DiscoveryUrlModel list to mDiscoveryView. An
 * empty list falls back to getDiscoveryUrlInfo, which fetches tabs over the network, and either
 * path hands mTabList to DiscoveryFragmentAdapter. Stay time is measured in whole seconds, from
 * onResume or unhiding until onPause or hiding, and sent as one monitor event. For page-stay
 * statistics the fragment acts as host and reports the selected tab as a child host named after
 * that tab.
 */
package com.milelio.shanpao.ui.discovery;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.data.db.model.discovery.DiscoveryUrlModel;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.pagedelay.PageStayStatistic;
import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.library.base.arch.SPRepository;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.ui.FixBugScrollIndicatorView;
import com.milelio.shanpao.common.webview.BaseWebViewFragment;
import com.milelio.shanpao.common.webview.WebViewHelper;
import com.milelio.shanpao.common.webview.WebViewShareHelper;
import com.milelio.shanpao.common.webview.bean.WebViewShareBean;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.db.business.DaoManager;
import com.milelio.shanpao.db.business.dao.DiscoveryUrlDao;
import com.milelio.shanpao.ui.discovery.bean.DiscoveryUrlRequest;
import com.milelio.shanpao.ui.discovery.bean.DiscoveryUrlResponse;
import com.milelio.shanpao.ui.discovery.contract.BaseDiscoveryContract;
import com.milelio.shanpao.ui.discovery.model.DiscoveryRepository;
import com.milelio.shanpao.ui.discovery.presenter.DiscoveryPresenter;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;
import com.milelio.shanpao.webviewlib.webview.inter.OnWebPageLoadCallback;
import com.milelio.shanpao.widget.ControlViewPager;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryFragment extends BaseWebViewFragment implements PageStayStatisticHost {

    private ControlViewPager mViewPager;
    private IndicatorViewPager mDiscoveryIndicatorViewPager;
    private DiscoveryFragmentAdapter mDiscoveryFragmentAdapter;
    private List<DiscoveryUrlResponse.UrlInfo> mTabList;

    private DiscoveryPresenter mDiscoveryPresenter;

    private FixBugScrollIndicatorView mScrollIndicator;
    private ImageView mSearchImg;
    private View mEmptyView;
    private Button mRefreshBtn;

    private AppBarLayout mAppBarLayout;

    /**
     * Built once when the class loads, from NetworkConfig.getDiscoveryUrl(). The search icon opens
     * it in a web page.
     */
    public static final String mSearchUrl = NetworkConfig.getDiscoveryUrl() + "/search?without=1";

    @Override
    protected void receiveArgs(Bundle bundle) {
        super.receiveArgs(bundle);
    }

    @Override
    protected void initDataParent() {

        // When a page asks to close its window, the host activity is finished unless it is
        // HomeActivity, so a close request from inside a tab cannot finish the home screen.
        mWebViewHelper = new WebViewHelper(getActivity(), mWebView) {

            @Override
            public void onCloseWindow(WebView view) {
                if (getActivity() != null && !(getActivity() instanceof HomeActivity)) {
                    getActivity().finish();
                }
            }

        };

        mBridge = mWebViewHelper.getJsBridge();
        // The received page title is kept in mTitle for the base fragment. Load errors get an
        // empty callback, so nothing reacts to them here.
        mWebViewHelper.getWebViewController().addOnReceivedTitleCallback((view, title) -> mTitle = title);
        mWebViewHelper.getWebViewController().addOnReceivedErrorCallback((view, errorCode, description, failingUrl) -> {
        });

        //设置上传图片类型
        mWebViewHelper.setNPSUploadImageFile(mIsPic);
        // add js share call
        mShareHelper = new WebViewShareHelper(getActivity(), mWebViewHelper, mShareBundle) {
            // Share settings sent from the page are forwarded to the base fragment, default
            // settings to onSetDefualtShare and per-page settings to onSetPageShare.
            @Override
            protected void setDefaultShareConfig(WebViewShareBean shareConfig) {
                onSetDefualtShare(shareConfig);
            }

            @Override
            protected void setPageShareConfig(WebViewShareBean shareConfig) {
                onSetPageShare(shareConfig);
            }

        };
        mWebViewHelper.getWebViewController().addOnWebPageLoadCallback(new OnWebPageLoadCallback() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (pbLoadProgress == null) ;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // On page finish the progress bar is hidden and any progress dialog is closed. The
                // null checks guard against the bar not having been created.
                if (pbLoadProgress != null) {
                    pbLoadProgress.setVisibility(View.GONE);
                }
                closeProgressDialog();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (pbLoadProgress != null) {
                    pbLoadProgress.setProgress(newProgress);
                }
            }
        });

        mWebViewHelper.getWebViewController().setBackgroundColor(R.color.skin_content_background);
    }

    @Override
    protected void initViewParent() {
        mEmptyView = layout_view.findViewById(R.id.discovery_home_empty_view);
        mRefreshBtn = mEmptyView.findViewById(R.id.btn_refresh);
        // These base-class fields are created in code rather than looked up in the layout, so the
        // helpers and callbacks that use them get non-null instances.
        pbLoadProgress = new ProgressBar(getContext());
        mWebView = new AdvancedWebView(getContext());
        nal_my_webview = new NetworkAnomalyLayout(getContext());

        mAppBarLayout = layout_view.findViewById(R.id.appbar_discovery_layout);
        mSearchImg = layout_view.findViewById(R.id.iv_discovery_search);
        mSearchImg.setOnClickListener(v -> GoTo.toWebShareNoActivity(getContext(), mSearchUrl));
        // Both refresh entry points refetch the tab list from the network. The button hides the
        // empty view first, and a failed fetch shows it again.
        nal_my_webview.setOnClickRefreshListener(() -> getDiscoveryUrlInfo());
        mRefreshBtn.setOnClickListener(v -> {
            mEmptyView.setVisibility(View.GONE);
            getDiscoveryUrlInfo();
        });
    }

    @Override
    protected void initView() {
        mScrollIndicator = layout_view.findViewById(R.id.discovery_home_indicator);
        mViewPager = layout_view.findViewById(R.id.discovery_viewpager);
        // Tab text fades between the highlight color for the selected tab and the title color for
        // the others, under a 20dp-wide highlight bar.
        mScrollIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.skin_high_light), getResources()
                .getColor(R.color.skin_title_text)));

        ColorBar colorBar = new ColorBar(getActivity(), getResources().getColor(R.color.skin_high_light), DisplayUtils.dp2px(getResources().
                getDimension(R.dimen.out_run_base_tab_scrollbar)));
        colorBar.setWidth(DisplayUtils.dp2px(20.0F));
        mScrollIndicator.setScrollBar(colorBar);
        mScrollIndicator.setPinnedTabBgColor(getResources().getColor(R.color.white));

        mDiscoveryIndicatorViewPager = new IndicatorViewPager(mScrollIndicator, mViewPager);
        mDiscoveryFragmentAdapter = new DiscoveryFragmentAdapter(getContext());
        mDiscoveryIndicatorViewPager.setAdapter(mDiscoveryFragmentAdapter);
        // Stores the tapped tab index in the adapter. onPageSelected stores the selected index
        // too, so the adapter's position is updated for both taps and swipes.
        mDiscoveryIndicatorViewPager.setOnIndicatorItemClickListener((indicatorView, currentItem) -> {
            mDiscoveryFragmentAdapter.setClickPosition(currentItem);
            return false;
        });

        mDiscoveryIndicatorViewPager.setPageOffscreenLimit(1);//设置预加载页面，前后各一页
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection reports a new child host to PageStayStatistic. Selecting tab 2,
                // for example, reports a host named mTabList.get(2).name.
                mDiscoveryFragmentAdapter.setClickPosition(position);
                PageStayStatistic.getInstance().onChildPageChanged(
                        DiscoveryFragment.this,
                        createPageStayStatistic(position)
                );
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a stay in whole seconds. onPause or a later hide closes the stay with
        // sendPageUseTime.
        pageStartTime = System.currentTimeMillis() / 1000;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden tab already reported its stay when it was hidden.
        if (!isHidden()) {
            sendPageUseTime();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the current stay and sends it, and showing starts a new one. Together with
        // the isHidden check in onPause, each stay is reported once.
        if (hidden) {
            sendPageUseTime();
        } else {
            pageStartTime = System.currentTimeMillis() / 1000;
        }
    }

    /**
     * Epoch seconds at which the current stay began, sent as start_time. It stays 0 until onResume
     * or an unhide sets it.
     */
    private long pageStartTime;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pager wrapper and adapter are dropped here, and the repository is unregistered to
        // pair with the register call in initData.
        mDiscoveryIndicatorViewPager = null;
        mDiscoveryFragmentAdapter = null;
        SPRepository.get(DiscoveryRepository.class).unregister();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onWebViewBackPressed() {
        return super.onWebViewBackPressed();
    }

    @Override
    protected void initData() {
        // Registered before the network check, so the unregister in onDestroy always has a
        // matching register, even when offline.
        SPRepository.get(DiscoveryRepository.class).register();
        //判断网络
        if (!NetUtils.isConnected()) {
            // When offline, no presenter is created and only the empty view shows. Its refresh
            // button later fetches the tabs through getDiscoveryUrlInfo instead.
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        // The presenter is bound to this fragment with observe before getData runs, so its result
        // reaches mDiscoveryView.showDiscoveryUrlInfo.
        mDiscoveryPresenter = new DiscoveryPresenter(mDiscoveryView);
        mDiscoveryPresenter.observe(this);
        mDiscoveryPresenter.getData();
    }

    private PageStayStatisticHost mCurrentHost;

    private PageStayStatisticHost createPageStayStatistic(int position) {
        // Replaces mCurrentHost on every call, so getCurrentDisplayChild reports the latest tab.
        // getHostName reads mTabList when it is called, not when the host is created.
        return mCurrentHost = new PageStayStatisticHost() {
            @Override
            public String getHostName() {
                return mTabList.get(position).name;
            }

            @Override
            public PageStayStatisticHost getCurrentDisplayChild() {
                return null;
            }
        };
    }

    private void sendPageUseTime() {
        // Both values are epoch seconds as strings. A start of 1000 and an end of 1090, for
        // example, describe a 90-second stay under event id 5019001.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("start_time", String.valueOf(pageStartTime));
        eventMap.put("end_time", String.valueOf(System.currentTimeMillis() / 1000));
        MiguMonitor.onEvent("5019001", eventMap);
        SLog.d("@ddd--------DiscoveryFragment-------onEvent");
    }

    @Override
    protected int setView() {
        return R.layout.layout_webview_faxian;
    }

    public void getDiscoveryUrlInfo() {
        // The dialog is closed in all three callbacks. Success replaces mTabList with
        // response.list. Failure or an error code shows the empty view and leaves the current tabs
        // as they are. Unlike showDiscoveryUrlInfo, this path does not report a child host.
        showProgressDialog(getContext(), true);
        DiscoveryUrlRequest bean = new DiscoveryUrlRequest();
        Request.post(
                ShanPaoApplication.getInstance(),
                bean,
                new ResCallBack<DiscoveryUrlResponse>() {

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable err) {
                        closeProgressDialog();
                        mEmptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(DiscoveryUrlResponse response, String responseString) {
                        closeProgressDialog();
                        mEmptyView.setVisibility(View.GONE);
                        mTabList = response.list;
                        mDiscoveryFragmentAdapter.setData(mTabList);
                    }

                    @Override
                    public void onErrCode(String errCode, String responseString) {
                        closeProgressDialog();
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                }
        );
    }

    private BaseDiscoveryContract.View mDiscoveryView = new BaseDiscoveryContract.View() {
        @Override
        public void showDiscoveryUrlInfo(List<DiscoveryUrlModel> discoveryUrlList) {
            // A non-empty list is converted to name/url pairs. Tab 0 is then reported as the
            // displayed child, because the pager starts at the first tab. A null or empty list
            // falls back to the network fetch.
            if (discoveryUrlList != null && discoveryUrlList.size() > 0) {
                mTabList = new ArrayList<>();
                for (int i = 0; i < discoveryUrlList.size(); i++) {
                    mTabList.add(new DiscoveryUrlResponse.UrlInfo(discoveryUrlList.get(i).name, discoveryUrlList.get(i).url));
                }
                mDiscoveryFragmentAdapter.setData(mTabList);
                PageStayStatistic.getInstance().onChildPageChanged(
                        DiscoveryFragment.this,
                        createPageStayStatistic(0)
                );
            } else {
                getDiscoveryUrlInfo();
            }
        }
    };

    /**
     * Same conversion and network fallback as mDiscoveryView, but without reporting a child host.
     * It is used only by getDiscoveryUrlList.
     */
    private DiscoveryUrlDao.OnListResult OnListResult = new DiscoveryUrlDao.OnListResult() {
        @Override
        public void onDiscoveryListResult(List<DiscoveryUrlModel> discoveryUrlList) {
            if (discoveryUrlList != null && discoveryUrlList.size() > 0) {
                mTabList = new ArrayList<>();
                for (int i = 0; i < discoveryUrlList.size(); i++) {
                    mTabList.add(new DiscoveryUrlResponse.UrlInfo(discoveryUrlList.get(i).name, discoveryUrlList.get(i).url));
                }
                mDiscoveryFragmentAdapter.setData(mTabList);
            } else {
                getDiscoveryUrlInfo();
            }
        }
    };


    public void getDiscoveryUrlList() {
        // The DAO returns the stored list through OnListResult, not as a return value.
        DaoManager.getInstance().getDiscoveryUrlDao().getDiscoveryUrlList(OnListResult);
    }


    @Override
    public String getHostName() {
        // The fragment's own host name is the simple class name, "DiscoveryFragment".
        return DiscoveryFragment.class.getSimpleName();
    }

    @Override
    public PageStayStatisticHost getCurrentDisplayChild() {
        // Returns the most recently created tab host. It is null until a tab list has been shown
        // or a page has been selected.
        return mCurrentHost;
    }
}
