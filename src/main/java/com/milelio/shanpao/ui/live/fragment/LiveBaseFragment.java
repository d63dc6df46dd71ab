/*
 * Runs a live room for its subclasses: it parses the room JSON from the arguments, fills the title
 * and elapsed-time labels, drives the video player and keeps two recurring jobs going through one
 * Handler. A Timer fires every second and posts GET_LIVE_NUM, which advances mLiveTime and redraws
 * both time labels. getPeopleNum reschedules itself with GET_PEOPLE_NUM at an interval chosen from
 * the server reply. The label fields and mVideoView are never assigned here, so the subclass's
 * view setup must assign them, and mVideoView must be set before onStart. A connectivity receiver
 * is registered in onStart and removed in onStop, and it reports changes that onNetChange compares
 * with the network type recorded at creation.
 */
package com.milelio.shanpao.ui.live.fragment;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.baseui.WeakHandler;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.dynamic.request.DynamicLiveHotRequest;
import com.milelio.shanpao.ui.live.bean.LiveRoomNumResponse;
import com.milelio.shanpao.ui.live.bean.LiveRoomRequest;
import com.milelio.shanpao.ui.live.bean.LiveRoomResponse;
import com.milelio.shanpao.ui.live.chatroom.InputPanelFragment;
import com.milelio.shanpao.ui.live.chatroom.LiveChatroomFragment;
import com.milelio.shanpao.ui.live.utils.NetBroadcastReceiver;
import com.milelio.shanpao.ui.live.utils.NetEvent;

import java.util.Timer;
import java.util.TimerTask;

public abstract class LiveBaseFragment extends BaseFragment implements View.OnClickListener, NetEvent {
    /**
     * 定时器
     */
    private Timer mTimer = new Timer();
    /**
     * Message code for the one-second elapsed-time tick; GET_PEOPLE_NUM further down is the code
     * for the viewer-count poll.
     */
    private static final int GET_LIVE_NUM = 2;
    /**
     * Seconds the broadcast has been running: getLiveRoom seeds it as present minus begintime, and
     * each GET_LIVE_NUM message adds one; only positive values are drawn.
     */
    protected long mLiveTime;
    /**
     * Any of these label fields may stay null, because every write to them is null-checked, so a
     * subclass layout can leave any of them out.
     */
    protected TextView i_tv_live_name;
    //直播的姓名
    protected TextView tv_live_name;
    protected TextView live_time;
    //横屏直播的时间
    protected TextView tv_live_time;
    //横屏直播人数
    protected TextView tv_live_peopleNum;
    protected TextView live_peopleNum;

    /**
     * Both recurring jobs run through this handler, and onDestroy clears its queue.
     */
    private Handler mHandler = new LiveHandler(this);

    /**
     * Runs on the Timer's own thread and touches no views; it only posts GET_LIVE_NUM with a
     * further 1000 ms delay, so each tick reaches the handler about a second after the timer
     * fires.
     */
    private TimerTask mGetLiveNumberTask = new TimerTask() {
        @Override
        public void run() {
            mHandler.sendEmptyMessageDelayed(GET_LIVE_NUM, 1000);
        }
    };

    protected abstract int getLayoutId();

    /**
     * Room data parsed from the liveRoomResponse argument. setHotNum, getPeopleNum and the panel
     * methods read roominfo without checks, so they depend on it being non-null.
     */
    protected LiveRoomResponse mResponse;

    private String liveTitle;
    public LiveVideoPlayer mVideoView;
    private LiveVideoPlayer.CallBack mCallBack;
    /**
     * Connection type found at creation: 1 for Wi-Fi, 2 for a mobile connection, and the default 0
     * when neither check matched.
     */
    protected int mNetwork;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and polling started only while layout_view is null, so a recreated
        // view reuses the old one and the TimerTask is not scheduled twice, which Timer would
        // reject with IllegalStateException.
        if (layout_view == null) {
            layout_view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), container, false);
            mResponse = GsonUtils.toObject((String) getArguments().get("liveRoomResponse"), LiveRoomResponse.class);
            // Order matters: getLiveRoom runs after initView so the name labels exist when the
            // title is set, and the timer starts last, after mLiveTime has been seeded.
            initNetworkStatus();
            initView();
            getLiveRoom();
            initData();
            getPeopleNum();
            mTimer.schedule(mGetLiveNumberTask, 0, 1000);
        }
        return layout_view;
    }

    private void initNetworkStatus() {

        // The two checks are independent: Wi-Fi sets 1, a connection without Wi-Fi sets 2 and
        // shows the mobile-data toast, and with no connection mNetwork keeps its default 0.
        if (NetUtils.isWifi(context)) {
            mNetwork = 1;
            Log.d("LivePortraitFragment", "wifi");

        }
        if (!NetUtils.isWifi(context)&&NetUtils.isConnected()) {
            ToastUtils.showCenterToast(context, R.string.live_isWifi);
            mNetwork = 2;
            Log.d("LivePortraitFragment", "移动数据");
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private NetBroadcastReceiver mNetBroadcastReceiver;

    @Override
    public void onStart() {
        super.onStart();
        // The receiver object is created once and reused, but it is registered on every start,
        // which matches the unregister in onStop.
        if (mNetBroadcastReceiver == null) {
            mNetBroadcastReceiver = new NetBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (getActivity() != null) {
            getActivity().registerReceiver(mNetBroadcastReceiver, filter);
        }

        // Sends connectivity changes to onNetChange.
        mNetBroadcastReceiver.setNetEvent(this);

        // Built once per view, because onDestroyView clears it and the next onStart attaches a new
        // one. mVideoView is used here with no null check. A player state of 0 closes the host
        // activity.
        if (mCallBack == null) {
            mCallBack = new LiveVideoPlayer.CallBack() {
                @Override
                public void callState(int i) {
                    if (i == 0)
                        getActivity().finish();

                }
            };
            mVideoView.setCallBack(mCallBack);
        }
    }

    /**
     * Fallback interval in seconds for the viewer-count poll, used when the reply has no matching
     * section.
     */
    private static final int DEFAULT_FREQUENCY = 300;
    private static final int GET_PEOPLE_NUM = 3;
    private int mFrequency;

    @Override
    public void onResume() {
        super.onResume();
        // Sends a popularity increment on every resume, including a return from the background,
        // and ignores the reply.
        setHotNum();//人气值+1
        if (mVideoPause) {
            mVideoPause = false;
        }
        // Playback restarts here after onPause paused it.
        if (mVideoView != null) {
            mVideoView.autoStartPlay();
        }

    }

    private boolean mVideoPause;

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoPause = true;
            mVideoView.onPause();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters only when an activity is attached, the same condition under which onStart
        // registered the receiver.
        if (mNetBroadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mNetBroadcastReceiver);
        }
    }

    private void getLiveRoom() {
        if (mResponse != null) {
            liveTitle = mResponse.roominfo.live_title;
            if (tv_live_name != null ) {
                tv_live_name.setText(liveTitle);
            }
            if (i_tv_live_name != null){
                i_tv_live_name.setText(liveTitle);
            }
            // For present 1000 and begintime 940 the clock starts at 60, and the first tick shows
            // 61.
            mLiveTime = mResponse.present - mResponse.roominfo.begintime;

        }

    }

    /**
     * 设置人气值+1
     */
    private void setHotNum() {
        DynamicLiveHotRequest request = new DynamicLiveHotRequest();
        request.roomid = mResponse.roominfo.roomid;
        // All three outcomes are empty, so a failed increment goes unnoticed.
        Request.post(getContext(), request, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(Object object, String result) {

            }

            @Override
            public void onErrCode(String code, String msg) {

            }
        });
    }

    @Override
    protected void bindListener() {
        //暂时没有
    }

    @Override
    public void onNetChange(int netMobile) {
        // -1 always raises the no-network dialog. 0 raises it only if the fragment started on
        // Wi-Fi (mNetwork 1), and 1 only if it started on mobile (mNetwork 2). Any other code is
        // ignored.
        switch (netMobile) {
            case -1://没有网络
                showNoneNetworkDialog();
                break;
            case 0:
                if (mNetwork == 1) {
                    showNoneNetworkDialog();
                }
                break;
            case 1:
                if (mNetwork == 2) {
                    showNoneNetworkDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showNoneNetworkDialog() {
        // Confirming closes the activity and cancelling keeps the screen. Touches outside the
        // dialog cannot dismiss it.
        AutoAlert autoAlert = AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        autoAlert.setCanceledOnTouchOutside(false);
        autoAlert.getTitle().setVisibility(View.GONE);
        autoAlert.setContentText(R.string.live_none_network_dialog);
        autoAlert.setMode(1);
        autoAlert.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCallBack = null;
        if (mVideoView != null) {
            mVideoView.onDestroy();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the queue is cleared, so no later scheduled run can post a
        // new tick after the removal.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    private static class LiveHandler extends WeakHandler<LiveBaseFragment> {

        LiveHandler(LiveBaseFragment reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(LiveBaseFragment liveFragment, Message msg) {
            switch (msg.what) {
                case GET_LIVE_NUM:
                    // Adds one second per message. A value of 0 or below, meaning a begin time not
                    // yet reached, leaves the labels as they are. The long is narrowed to int for
                    // formatting.
                    liveFragment.mLiveTime++;
                    if (liveFragment.mLiveTime > 0) {
                        if (liveFragment.tv_live_time != null ){
                            liveFragment.tv_live_time.setText(SportUtils.TimeConversions((int) liveFragment.mLiveTime));
                        }
                        if (liveFragment.live_time != null ){
                            liveFragment.live_time.setText(SportUtils.TimeConversions((int) liveFragment.mLiveTime));
                        }
                    }
                    break;
                case GET_PEOPLE_NUM:
                    // A poll delayed by an earlier successful getPeopleNum fetches the count
                    // again, and that fetch schedules the next one.
                    liveFragment.getPeopleNum();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reuses the chat fragment found under tag or creates one from the bundle, so the bundle only
     * reaches a new fragment. The fragment is added once, into fl_chat_landscape when orientation
     * is 1 and into fl_chat otherwise, and then shown. The login display flag is true unless
     * user_show is 2.
     */
    protected void showChatPanel(String roomId, String tag, int orientation) {
        FragmentManager fm = getChildFragmentManager();
        LiveChatroomFragment fragment = (LiveChatroomFragment) fm.findFragmentByTag(tag);
        Bundle bundle = new Bundle();
        bundle.putInt("chatroom_orientation", orientation);// 聊天界面方向
        bundle.putString("chatroom_id", roomId);// 房间id
        bundle.putBoolean("chatroom_user_login_show", mResponse.roominfo.user_show != 2);
        bundle.putInt("chatroom_livehost", mResponse.roominfo.livehost_id);
        FragmentTransaction ft = fm.beginTransaction();
        ft.disallowAddToBackStack();
        if (fragment == null) {
            fragment = LiveChatroomFragment.getInstance(bundle);
        }
        if (!fragment.isAdded()) {
            ft.add(orientation == 1 ? R.id.fl_chat_landscape : R.id.fl_chat, fragment, tag);
        }
        ft.show(fragment);
        ft.commit();
    }

    /**
     * Does nothing when no fragment with this tag has been added.
     */
    protected void hideChatPanel(String tag) {
        FragmentManager fm = getChildFragmentManager();
        LiveChatroomFragment fragment = (LiveChatroomFragment) fm.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(fragment);
        ft.commit();
    }

    /**
     * Uses the same reuse pattern as showChatPanel under the fixed tag InputPanelFragment, but
     * picks the container by comparing orientation with Configuration.ORIENTATION_LANDSCAPE.
     */
    protected void showInputPanel(String roomId, int orientation) {
        FragmentManager fm = getChildFragmentManager();
        InputPanelFragment inputPanelFragment = (InputPanelFragment) fm
                .findFragmentByTag("InputPanelFragment");
        Bundle bundle = new Bundle();
        bundle.putInt("chatroom_orientation", orientation);
        bundle.putString("chatroom_id", roomId);
        bundle.putBoolean("chatroom_user_login_show", mResponse.roominfo.user_show != 2);
        FragmentTransaction ft = fm.beginTransaction();
        ft.disallowAddToBackStack();
        if (inputPanelFragment == null) {
            inputPanelFragment = InputPanelFragment.getInstance(bundle);
        }
        if (!inputPanelFragment.isAdded()) {
            ft.add(orientation == Configuration.ORIENTATION_LANDSCAPE ? R.id.fl_chat_input
                    : R.id.fl_chat_input_panel, inputPanelFragment, "InputPanelFragment");
        }
        ft.show(inputPanelFragment);
        ft.commit();
    }

    protected void hideInputPanel() {
        FragmentManager fm = getChildFragmentManager();
        InputPanelFragment inputPanelFragment = (InputPanelFragment) fm
                .findFragmentByTag("InputPanelFragment");
        if (inputPanelFragment == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(inputPanelFragment);
        // commitAllowingStateLoss lets the panel be hidden even after the activity has saved its
        // state, where commit would throw IllegalStateException.
        ft.commitAllowingStateLoss();
    }

    /**
     * 获取直播间人数
     */
    private void getPeopleNum() {
        LiveRoomRequest request = new LiveRoomRequest();
        // The reply supplies person for display, plus acteunum and roomConf for picking the next
        // interval.
        request.opt = "accumulate";
        request.roomid = mResponse.roominfo.roomid;
        Request.post(getActivity(), request,
                new ResCallBack<LiveRoomNumResponse>() {
                    @Override
                    public void onFailure(int statusCode, String responseString,
                                          Throwable exception) {
                        ToastUtils.showShortToast(context, responseString);
                    }

                    @Override
                    public void onSuccess(LiveRoomNumResponse response, String result) {
                        // The next poll is scheduled only from a successful reply, so a failure or
                        // an error code ends polling. The interval is in seconds, so the default
                        // of 300 waits 300000 ms.
                        mFrequency = getFrequency(response);
                        SLog.d("LiveBaseFragment", "get people number frequency is " + mFrequency);
                        mHandler.sendEmptyMessageDelayed(GET_PEOPLE_NUM, mFrequency * 1000);
                        if(tv_live_peopleNum != null){
                            tv_live_peopleNum.setText(SportUtils.toHotWanNum(response.person));
                        }
                        if(live_peopleNum != null){
                            live_peopleNum.setText(SportUtils.toHotWanNum(response.person));
                        }
                    }

                    @Override
                    public void onErrCode(String code, String msg) {
                        Codes.Show(getActivity(), code);
                    }
                });
    }

    /**
     * Returns second from the first roomConf section whose inclusive min to max range holds
     * acteunum, and DEFAULT_FREQUENCY otherwise. With sections {0,99,60} and {100,999,30} and
     * acteunum 150, the first section fails and the second gives 30. An acteunum of 5000 matches
     * neither and gives 300.
     */
    private int getFrequency(LiveRoomNumResponse response) {
        int num = response.acteunum;
        if (response == null || response.roomConf == null || response.roomConf.size() == 0) {
            return DEFAULT_FREQUENCY;
        }
        for (LiveRoomNumResponse.PeopleSection section : response.roomConf) {
            if (num >= section.min && num <= section.max) {
                return section.second;
            }
        }
        return DEFAULT_FREQUENCY;
    }

}
