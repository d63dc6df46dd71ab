/*
 * Builds one page of the topic-detail pager: a NetworkAnomalyLayout holding an empty-state
 * placeholder and an XListView of posts for one ComuTopicDetailTitleData. XListViewUtils drives
 * paging by calling getPostByType for refresh and load-more, and its onConvertData callback turns
 * responses into ComuPostData rows for ComuPostAdapter. A GestureDetector fed by the list's move
 * events posts ComuEventBus codes when the finger keeps moving one way, and each request outcome
 * posts code 1. When scrolling stops on Wi-Fi, autoPlayVideo starts at most one sufficiently
 * visible video.
 */
package com.milelio.shanpao.ui.community.topic;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.NetUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.ComuJumpUtils;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffBean;
import com.milelio.shanpao.ui.community.post.ComuPostData;
import com.milelio.shanpao.ui.community.post.adapter.ComuPostAdapter;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.community.request.SpListResponse;
import com.milelio.shanpao.ui.dynamic.Nothing2;
import com.milelio.shanpao.ui.dynamic.pager3.ScrollableHelper;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer.JCVideoPlayerStandardList;

import java.util.ArrayList;
import java.util.List;

public class ComuTopicDetailPageList implements ScrollableHelper.ScrollableContainer {

    public XListView mListView;
    public ComuPostAdapter mAdapter;
    public XListViewUtils mUtils;
    public ComuTopicDetailTitleData mTitleType;
    public NetworkAnomalyLayout mView;
    /**
     * Number of rows visible in the last onScroll call with a non-empty list; it bounds the child
     * scan in autoPlayVideo, and an empty list leaves the previous value in place.
     */
    private int visibleCount = 0;
    private Context mContext;
    private Nothing2 nothing2;


    public ComuTopicDetailPageList(Context context, ComuTopicDetailTitleData type) {
        this.mContext = context;
        this.mTitleType = type;

        // Creates mGestureDetector, which the touch listener below forwards move events to.
        initGensture();

        mView = new NetworkAnomalyLayout(context);
        mListView = new XListView(context);
        mListView.setDivider(null);
        mListView.setSelector(R.drawable.selector_empty);
        mAdapter = new ComuPostAdapter(2);
        mAdapter.init(context);
        mUtils = new XListViewUtils();
        mUtils.initList(mListView, mAdapter, new XListViewUtils.CallBack() {

            @Override
            public void onRefresh(int page) {
                // A refresh always restarts from cursor 0 and page 0, ignoring the page
                // XListViewUtils passes in.
                getPostByType(0, 0);
            }

            @Override
            public void onLoadMore(int page) {
                // Load-more sends the smallest post ID already in the adapter as a cursor,
                // together with the page number.
                getPostByType(mAdapter.getMinPostID(), page);
            }

            @Override
            public void onRefreshNoData() {
                nothing2.show();
            }

            @Override
            public void onShowData() {
                nothing2.hide();
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.onItemClick(parent, view, position, id);
            }

            @Override
            public List<?> onConvertData(Object object) {
                List<ComuPostData> list = new ArrayList<>();
                // 1000: refresh action
                if (mUtils.action == 1000) {
                    // On refresh the list starts with the entries ComuPostData.convert builds from
                    // the thread ID, followed by the fetched posts; a null response yields only
                    // those leading entries, or an empty list for load-more.
                    list.addAll(ComuPostData.convert(mTitleType.getThread_id()));
                }
                if (object == null) {
                    return list;
                }
                list.addAll(ComuPostData.convert(((SpListResponse<ComuRealStuffBean>) object).list, 2, -1));
                return list;
            }
        });

        // Pull-to-refresh is off, so a refresh starts from the retry click on mView.
        mListView.setPullRefreshEnable(false);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Only ACTION_MOVE reaches the gesture detector; returning false leaves the list's
                // own touch handling and scrolling intact.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mGestureDetector.onTouchEvent(event);
                        break;
                }
                return false;
            }
        });

        // The placeholder is added first, ahead of the list, so Nothing2 can find it inside mView.
        mView.addView(LayoutInflater.from(context).inflate(R.layout.layout_nothing2, mView, false));
        mView.addView(mListView);

        mView.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                mUtils.doRefresh();
            }
        });

        nothing2 = new Nothing2(mView);
        nothing2.init(R.string.nothing, R.drawable.res_nothing_default);
        // Any data change in the adapter hides the empty-state placeholder, in addition to
        // onShowData.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                nothing2.hide();
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Autoplay is checked only once scrolling settles, not on every scroll frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    autoPlayVideo(absListView);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount != 0) {
                    visibleCount = visibleItemCount;
                }
            }
        });

    }

    /**
     * Hands the list to ScrollableHelper so it can check this page's scroll position.
     */
    @Override
    public View getScrollableView() {
        return mListView;
    }

    /**
     * Scans the first visibleCount children. The first player that is visible enough and in state
     * 0, 7 or 5 may be started, and that ends the scan. A visible player already in state 2 also
     * ends the scan. Visible players in other states are stopped and set to UI state 5, and
     * players not visible enough are released. Nothing happens off Wi-Fi.
     */
    void autoPlayVideo(AbsListView view) {
        if (!NetUtils.isWifi(mContext)) {
            return;
        }
        for (int i = 0; i < visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.video_player) != null) {
                final JCVideoPlayerStandardList videoPlayer = (JCVideoPlayerStandardList) view.getChildAt(i).findViewById(R.id.video_player);
                Rect rect = new Rect();
                videoPlayer.getGlobalVisibleRect(rect);
                int h = videoPlayer.getHeight();
                // With h = 300, a partly clipped player qualifies from 200 visible pixels (300 * 2
                // / 3), and at 199 pixels it is released.
                if ((rect.top >= 0 && rect.bottom - rect.top == h) || (rect.bottom - rect.top < h && rect.bottom - rect.top >= h * 2 / 3)) {//该View完整显示或显示超过2/3时开始播放
                    if (videoPlayer.currentState == 0 || videoPlayer.currentState == 7
                            || videoPlayer.currentState == 5) {
                        // Starts only when the video status is -1, or when the URL exists and the
                        // status is not 0; either way the scan stops here.
                        if (videoPlayer.getVideoStatus() == -1 || (ComuJumpUtils.checkIfUrlExists(videoPlayer.getUrl()) && videoPlayer.getVideoStatus() != 0)) {
                            videoPlayer.playOrPause();
                            videoPlayer.setUiWitStateAndScreen(2);
                        }
                        return;
                    } else if (videoPlayer.currentState == 2) {
                        break;
                    } else {
                        videoPlayer.onStop();
                        videoPlayer.setUiWitStateAndScreen(5);
                    }
                } else {
                    videoPlayer.release();
                }
            }
        }

    }


    /**
     * up counts consecutive scroll callbacks in one direction, and lastAction records which event
     * was posted last (1 for code 3, 2 for code 2), so each code is posted once per change of
     * direction.
     */
    private GestureDetector mGestureDetector;
    private int up;
    private int lastAction;

    private void initGensture() {
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A change of direction resets the count before stepping it. Four callbacks with
                // positive distanceY take up to 4 and post code 3 once. Later positive callbacks
                // post nothing until four negative ones bring up to -4 and post code 2.
                if (distanceY > 0) {
                    if (up < 0) up = 0;
                    up++;
                } else if (distanceY < 0) {
                    if (up > 0) up = 0;
                    up--;
                }

                if (up > 3 && lastAction != 1) {
                    lastAction = 1;
                    EventBus.getDefault().post(new ComuEventBus((byte) 3));
                } else if (up < -3 && lastAction != 2) {
                    lastAction = 2;
                    EventBus.getDefault().post(new ComuEventBus((byte) 2));
                }
                return false;
            }
        });
    }

    /**
     * Every outcome first posts ComuEventBus code 1. Failures show the network-anomaly view with
     * the status code, error codes go to Codes.Show, and successes go to mUtils.setData.
     */
    private void getPostByType(final long minId, final int page) {
        Request.post(mContext, ComuRequest.getPostByThreadRequest(mTitleType.getThread_id(), mTitleType.getId(), minId, page), new ResCallBack<SpListResponse<ComuRealStuffBean>>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                EventBus.getDefault().post(new ComuEventBus((byte) 1));
                mView.showNetworkAnomaly(statusCode, 1);
            }

            @Override
            public void onSuccess(SpListResponse<ComuRealStuffBean> response, String responseString) {
                EventBus.getDefault().post(new ComuEventBus((byte) 1));
                mUtils.setData(response);
            }

            @Override
            public void onErrCode(String errCode, String desc) {
                EventBus.getDefault().post(new ComuEventBus((byte) 1));
                Codes.Show(mContext, errCode);
            }
        });
    }

    /**
     * The pager adds this wrapper rather than the list itself, so it is also the object
     * isViewFromObject compares.
     */
    public View getRootView() {
        return mView;
    }
}
