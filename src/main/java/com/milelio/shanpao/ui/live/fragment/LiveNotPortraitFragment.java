/*
 * Shows a portrait screen for a live room that has not started yet. It rebuilds the room data from
 * a JSON argument and fills in the host card, start time, background and a horizontal list of
 * recommended rooms, then counts down to the start. onCreateView runs initView and then initData,
 * so the views exist before data is bound to them. A Timer thread and LiveHandler share the
 * remaining-seconds field time: each timer run posts a delayed message, and the handler lowers
 * time and redraws the countdown. The follow button toggles isFollowed through setAttention, which
 * changes the icon only after the server reports success.
 */
package com.milelio.shanpao.ui.live.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.baseui.WeakHandler;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.dynamic.request.DynamicActionRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicActionResponse;
import com.milelio.shanpao.ui.live.apater.LiveLuckdrawTaskEvent;
import com.milelio.shanpao.ui.live.apater.LivePortraitAdapter;
import com.milelio.shanpao.ui.live.bean.LiveRoomResponse;
import com.milelio.shanpao.ui.live.utils.ShareLiveUtils;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播未开始 竖屏
 *
 */
public class LiveNotPortraitFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Parsed once in onCreateView from the "liveRoomResponse" argument; every other method reads
     * room, host and recommendation data from it, so it must be set before initView runs.
     */
    private LiveRoomResponse response;
    private RoundImageView riv_avatar;
    private TextView tv_name;
    private TextView tv_flag;
    private TextView tv_recommend_title;
    private ImageView iv_isFollow;
    private ImageView iv_share;
    private ImageView iv_close;
    private TextView tv_count_down;
    private TextView tv_start_time;
    /**
     * Drives the countdown; it is cancelled when the countdown reaches zero and again in
     * onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * Guards the schedule call so task is scheduled only once, since a TimerTask that is already
     * scheduled cannot be scheduled again and would throw IllegalStateException.
     */
    private boolean timerStarted;
    private RecyclerView h_listview;
    /**
     * Remaining time until the room begins, computed in initData as begintime minus present and
     * lowered by one per handler tick, so it is counted in seconds.
     */
    private long time;
    private LiveRoomResponse.RoominfoBean roominfo;
    /**
     * 0 means the user does not follow the host (subscribe icon), and any other value means
     * following; onClick reads it to choose the action sent by setAttention.
     */
    private int isFollowed;
    private LinearLayout ll_bottom;
    private ImageView iv_back_src;
    /**
     * LiveHandler is a static class, so it does not capture the fragment implicitly; the fragment
     * is passed to it through the WeakHandler constructor and handed back to handleMessage.
     */
    private Handler handler = new LiveHandler(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        layout_view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_live_not_portrait,container,false);

        // If getArguments() is null this line throws, and a null parse result makes initView throw
        // on its first line.
        response = GsonUtils.toObject((String) getArguments().get("liveRoomResponse"),LiveRoomResponse.class);

        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
        return layout_view;
    }

    @Override
    protected void initView() {
        roominfo = response.roominfo;
        isFollowed = response.isfollow;
        // Runs task at once and then every 1000 ms; each run only posts a message delayed by
        // another second, so the first decrement comes about a second later, after initData in
        // this same onCreateView call has set time.
        if (!timerStarted) {
            timerStarted = true;
            timer.schedule(task,0,1000);
        }
        riv_avatar = (RoundImageView) layout_view.findViewById(R.id.riv_avatar);
        tv_name = (TextView) layout_view.findViewById(R.id.tv_name);
        tv_flag = (TextView) layout_view.findViewById(R.id.tv_flag);
        tv_recommend_title = (TextView) layout_view.findViewById(R.id.tv_recommend_title);
        iv_isFollow = (ImageView) layout_view.findViewById(R.id.iv_isFollow);
        iv_share = (ImageView) layout_view.findViewById(R.id.iv_share);
        iv_close = (ImageView) layout_view.findViewById(R.id.iv_close);
        iv_back_src = (ImageView) layout_view.findViewById(R.id.iv_back_src);
        tv_count_down = (TextView) layout_view.findViewById(R.id.tv_count_down);
        tv_start_time = (TextView) layout_view.findViewById(R.id.tv_start_time);
        ll_bottom = (LinearLayout) layout_view.findViewById(R.id.ll_bottom);
        iv_isFollow.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        h_listview = (RecyclerView) layout_view.findViewById(R.id.h_listview);
        // A horizontal manager makes the recommended rooms in h_listview scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        h_listview.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        tv_start_time.setText(SportUtils.format(R.string.live_start_time, SportUtils.toDate15(response.roominfo.begintime)));
        // Example: begintime 1000 and present 940 give time 60; the first tick shows 59, and the
        // tick where time reaches 0 cancels the timer. If begintime is not after present, the
        // first tick cancels the timer and tv_count_down is never set.
        time = response.roominfo.begintime - response.present;
        DisplayUtil.displayHead(response.livehostInfo.avatar_addr,riv_avatar);
        tv_name.setText(response.livehostInfo.nickname);
        tv_flag.setText(response.livehostInfo.getCall());
        // An isfollow of 0 shows the subscribe icon and any other value the subscribed icon; the
        // button is made visible in both cases.
        if (response.isfollow == 0){
            iv_isFollow.setImageResource(R.drawable.live_landspace_subscribe);
            iv_isFollow.setVisibility(View.VISIBLE);
        }else{
            iv_isFollow.setImageResource(R.drawable.live_landspace_subscribed);
            iv_isFollow.setVisibility(View.VISIBLE);
        }
        // With no recommendations the whole bottom bar is hidden; otherwise its header takes the
        // first item's title. The adapter below is attached in both cases.
        if (response.recommendinfo.isEmpty()){
            ll_bottom.setVisibility(View.GONE);
        }else{
            tv_recommend_title.setText(response.recommendinfo.get(0).title);
        }
        DisplayUtil.display88(response.roominfo.vertical_backimg_src, iv_back_src);
        final LivePortraitAdapter adapter = new LivePortraitAdapter(context,response.recommendinfo);
        h_listview.setAdapter(adapter);
        // A tapped recommendation opens its link through UriParser, with the hosting activity as
        // context.
        adapter.setOnItemClickListener(new LivePortraitAdapter.OnItemClickListener() {
             @Override
            public void onItemClick(View view, int pos, LiveRoomResponse.RecommendinfoBean recommendinfoBean) {
               UriParser.parseUri(getActivity(), Uri.parse(recommendinfoBean.link));
            }
        });
    }

    /**
     * Click listeners are attached in initView, so nothing is bound here.
     */
    @Override
    protected void bindListener() {

    }

    /**
     * Handles each countdown tick on the handler's looper instead of the Timer's own background
     * thread, so the views are updated from there.
     */
    private static class LiveHandler extends WeakHandler<LiveNotPortraitFragment> {

        public LiveHandler(LiveNotPortraitFragment reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(LiveNotPortraitFragment liveFragment, Message msg) {
            // Message 1 is the only one posted. After the timer is cancelled, a message that is
            // already queued may still arrive and drive time below zero; that only calls cancel
            // again, which has no effect on a Timer that is already cancelled.
            if (msg.what == 1){
               liveFragment.time--;
                if (liveFragment.time>0){
                    liveFragment.tv_count_down.setText(SportUtils.TimeConversions2((int) liveFragment.time,liveFragment.getActivity()));
                }else{
                   liveFragment.timer.cancel();
                }
            }
        }
    }

    /**
     * Runs on the Timer's thread and only hands off to the handler, so it touches no views itself.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessageDelayed(1,1000);
        }
    };

    /**
     * status is the requested state, 1 to follow and 0 to unfollow; the request carries the
     * current user id, the room id and the host id.
     */
    private void setAttention(final int status){
        DynamicActionRequest bean = new DynamicActionRequest();
        bean.userid = xUserInfo.getUser_id();
        bean.roomid = response.roominfo.roomid;
        bean.uid = response.roominfo.livehost_id;
        bean.action = status;
        Request.post(getContext(), bean, new ResCallBack<DynamicActionResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(context,responseString);
            }
            @Override
            public void onSuccess(DynamicActionResponse response, String responseString) {
                // Only an action result of 0 counts: isFollowed, the icon and a toast then switch
                // to the new state, and a LiveLuckdrawTaskEvent carries the state as "0" or "1"
                // with the current time in epoch seconds. Any other result, or a null response,
                // leaves everything unchanged.
                if (response != null){
                    if (response.getActionResult()== 0 && status == 0){
                        isFollowed = status;
                        iv_isFollow.setImageResource(R.drawable.live_landspace_subscribe);
                        iv_isFollow.setVisibility(View.VISIBLE);
                        ToastUtils.showCenterShortToast(getContext(),R.string.live_subscription_dismiss);
                        EventBus.getDefault().post(new LiveLuckdrawTaskEvent(0, String.valueOf(0), System.currentTimeMillis() / 1000L));
                    }else if (response.getActionResult()==0 && status == 1){
                        isFollowed = status;
                        iv_isFollow.setImageResource(R.drawable.live_landspace_subscribed);
                        iv_isFollow.setVisibility(View.VISIBLE);
                        ToastUtils.showCenterShortToast(getContext(),R.string.live_subscription_success);
                        EventBus.getDefault().post(new LiveLuckdrawTaskEvent(0, String.valueOf(1), System.currentTimeMillis() / 1000L));
                    }
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(getContext(),code);
            }
        });
    }

    /**
     * Stops the countdown when the fragment is destroyed; removeCallbacksAndMessages(null) drops
     * every queued tick so that none reaches handleMessage afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                getActivity().finish();
                break;
            case R.id.iv_isFollow:
                // When not following, a click requests follow (1); any other state requests
                // unfollow (0).
                if (isFollowed == 0){
                    setAttention(1);
                }else{
                    setAttention(0);
                }
                break;
            case R.id.iv_share:
                // The share dialog takes its title, description, URL and image from the room info
                // captured in initView.
                ShareLiveUtils.getLiveDialog(getContext(),roominfo.share_title,roominfo.share_description,
                        roominfo.share_url,roominfo.share_img_src);
                break;
            default:
                break;
        }
    }
}
