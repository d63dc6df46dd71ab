/*
 * Shows the hot-topic feed in a two-column grid with pull refresh and load more. getHotTopicInfo
 * posts bbsApi getAutoRecom with page and configid. On page 0 it passes the channel data and
 * replaces the adapter contents with a header placeholder plus the list; later pages are appended.
 * The last page gets a footer and turns load more off. Each pull refresh sends the next configId
 * in a 1 to 50 cycle. Scrolling near the bottom triggers loadMore, guarded by mIsLoading, which
 * all three request callbacks clear. Item clicks are routed by type to post, link, like, profile
 * or video actions.
 */
package com.milelio.shanpao.ui.community.hottopic;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.component.user.UnLoginUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonFragment;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.activity.UriParserUtils;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.ComuNet;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.comuhome.ComuHotBean;
import com.milelio.shanpao.ui.community.comuhome.ComuHotResponse;
import com.milelio.shanpao.ui.community.post.activity.ComuPostVideoDetailActivity;
import com.milelio.shanpao.ui.training.diet.widget.PullLoadMoreRecyclerView;
import com.milelio.shanpao.ui.training.home.adapter.SpaceItemDecoration;

import java.util.List;
import java.util.Map;

/**
 * 首页-热门推荐
 *
 */
public class HotTopicFragment extends CommonFragment implements PageStayStatisticHost {
    /**
     * Page number from the last successful response; load more asks for the one after it.
     */
    private int mCurrentPage;
    /**
     * Set when the scroll listener starts a load and cleared in all three callbacks, so scrolling
     * cannot start a second load while one is pending.
     */
    private boolean mIsLoading = false;
    private NetworkAnomalyLayout networkAnomalyLayout;
    private HotTopicAdapter hotTopicAdapter;
    private PullLoadMoreRecyclerView recyclerViewHotTopic;
    // 刷新
    private int configId;
    /**
     * The configid of the most recent request, reused by load more so that later pages use the
     * same configid as the page shown.
     */
    private int currentConfigId;

    @Override
    protected Object getContentView() {
        return R.layout.fragment_hot_topic;
    }

    @Override
    protected void initView() {
        recyclerViewHotTopic = (PullLoadMoreRecyclerView) layout_view.findViewById(R.id.hot_topic_rv);
        networkAnomalyLayout = (NetworkAnomalyLayout) layout_view.findViewById(R.id.network_layout);
    }

    @Override
    protected void initData() {
        hotTopicAdapter = new HotTopicAdapter();
        recyclerViewHotTopic.setAdapter(hotTopicAdapter);
        hotTopicAdapter.setClickItemViewListener(clickItemViewListener);
        hotTopicAdapter.setClickChannelItemViewListener(clickChannelItemViewListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = hotTopicAdapter.getItemViewType(position);
                // Type 0 items take one of the two columns, so they sit two per row; header,
                // footer and type 1 items span both columns.
                return type == 0 ? 1 : 2;
            }
        });
        recyclerViewHotTopic.setGridLayout(gridLayoutManager);
        recyclerViewHotTopic.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dp2px(5.0F)));
        HotTopicFragment fragment = this;
        // Retrying from the error page reloads page 0 with configid 0.
        networkAnomalyLayout.setOnClickRefreshListener(() -> fragment.getHotTopicInfo(0, 0));
        // Visitors get no pull refresh, no load more and no initial spinner, but the first load at
        // the end of initData still runs for them.
        recyclerViewHotTopic.setPullRefreshEnable(!SPService.getUserService().isVisitor());
        recyclerViewHotTopic.setPushRefreshEnable(!SPService.getUserService().isVisitor());
        recyclerViewHotTopic.setRefreshing(!SPService.getUserService().isVisitor());
        recyclerViewHotTopic.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int allHeight = recyclerViewHotTopic.getRecyclerView().computeVerticalScrollRange();
                int invisibleHeight = recyclerViewHotTopic.getRecyclerView().computeVerticalScrollOffset();
                int visibleHeight = recyclerViewHotTopic.getRecyclerView().computeVerticalScrollExtent();
                // Loads more only when the content is at least twice the viewport height and less
                // than 1.5 viewports remain from the top of the visible area. Example: range 3000,
                // extent 1000, offset 1600 gives 1400 < 1500, so a load starts; at offset 1400 the
                // remainder is 1600, so it does not.
                if (!mIsLoading && allHeight >= visibleHeight * 2 && ((allHeight - invisibleHeight) < (double) visibleHeight * 1.5)) {
                    recyclerViewHotTopic.loadMore();
                    mIsLoading = true;
                }
            }
        });
        recyclerViewHotTopic.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                doPullRefresh();
            }

            @Override
            public void onLoadMore() {
                // The next page keeps the configid of the last request.
                getHotTopicInfo(mCurrentPage + 1, currentConfigId);
            }
        });
        getHotTopicInfo(0, 0);
    }

    /**
     * 下拉刷新
     */
    private void doPullRefresh() {
        // Turns load more back on, since reaching the last page of an earlier feed may have turned
        // it off.
        recyclerViewHotTopic.setPushRefreshEnable(true);
        // configId runs 1 to 50 and wraps: at 50 it resets to 0 and the increment gives 1.
        // Configid 0 is therefore sent only by the first load and by retry.
        if (configId > 49) {
            configId = 0;
        }
        configId++;
        getHotTopicInfo(0, configId);
    }

    /**
     * 点击刷新
     */
    public void clickPullRefresh() {
        // Does nothing before initView has run.
        if (recyclerViewHotTopic != null) {
            recyclerViewHotTopic.scrollToTop();
            recyclerViewHotTopic.setRefreshing(true);
            doPullRefresh();
        }
    }



    HotTopicAdapter.ClickChannelItemViewListener clickChannelItemViewListener = new HotTopicAdapter.ClickChannelItemViewListener() {
        @Override
        public void OnClickChannelItemview(Uri url) {
            UriParser.parseUri(getActivity(), url);
        }
    };


    HotTopicAdapter.ClickItemViewListener clickItemViewListener = new HotTopicAdapter.ClickItemViewListener() {
        @Override
        public void OnClickItemview(View v, int type, ComuHotBean listBean) {
            // Holders report a type code: 0 opens the post by tid, 1 to 3 open the link, 6 toggles
            // the hit, 8 opens the user's page, 5 opens the video detail; other codes are ignored.
            switch (type) {
                case 0:
                    UriParserUtils.toPostDetailActivity(getActivity(), listBean.tid);
                    break;
                case 1:
                case 2:
                case 3:
                    UriParser.parseUri(getActivity(), Uri.parse(listBean.link));
                    break;
                case 6:
                    // A visitor gets the dialog and no request is sent.
                    if (Comu.showDialogIfIsVisitor(getActivity())) return;
                    // isHits 1 sends hit 0 and any other value sends 1, so the call flips the
                    // current state.
                    int hit = listBean.isHits == 1 ? 0 : 1;
                    ComuNet.addHits(listBean.tid, hit, listBean.hitsNum);
                    break;
                case 8:
                    // When this visitor check returns true, the profile is not opened.
                    if (UnLoginUtils.showDialogIfIsVisitor(context)) {
                        return;
                    }
                    GoTo.toOtherPeopleCenter(getActivity(), listBean.userId);
                    break;
                case 5:
                    // A bean with only its id set, taken from tid, is passed to the video screen.
                    ComuRealStuffPostBean comuRealStuffPostBean = new ComuRealStuffPostBean();
                    comuRealStuffPostBean.id = listBean.tid;
                    ComuPostVideoDetailActivity.launch(getActivity(), comuRealStuffPostBean, true, true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        configId = 0;
    }

    private void getHotTopicInfo(final int currentPage, final int configId) {
        // Stored before sending, so load more reuses this configid even if this request fails.
        currentConfigId = configId;
        Map<String, Object> params = Request.createParams("bbsApi", "getAutoRecom");
        params.put("page", currentPage);
        // perpage is sent as the string "10", while page and configid go as ints.
        params.put("perpage", "10");
        params.put("configid", configId);
        Request.post(getActivity(), params, new ResCallBack<ComuHotResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                SLog.e("onFailure statuscode=" + statusCode + "-responseString-" + responseString);
                // All three callbacks stop the refresh and load indicators.
                recyclerViewHotTopic.setPullLoadMoreCompleted();
                // The error layout's retry listener reloads page 0.
                networkAnomalyLayout.showNetworkAnomaly2(statusCode, 1, responseString);
                mIsLoading = false;
            }

            @Override
            public void onSuccess(ComuHotResponse response, String responseString) {
                mIsLoading = false;
                // Paging continues from the page the server returned, not the number that was
                // requested.
                mCurrentPage = response.page;
                recyclerViewHotTopic.setPullLoadMoreCompleted();
                // A null list leaves the adapter untouched, but the empty check below still runs.
                if (response.list != null) {
                    if (mCurrentPage == 0) {
                        //设置热门频道数据
                        hotTopicAdapter.setChannelData(response.channel);
                        //设置热门推荐数据
                        List<ComuHotBean> list = response.list;
                        // This placeholder at index 0 becomes the header row, because
                        // getItemViewType returns 4 for position 0 whatever the bean holds.
                        ComuHotBean comuHotBean = new ComuHotBean();
                        comuHotBean.listType = 4;
                        list.add(0, comuHotBean);
                        // A first page that is also the last page gets the end footer and turns
                        // off load more as well.
                        if (mCurrentPage == response.allPage) {
                            ComuHotBean endBean = new ComuHotBean();
                            endBean.listType = 7;
                            list.add(list.size(), endBean);
                            recyclerViewHotTopic.setPushRefreshEnable(false);
                        }
                        // replaceAll drops every earlier page.
                        hotTopicAdapter.replaceAll(list);
                    } else {
                        List<ComuHotBean> list = response.list;
                        // Example: with allPage 3, pages 1 and 2 are appended as they are, and
                        // page 3 gets the footer and disables load more until the next pull
                        // refresh turns it back on.
                        if (mCurrentPage == response.allPage) {
                            ComuHotBean comuHotBean = new ComuHotBean();
                            comuHotBean.listType = 7;
                            list.add(list.size(), comuHotBean);
                            recyclerViewHotTopic.setPushRefreshEnable(false);
                        }
                        hotTopicAdapter.addAll(list);
                    }
                }
                // After a page 0 success the adapter holds at least the header, so the empty page
                // appears only when the list was null and nothing was loaded before.
                if (hotTopicAdapter.getAll().size() != 0) {
                    networkAnomalyLayout.hideAnomalyPage();
                } else {
                    networkAnomalyLayout.showEmptyPage("暂无热门数据");
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // An error code only stops the indicators; the data stays and no error page is
                // shown.
                mIsLoading = false;
                SLog.e("onErrCode code=" + code + "-responseString-" + responseString);
                recyclerViewHotTopic.setPullLoadMoreCompleted();
            }
        });
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    public void onEventMainThread(ComuEventBus event) {
        // Bus events are applied to the adapter through the ComuEventBus helper on the main
        // thread.
        ComuEventBus.onEventMainTread(hotTopicAdapter, event);
    }

    @Override
    public String getHostName() {
        // The class's simple name is reported as the host name for page-stay statistics.
        return HotTopicFragment.class.getSimpleName();
    }

    @Override
    public PageStayStatisticHost getCurrentDisplayChild() {
        // No child page is reported.
        return null;
    }
}
