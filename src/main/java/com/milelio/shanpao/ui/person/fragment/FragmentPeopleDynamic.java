/*
 * Shows another user's posts in a paged list on the person detail screen, and on Wi-Fi auto-plays
 * or releases the inline videos. onCreate reads the user id from the arguments and registers on
 * EventBus. onCreateView builds the list only for non-visitors and wires the adapter and the
 * callback cb into xListUtils. The refresh and load-more hooks in cb call getList, whose network
 * callbacks stop the list's loading state and then either pass the data back to xListUtils or roll
 * currentPage back. When scrolling stops, autoPlayVideo checks the first visibleCount rows;
 * pausing or hiding calls convertVideo to release a mostly visible playing video.
 */
package com.milelio.shanpao.ui.person.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zendarel.component.base.BaseActivity;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.NetUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.NetworkAnomalyEvent;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.ComuJumpUtils;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffBean;
import com.milelio.shanpao.ui.community.post.ComuPostData;
import com.milelio.shanpao.ui.community.post.adapter.ComuPostAdapter;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.community.request.SpListResponse;
import com.milelio.shanpao.ui.dynamic.pager3.ScrollableHelper;
import com.milelio.shanpao.ui.person.PeopleDetailsActivity;
import com.milelio.shanpao.ui.person.svlutil.ScrollAbleFragment;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer.JCVideoPlayerList;
import fm.jiecao.jcvideoplayer.JCVideoPlayerStandardList;

import java.util.List;

public class FragmentPeopleDynamic extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer{

    private XListView xListView;
    private View layout_view;

    private XListViewUtils xListUtils = new XListViewUtils(1);
    private int currentPage = 0;

    private int other_user_id;//其他uer id
    private boolean isFromActivity;//不是从fragment把button下传过来的 请求网络自己需要菊花显示.
    private TextView tv_icon;

    ComuPostAdapter adapter;
    private int visibleCount=0;//可见的item数量

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this))
            super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // The arguments must be set before creation. A missing OTHER_ID falls back to 0, and only
        // the presence of the is_from_dynamic_activity key, not its value, turns on the progress
        // dialog.
        Bundle bd = getArguments();
        other_user_id = bd.getInt(PeopleDetailsActivity.OTHER_ID, 0);
        isFromActivity = bd.containsKey("is_from_dynamic_activity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the page the user is looking at releases its video on pause, so a page that is not
        // visible does not touch playback.
        if (getUserVisibleHint()) {
            convertVideo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            convertVideo();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.fragment_people_detail_item3, container, false);
        // Visitors get the bare layout. The list, adapter and tv_icon stay null, which is why
        // convertVideo checks adapter and why getScrollableView can return null.
        if(!SPService.getUserService().isVisitor()){
            initListView();
        }
        return layout_view;
    }

    private void initListView()
    {
        xListView = (XListView) layout_view.findViewById(R.id.peoplelist);
        tv_icon = (TextView) layout_view.findViewById(R.id.tv_icon);
        View view_foot = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_peopled_viewpage_item_foot, null);
        xListView.addFooterView(view_foot);
        // The 7 here matches the value passed to ComuPostData.convert in onConvertData.
        adapter = new ComuPostAdapter(7);
        adapter.init(getContext());
        // Passing cb lets xListUtils drive refresh, load-more, item clicks and the empty-state
        // icon. Pull-to-refresh is then switched off, so new data comes only from load-more and
        // doRefresh.
        xListUtils.initList(xListView, adapter, cb, true);
        xListView.setPullRefreshEnable(false);
        xListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {//滑动停止后自动播
                    autoPlayVideo(absListView);
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the list is empty, the previous count is kept.
                if(totalItemCount != 0){
                    visibleCount = visibleItemCount;
                }
            }
        });
    }


    /**
     * On Wi-Fi with a non-empty adapter, scans the attached rows for the first player that is
     * fully visible, or at least two-thirds visible, within its own bounds. If that player is in
     * state 2, it releases every list video and stops scanning.
     */
    public void convertVideo() {
        if (NetUtils.isWifi(getContext()) && adapter != null && adapter.getCount() > 0) {
            int childCount = xListView.getChildCount();
            //获取可视区域内的 JCVideo 的Item，以及可见部分的高度
            //for 循环可视的item ，获取 JCVideo
            View child1;
            for (int i = 0; i < childCount; i++) {
                if (xListView.getChildAt(i) == null || xListView.getChildAt(i).findViewById(R.id.video_player) == null) {
                    continue;
                }
                child1 = xListView.getChildAt(i);
                if (child1.findViewById(R.id.video_player) != null) {
                    JCVideoPlayerStandardList jcVideoPlayer = (JCVideoPlayerStandardList) child1.findViewById(R.id.video_player);
                    Rect rect = new Rect();
                    jcVideoPlayer.getLocalVisibleRect(rect);
                    int videoheight = jcVideoPlayer.getHeight();
                    // Because && binds before ||, the player counts when its local rect spans 0 to
                    // its full height, or when at least two-thirds of it shows using integer math.
                    // For example, a height of 300 needs 200 px visible, and 199 px fails.
                    if (rect.top == 0 && rect.bottom == videoheight || rect.bottom - rect.top < videoheight && rect.bottom - rect.top >= videoheight * 2 / 3) {
                        //可见2/3以上且正在播放时释放
                        if (jcVideoPlayer.currentState == 2) {
                            JCVideoPlayerList.releaseAllVideos();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * On Wi-Fi, walks the first visibleCount rows and acts on the first video that is mostly on
     * screen. Rows whose video is less visible are released, and the loop moves on.
     */
    public void autoPlayVideo(AbsListView view) {
        if (NetUtils.isWifi(getContext())){
            View child1;
            for (int i = 0; i < visibleCount; i++) {
                if(view == null || view.getChildAt(i) == null || view.getChildAt(i).findViewById(R.id.video_player) == null){
                    continue;
                }
                child1 = view.getChildAt(i);
                if (child1.findViewById(R.id.video_player) != null) {
                    final JCVideoPlayerStandardList jcVideoPlayer = (JCVideoPlayerStandardList) child1.findViewById(R.id.video_player);
                    Rect rect = new Rect();
                    jcVideoPlayer.getGlobalVisibleRect(rect);
                    int videoheight = jcVideoPlayer.getHeight();
                    // Uses the on-screen rect: a player counts when its top is not negative and
                    // its full height shows, or when at least two-thirds of its height shows.
                    if (rect.top >= 0 && rect.bottom - rect.top == videoheight || rect.bottom - rect.top < videoheight && rect.bottom - rect.top >= videoheight * 2 / 3) {
                        // States 0, 7 and 5 may start playback. The method returns here whether or
                        // not playback starts, so at most one video is started per scroll stop.
                        if (jcVideoPlayer.currentState == 0 || jcVideoPlayer.currentState == 7 || jcVideoPlayer.currentState == 5) {
                            // Playback starts when the status is -1, or when the URL passes
                            // checkIfUrlExists and the status is not 0.
                            if (jcVideoPlayer.getVideoStatus() == -1 || (ComuJumpUtils.checkIfUrlExists(jcVideoPlayer.getUrl()) && jcVideoPlayer.getVideoStatus() != 0)) {
                                jcVideoPlayer.playOrPause();
                                jcVideoPlayer.setUiWitStateAndScreen(2);
                            }
                            return;
                        }else if(jcVideoPlayer.currentState == 2 ){
                            return;
                        }else {
                            // A video in any other state is stopped and its UI set to 5, and the
                            // loop goes on to later rows.
                            jcVideoPlayer.onStop();
                            jcVideoPlayer.setUiWitStateAndScreen(5);
                        }
                    } else {
                        jcVideoPlayer.release();
                    }
                }
            }
        }

    }

    /**
     * Loads one page of the other user's posts. Every outcome closes the dialog and stops the
     * list's loading state first.
     */
    private void getList(final int page)
    {
        showProgress();
        Request.post(getActivity(), ComuRequest.getUserDynamicRequest(other_user_id, page), new ResCallBack<SpListResponse<ComuRealStuffBean>>() {
            @Override
            public void onFailure(int statuCode, String responseString,  Throwable error) {
                closeProgress();
                xListUtils.stopXlist();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again. For example, at currentPage 2, load-more requests page 3; a failure
                // sets the counter back to 2, and the retry requests page 3. Page 0 and pages that
                // are no longer current are left as they are.
                if (page > 0 && page == currentPage) {
                    currentPage--;
                }
                // Network failures are posted on EventBus, while server error codes are shown
                // through Codes.Show.
                EventBus.getDefault().post(new NetworkAnomalyEvent(statuCode, 1, responseString));
            }

            @Override
            public void onSuccess(SpListResponse<ComuRealStuffBean> datas, String responseString) {
                closeProgress();
                xListUtils.stopXlist();
                xListUtils.setData(datas);
            }

            @Override
            public void onErrCode(String errorCode, String msg) {
                closeProgress();
                xListUtils.stopXlist();
                if (page > 0 && page == currentPage) {
                    currentPage--;
                }
                Codes.Show(AppUtils.getContext(), errorCode);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void showProgress()
    {
        // The host activity must be a BaseActivity whenever the is_from_dynamic_activity key was
        // present.
        if(isFromActivity)
        {
            ((BaseActivity)getActivity()).showPendingDialog();
        }
    }

    @SuppressWarnings("deprecation")
    private void closeProgress()
    {
        // The response can arrive after the fragment has left its activity, when getActivity
        // returns null.
        if(isFromActivity && getActivity() != null)
            ((BaseActivity)getActivity()).dismissPendingDialog();
    }

    private XListViewUtils.CallBack cb = new XListViewUtils.CallBack() {


        @Override
        public void onRefresh(int mode) {
            currentPage = 0;
            getList(0);
        }

        @Override
        public void onLoadMore(int mode) {
            // The page counter moves forward before the request, and getList moves it back if the
            // request fails.
            getList(++currentPage);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            adapter.onItemClick(parent, view, position, id);
        }

        @Override
        public void onRefreshNoData() {
            tv_icon.setVisibility(View.VISIBLE);

        }

        @Override
        public void onShowData() {
            tv_icon.setVisibility(View.GONE);
        }

        @Override
        public List<?> onConvertData(Object response) {
            // A null response gives null rather than an empty list.
            if(response == null)
                return null;

            SpListResponse<ComuRealStuffBean> tmp = (SpListResponse)response;
            return ComuPostData.convert(tmp.list, 7, -1);
        }
    };

    @Override
    public View getScrollableView() {
        return xListView;
    }
    /**
     * Greenrobot EventBus calls this on the main thread because of its method name. The handling
     * is delegated to ComuEventBus, which receives a null adapter for visitors.
     */
    public  void onEventMainThread(ComuEventBus event) {
        ComuEventBus.onEventMainThread(adapter, event);
    }

    /**
     * Lets the host ask xListUtils for a refresh.
     */
    public void doRefresh()
    {
        xListUtils.doRefresh();
    }
}
