/*
 * Runs the portrait live-room screen. It shows a full-screen video player with host details,
 * follow, share and close buttons, and a chat panel whose visibility is remembered per user. It
 * also runs a timed prize-draw panel driven by the prize entries in mResponse. initView binds the
 * views and starts playback. initData then fills in the host data, drops prize entries with an
 * empty time window, and calls countLuckdrawTime, which picks the current or next entry and posts
 * a status message to mHandler. mHandler turns each message into a status code and panel text, and
 * ticks a one-second timer that re-runs countLuckdrawTime at each window edge. Follow, comment and
 * share progress arrives as EventBus events, is cached in SharedPreferences under per-user keys
 * and triggers a recount; panel clicks open the rule, result or prize dialogs according to the
 * status.
 */
package com.milelio.shanpao.ui.live.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.dynamic.request.DynamicActionRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicActionResponse;
import com.milelio.shanpao.ui.im.logic.IMKitWrapper;
import com.milelio.shanpao.ui.live.activity.LiveActivity;
import com.milelio.shanpao.ui.live.activity.LiveCountdownRepository;
import com.milelio.shanpao.ui.live.apater.LiveLuckdrawTaskEvent;
import com.milelio.shanpao.ui.live.apater.LiveLuckdrawTaskOkEvent;
import com.milelio.shanpao.ui.live.bean.LiveCountdownGetResponse;
import com.milelio.shanpao.ui.live.bean.LiveCountdownResponse;
import com.milelio.shanpao.ui.live.bean.LiveLuckdrawTaskResponse;
import com.milelio.shanpao.ui.live.bean.LiveRoomResponse;
import com.milelio.shanpao.ui.live.chatroom.LiveChatroomFragment;
import com.milelio.shanpao.ui.live.chatroom.controller.ChatroomIMLogic;
import com.milelio.shanpao.ui.live.utils.ShareLiveUtils;
import com.milelio.shanpao.ui.live.widget.LockableScrollView;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds on LiveBaseFragment, from which it takes layout_view, mResponse, mVideoView, context,
 * xUserInfo and the chat and input panel helpers; clicks on its own views arrive through onClick
 * via setOnClickListener(this).
 */
public class LivePortraitFragment extends LiveBaseFragment {

    private RelativeLayout rl_live;
    /**
     * Last chat-list visibility value received from a show_chat_list event.
     */
    private boolean isChat;
    private RoundImageView live_riv_avatar;
    private TextView live_tv_flag;
    private ImageView live_iv_close, live_iv_share, live_iv_isFollow;
    private LinearLayout ll_content_layout;
    private FrameLayout fl_chat_input;
    private LiveRoomResponse.RoominfoBean roominfo;
    private View mCountdownLayout, mCountdownServerLayout, mTaskShareView;
    private ImageView mCountdownClose, mChatSwitch;
    private TextView mCountdownServerConfig0, mCountdownServerConfig1, mCountdownLocalConfig;
    /**
     * mWhichCountdownTime is the index in mPrizeInfoList of the entry on the panel, or -1 when
     * there is none. mWhichCountdownStatus is the panel state set by mHandler: 0 waiting, 1 tasks
     * open, 2 ready to draw, 3 drawn, 4 no current or upcoming entry, 5 no entries, and -1 before
     * the first message. isFollowed is the state the follow button toggles from.
     */
    private int mWhichCountdownTime = -1, mWhichCountdownStatus = -1, isFollowed;
    private List<LiveRoomResponse.PrizeInfoBean> mPrizeInfoList;
    private LiveCountdownRepository mLiveCountdownRepository;
    private LuckdrawRuleAdapter mLuckdrawRuleAdapter;
    private LuckdrawGetAdapter mLuckdrawGetAdapter;
    /**
     * Seconds left until the shown entry starts (waiting) or ends (running); each
     * MSG_LIVE_TIMER_COUNT tick lowers it by one.
     */
    private long mCountdownTimeEnd;
    /**
     * Read once when the fragment object is constructed and appended to every per-user
     * SharedPreferences key used below.
     */
    private String mUserId = String.valueOf(UserInfo.get().getUser_id());
    /**
     * Whether the chat list is shown; initView replaces the initial true with the stored per-user
     * value.
     */
    private boolean mIsChatListShowTip = true;

    /**
     * 设置控件是否显示的方法
     *
     * @param view       控件
     * @param visibility 显示状态
     */
    private void setViewShowState(View view, int visibility) {
        // Null views are skipped, so callers can pass any field without checking it first.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_portrait;
    }

    @Override
    protected void initView() {
        // Switches the host activity to immersive mode; the video view is sized to the full
        // display further down.
        CommonUtils.enterImmersiveMode(getActivity());
        rl_live = layout_view.findViewById(R.id.rl_live);
        ll_content_layout = layout_view.findViewById(R.id.ll_content_layout);
        fl_chat_input = layout_view.findViewById(R.id.fl_chat_input);
        // Taps on the root layout toggle the overlay controls, as handled in the rl_live case of
        // onClick.
        rl_live.setOnClickListener(this);

        //直播间数据
        roominfo = mResponse.roominfo;
        // isFollowed starts from the server's follow flag and afterwards changes only when a
        // follow request succeeds in setIcon.
        isFollowed = mResponse.isfollow;
        //声明初始值
        mVideoView = layout_view.findViewById(R.id.mgvideo_view);
        live_riv_avatar = layout_view.findViewById(R.id.live_riv_avatar);
        tv_live_name = layout_view.findViewById(R.id.live_tv_name);
        live_iv_close = layout_view.findViewById(R.id.live_iv_close);
        live_iv_share = layout_view.findViewById(R.id.live_iv_share);
        live_iv_isFollow = layout_view.findViewById(R.id.live_iv_isFollow);
        live_tv_flag = layout_view.findViewById(R.id.live_tv_flag);
        tv_live_time = layout_view.findViewById(R.id.tv_live_time);
        tv_live_peopleNum = layout_view.findViewById(R.id.tv_live_peopleNum);
        mCountdownLayout = layout_view.findViewById(R.id.layout_portrait_countdown);
        mCountdownServerLayout = layout_view.findViewById(R.id.ll_luck_draw_countdown);
        mCountdownClose = layout_view.findViewById(R.id.live_countdown_close);
        mCountdownServerConfig0 = layout_view.findViewById(R.id.tv_countdown_server_config0);
        mCountdownServerConfig1 = layout_view.findViewById(R.id.tv_countdown_server_config1);
        mCountdownLocalConfig = layout_view.findViewById(R.id.tv_countdown_local_config);
        // The close icon and both countdown areas go to onClick, where the countdown areas act
        // according to mWhichCountdownStatus.
        mCountdownClose.setOnClickListener(this);
        layout_view.findViewById(R.id.ll_countdown_local_config).setOnClickListener(this);
        mCountdownServerLayout.setOnClickListener(this);

        // 评论列表显隐
        mChatSwitch = layout_view.findViewById(R.id.img_chat_list_portrait);
        mChatSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the flag, broadcasting it to the chat fragment and saving it keeps the
                // chat list, the icon and the next visit in step.
                mIsChatListShowTip = !mIsChatListShowTip;
                EventBus.getDefault().post(new LiveChatroomFragment.Event(
                        "show_chat_list", mIsChatListShowTip));
                ToastUtils.show(mIsChatListShowTip ? R.string.live_chat_list_open : R.string.live_chat_list_close);
                if (mIsChatListShowTip) {
                    mChatSwitch.setBackgroundResource(R.drawable.live_open_comment);
                } else {
                    mChatSwitch.setBackgroundResource(R.drawable.live_close_comment);
                }
                SharedPreferencesUtils.saveSharedPreferences(context,
                        "live_user_login_message_display " + mUserId, mIsChatListShowTip);
            }
        });
        // Restores the saved choice, defaulting to shown; the key, including the space before the
        // user id, is the same one the click handler writes.
        mIsChatListShowTip = SharedPreferencesUtils.getSharedPreferences(context, "live_user_login_message_display "
                + mUserId, true);
        if (mIsChatListShowTip) {
            mChatSwitch.setBackgroundResource(R.drawable.live_open_comment);
        } else {
            mChatSwitch.setBackgroundResource(R.drawable.live_close_comment);
        }

        // Binds the player to the room's stream URL; playback starts at the end of initView.
        mVideoView.setUp(mResponse.roominfo.livestreamurl, 0, new Object[]{new boolean[]{true, true, true, true, true}});
        live_iv_close.setOnClickListener(this);
        live_iv_share.setOnClickListener(this);
        live_iv_isFollow.setOnClickListener(this);

        LockableScrollView svSfContainer = layout_view.findViewById(R.id.sv_sf_container);
        // Locks the container so the user cannot scroll it.
        svSfContainer.setScrollingEnabled(false);

        // Sizes the player to the full display width and height in pixels, e.g. 1080 by 2340 on
        // such a screen, then asks for a new layout pass.
        ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
        lp.width = getActivity().getResources().getDisplayMetrics().widthPixels;
        lp.height = getActivity().getResources().getDisplayMetrics().heightPixels;
        mVideoView.setLayoutParams(lp);
        mVideoView.requestLayout();

        mVideoView.autoStartPlay();
    }

    /**
     * 设置是否关注
     */
    private void setLiveIsAttention() {
        // Does nothing when the room response is missing; any isfollow other than 0 shows the
        // subscribed icon.
        if (mResponse != null) {
            if (mResponse.isfollow == 0) {
                live_iv_isFollow.setImageResource(R.drawable.live_landspace_subscribe);
                live_iv_isFollow.setVisibility(View.VISIBLE);
            } else {
                live_iv_isFollow.setImageResource(R.drawable.live_landspace_subscribed);
                live_iv_isFollow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置直播顶层控件的显隐
     */
    private void setLiveVisibility(int visibility) {
        // Share, close, the content layout, the chat input and the chat-list switch are shown or
        // hidden as one group.
        setViewShowState(live_iv_share, visibility);
        setViewShowState(live_iv_close, visibility);
        setViewShowState(ll_content_layout, visibility);
        setViewShowState(fl_chat_input, visibility);
        setViewShowState(mChatSwitch, visibility);
    }

    /**
     * 监听聊天列表是否展开
     */
    public void onEventMainThread(LiveChatroomFragment.Event event) {
        // EventBus delivers to onEventMainThread methods on the main thread, so view work is
        // allowed here; only the show_chat_list key with a Boolean value is taken.
        if (event != null && "show_chat_list".equals(event.getKey()) && event.getValue() instanceof Boolean) {
            isChat = (boolean) event.getValue();
        }
    }

    /**
     * 监听直播间任务做任何事的事件------用于统计悬赏任务完成数------------完成后的任务反馈方法
     */
    public void onEventMainThread(LiveLuckdrawTaskOkEvent event) {
        // event_id selects the task the user tapped: 0 sends a follow request, 1 posts the current
        // entry's required comment, 2 opens the share dialog, and other ids are ignored.
        if (event != null) {
            switch (event.event_id) {
                case 0:

                    // Passing the tapped view lets setIcon restyle it once the follow succeeds.
                    setAttention(1, event.view);
                    break;

                case 1:
                    // Needs a current entry; -1 means countLuckdrawTime found none, and using it
                    // as an index would throw.
                    if (mWhichCountdownTime != -1) {
                        if (mPrizeInfoList.get(mWhichCountdownTime).need_comment == 1) {
                            sendComment(mPrizeInfoList.get(mWhichCountdownTime).comment, event.view);
                        }
                    }
                    break;

                case 2:
                    ShareLiveUtils.getLiveDialog(getContext(), roominfo.share_title, roominfo.share_description,
                            roominfo.share_url, roominfo.share_img_src);
                    // The view is kept so the share completion event can restyle it and report the
                    // task; setTaskOverStatus clears it when the rule dialog is confirmed.
                    mTaskShareView = event.view;
                    break;
            }
        }
    }

    /**
     * 监听直播间任务做任何事的事件------记录用户必要操作是否完成（订阅，评论，分享）
     */
    public void onEventMainThread(LiveLuckdrawTaskEvent event) {
        // Completion events: 0 carries the new follow state as "0" or "1", 1 carries the sent
        // comment text, and 2 marks a share; each records the result and may recount the panel.
        if (event != null) {
            switch (event.event_id) {
                case 0:
                    // Updates the shared response so setLiveIsAttention, countLuckdrawTime and the
                    // rule dialog read the new state; non-numeric event_content would throw
                    // NumberFormatException here.
                    mResponse.isfollow = Integer.valueOf(event.event_content);
                    //缓存用户是否订阅
                    SharedPreferencesUtils.saveSharedPreferences(context,
                            "live_draw_subscribe " + mUserId, Integer.valueOf(event.event_content).intValue());
                    // Recounts only when the current entry lists following as a task, since other
                    // entries do not depend on the follow state.
                    if (mWhichCountdownTime != -1
                            && mPrizeInfoList.get(mWhichCountdownTime).need_subscribe == 1) {
                        countLuckdrawTime();
                    }
                    break;

                case 1:
                    if (mWhichCountdownTime != -1) {
                        // The comment counts only if it equals the entry's required text exactly,
                        // so a different or partial message leaves the task open; the saved
                        // epoch-second time is later checked against the entry's window.
                        if (mPrizeInfoList.get(mWhichCountdownTime).need_comment == 1
                                && mPrizeInfoList.get(mWhichCountdownTime).comment.equals(event.event_content)) {
                            //缓存用户是否评论
                            LiveActivity.saveLuckdrawPreference(context, String.valueOf(System.currentTimeMillis() / 1000),
                                    "live_draw_content " + mUserId);
                            //刷新任务倒计时
                            countLuckdrawTime();
                        }
                    }
                    break;

                case 2:
                    // The share time is saved and the status recounted even without
                    // mTaskShareView; restyling and reporting to the server happen only for a
                    // share started from a task view.
                    if (mWhichCountdownTime != -1) {
                        if (mPrizeInfoList.get(mWhichCountdownTime).need_share == 1) {
                            //缓存用户是否分享
                            LiveActivity.saveLuckdrawPreference(context, String.valueOf(System.currentTimeMillis() / 1000),
                                    "live_draw_share " + mUserId);
                            //刷新任务倒计时
                            countLuckdrawTime();
                            if (mTaskShareView != null) {
                                //更新样式和请求接口数据
                                mLuckdrawRuleAdapter.setViewBackground(mTaskShareView);
                                // Attaches an observer for the task report response, then reports
                                // task type 2 for the current entry's id.
                                observeLuckdrawTaskData(2, null);
                                mLiveCountdownRepository.doLiveTaskInfo(mResponse.roominfo.roomid,
                                        String.valueOf(mPrizeInfoList.get(mWhichCountdownTime).id),
                                        2);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        // The follow icon is drawn from mResponse.isfollow, not from isFollowed.
        setLiveIsAttention();
        DisplayUtil.displayHead(mResponse.livehostInfo.avatar_addr, live_riv_avatar);
        tv_live_name.setText(mResponse.livehostInfo.nickname);
        live_tv_flag.setText(mResponse.livehostInfo.getCall());

        // The chat panel is added under the portrait tag, and both panels are keyed by the room
        // id.
        showChatPanel(String.valueOf(mResponse.roominfo.roomid), "LiveChatroomFragment_PORTRAIT", 2);
        showInputPanel(String.valueOf(mResponse.roominfo.roomid), 2);
        //悬赏任务数据
        mPrizeInfoList = mResponse.prizeinfo;
        // Drops entries whose begin time is not before their end time; the index advances only
        // when nothing was removed, because a removal shifts the next entry into slot i. For
        // example begin 500, end 500 is removed, while begin 100, end 200 stays.
        for (int i = 0; i < mPrizeInfoList.size(); ) {
            if (Integer.valueOf(mPrizeInfoList.get(i).begintime) >= Integer.valueOf(mPrizeInfoList.get(i).endtime)) {
                mPrizeInfoList.remove(i);
            } else {
                i++;
            }
        }

        // The repository must exist before the observers below read its view model; register is
        // undone in onDestroy.
        mLiveCountdownRepository = SPRepository.get(LiveCountdownRepository.class);
        // Runs after filtering, so an entry with an empty window is never selected.
        countLuckdrawTime();
        mLiveCountdownRepository.register();
        observeCountdownLiveData();
        observeCountdownGetLiveData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check avoids registering the same subscriber twice, which EventBus refuses with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering on detach stops event delivery once the fragment leaves its activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The repository registered in initData is released here, with the fragment: initData
        // runs once, and the retained layout_view keeps the countdown views.
        mLiveCountdownRepository.unregister();
        // Drops pending status and timer messages so the one-second tick stops with the fragment.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches layout_view from its parent so the same view object can be attached again;
        // Android refuses to add a view that still has a parent.
        if (layout_view != null && layout_view.getParent() != null) {
            if (layout_view.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout_view.getParent()).removeView(layout_view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击屏幕 隐藏或者显示close 与 分享
            case R.id.rl_live:
                // The close icon's visibility stands for the state of the whole overlay group.
                boolean liveState = live_iv_close.getVisibility() == View.VISIBLE;
                if (liveState) {
                    setLiveVisibility(View.GONE);
                } else {
                    setLiveVisibility(View.VISIBLE);
                }
                break;

            case R.id.live_iv_close:
                // getActivity returns null once the fragment is detached, so close only finishes
                // an attached host.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;


            //关注或取消关注
            case R.id.live_iv_isFollow:
                // isFollowed 0 sends a follow (action 1); any other value sends an unfollow
                // (action 0).
                if (isFollowed == 0) {
                    setAttention(1, null);
                } else {
                    setAttention(0, null);
                }
                break;

            case R.id.live_iv_share:
                ShareLiveUtils.getLiveDialog(getContext(), roominfo.share_title, roominfo.share_description,
                        roominfo.share_url, roominfo.share_img_src);
                break;

            case R.id.ll_countdown_local_config:
            case R.id.ll_luck_draw_countdown:
                // The status from mHandler decides the action. 0 (waiting) and 5 (no entries) do
                // nothing; 1 opens the task rules; 2 asks the server for the draw result; 3 and 4
                // fetch the prize list. Each request shows a progress dialog that its observer
                // closes.
                switch (mWhichCountdownStatus) {
                    case 0:
                        break;

                    case 1://任务未完成状态
                        showLuckdrawRulePage();
                        break;

                    case 2://任务完成状态
                        // Status 2 is set only for a running entry, so mWhichCountdownTime is a
                        // valid index here.
                        mLiveCountdownRepository.getLiveCountdownInfo(mResponse.roominfo.roomid,
                                String.valueOf(mPrizeInfoList.get(mWhichCountdownTime).id));
                        showProgressDialog(getContext(), true);
                        break;

                    case 3://奖品未领取
                        mLiveCountdownRepository.getLiveCountdownGetInfo(mResponse.roominfo.roomid);
                        showProgressDialog(getContext(), true);
                        break;

                    case 4://所有奖品都已领取
                        mLiveCountdownRepository.getLiveCountdownGetInfo(mResponse.roominfo.roomid);
                        showProgressDialog(getContext(), true);
                        break;

                    case 5:
                        break;
                }
                break;

            case R.id.live_countdown_close:
                // The close icon asks for confirmation before hiding the panel.
                showLuckdrawCloseWarning();
                break;
        }
    }

    /**
     * 关注或取消关注的请求
     *
     * @param status
     */
    private void setAttention(int status, TextView view) {
        // Builds the follow request from the current user, the room and the host; status becomes
        // the action, 1 to follow and 0 to unfollow, as setIcon reads it.
        DynamicActionRequest bean = new DynamicActionRequest();
        bean.userid = xUserInfo.getUser_id();
        bean.roomid = mResponse.roominfo.roomid;
        bean.uid = mResponse.roominfo.livehost_id;
        bean.action = status;
        Request.post(getContext(), bean, new ResCallBack<DynamicActionResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(DynamicActionResponse response, String responseString) {
                // A null body is ignored, leaving the icon and isFollowed unchanged.
                if (response != null) {
                    setIcon(response, status, view);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // Server error codes are shown through Codes rather than as the raw response.
                Codes.Show(getContext(), code);
            }
        });
    }

    /**
     * 设置订阅是否成功
     *
     * @param response
     * @param status
     */
    private void setIcon(DynamicActionResponse response, int status, TextView view) {
        // State changes only when getActionResult is 0; any other result leaves the icon and
        // isFollowed unchanged. Both branches post a LiveLuckdrawTaskEvent with id 0, which this
        // fragment receives itself to update mResponse.isfollow and the cached flag.
        if (response.getActionResult() == 0 && status == 0) {
            isFollowed = status;
            live_iv_isFollow.setImageResource(R.drawable.live_landspace_subscribe);
            live_iv_isFollow.setVisibility(View.VISIBLE);
            ToastUtils.showCenterShortToast(getContext(), R.string.live_subscription_dismiss);
            EventBus.getDefault().post(new LiveLuckdrawTaskEvent(0,
                    String.valueOf(0), System.currentTimeMillis() / 1000));
        } else if (response.getActionResult() == 0 && status == 1) {
            isFollowed = status;
            setImageViewState(live_iv_isFollow, R.drawable.live_landspace_subscribed);
            live_iv_isFollow.setVisibility(View.VISIBLE);
            ToastUtils.showCenterShortToast(getContext(), R.string.live_subscription_success);
            EventBus.getDefault().post(new LiveLuckdrawTaskEvent(0,
                    String.valueOf(1), System.currentTimeMillis() / 1000));
            // view is a task row; restyling it uses mLuckdrawRuleAdapter, which only
            // showLuckdrawRulePage creates.
            if (view != null) {
                mLuckdrawRuleAdapter.setViewBackground(view);
                view.setText(context.getResources().getString(R.string.luck_draw_task_subscribe_clicked));
            }
        }
    }

    private void setImageViewState(ImageView view, int liveAttention) {
        // Null views are skipped.
        if (view != null) {
            view.setImageResource(liveAttention);
        }
    }

    private void observeCountdownLiveData() {
        //接收liveCountdownResponse里面的值
        NetworkLiveData<SPResponse<LiveCountdownResponse>> spLiveRoomCountdownLiveData = mLiveCountdownRepository.getmLiveRoomViewModel().getObservableLiveCountdownData();
        // Runs when a draw result arrives: it closes the progress dialog, marks the current entry
        // drawn (which moves the panel to status 3) and shows the result image.
        spLiveRoomCountdownLiveData.observe(this, liveRoomCountdownResponse -> {
            closeProgressDialog();
            setLuckDrawOverStatus();
            showLuckdrawResult(liveRoomCountdownResponse.data.imgUrl);
        });
    }

    private void observeCountdownGetLiveData() {
        //接收liveCountdownGetResponse里面的值
        NetworkLiveData<SPResponse<LiveCountdownGetResponse>> spLiveRoomCountdownGetLiveData = mLiveCountdownRepository.getmLiveRoomViewModel().getObservableLiveCountdownGetData();
        // Shows the prize list dialog with the returned list, which may be empty.
        spLiveRoomCountdownGetLiveData.observe(this, liveRoomCountdownGetResponse -> {
            closeProgressDialog();
            showLuckdrawGet(liveRoomCountdownGetResponse.data.list);
        });
    }

    private void observeLuckdrawTaskData(int event_type, View view) {
        NetworkLiveData<SPResponse<LiveLuckdrawTaskResponse>> spLiveRoomCountdownLiveData = mLiveCountdownRepository.getmLiveRoomViewModel().getObservableLiveLuckdrawTaskData();
        // The observer's only effect is to close the progress dialog when a task report response
        // arrives.
        spLiveRoomCountdownLiveData.observe(this, liveLuckdrawTaskResponse -> {
            closeProgressDialog();
        });
    }

    /**
     * 计算当前的任务时间状态
     */
    private void countLuckdrawTime() {
        //当前的任务时间
        mWhichCountdownTime = -1;
        // The selection is reset first, so a stale index never survives a recount.
        boolean isInLuckdrawTime = false;
        long nowTime = System.currentTimeMillis() / 1000;
        // With no entries at all, status 5 hides the whole countdown layout.
        if (mPrizeInfoList == null || mPrizeInfoList.size() <= 0) {
            Message msg = new Message();
            msg.what = LiveActivity.MSG_LIVE_NULL_COUNTDOWN;
            mHandler.sendMessage(msg);
            return;
        } else {//在之后或者现在
            // Takes the first entry in list order that is either running (begin <= now < end) or
            // not yet started, and skips entries already over. With windows [100,200) and
            // [300,400): at now 250 the first is over and the second is picked as waiting; at now
            // 350 the second is picked as running.
            for (int i = 0; i < mPrizeInfoList.size(); i++) {
                if (Long.parseLong(mPrizeInfoList.get(i).begintime) <= nowTime &&
                        nowTime < Long.parseLong(mPrizeInfoList.get(i).endtime)) {
                    //这次是最新的任务
                    mWhichCountdownTime = i;
                    isInLuckdrawTime = true;
                    // Stores the running entry's required comment under a shared key; the waiting
                    // branch resets that value.
                    SharedPreferencesUtils.saveSharedPreferences(context, "live_draw_content_content",
                            mPrizeInfoList.get(mWhichCountdownTime).comment);
                    break;
                } else if (Long.parseLong(mPrizeInfoList.get(i).begintime) > nowTime) {//开始时间在当前时间之后
                    //这次是最新的任务
                    isInLuckdrawTime = false;
                    mWhichCountdownTime = i;
                    SharedPreferencesUtils.saveSharedPreferences(context, "live_draw_content_content", "");
                    break;
                } else if (Long.parseLong(mPrizeInfoList.get(i).endtime) <= nowTime) {//任务结束时间在当前时间之前
                    //这次任务过了不管
                }
            }

            //若直播间预设的抽奖都不生效，这里会把一系列初始化展示倒计时的状态省略
            if (mWhichCountdownTime == -1) {
                Message msg = new Message();
                msg.what = LiveActivity.MSG_LIVE_COUNTDOWN_OVER;
                mHandler.sendMessage(msg);
                return;
            }

            //任务未开始
            if (!isInLuckdrawTime) {
                Message msg = new Message();
                msg.what = LiveActivity.MSG_LIVE_WAITING_COUNTDOWN;
                mHandler.sendMessage(msg);
                mCountdownTimeEnd = Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).begintime) - nowTime;
                mHandler.removeMessages(LiveActivity.MSG_LIVE_TIMER_COUNT);
                mHandler.sendEmptyMessageDelayed(LiveActivity.MSG_LIVE_TIMER_COUNT, 1000);
                return;
            }

            //任务正在进行中
            if (isInLuckdrawTime) {
                // An entry already drawn skips the task checks and goes to status 3.
                if (mPrizeInfoList.get(mWhichCountdownTime).is_drawed == 1) {
                    Message msg = new Message();
                    msg.what = LiveActivity.MSG_LIVE_GET_COUNTDOWN;
                    mHandler.sendMessage(msg);
                } else {

                    // Cached epoch seconds of the last share and comment, defaulting to "0", which
                    // falls outside any window that begins after 0.
                    String share_time = SharedPreferencesUtils.getSharedPreferences(context,
                            "live_draw_share " + mUserId, String.valueOf(0));

                    String comment_time = SharedPreferencesUtils.getSharedPreferences(context,
                            "live_draw_content " + mUserId, String.valueOf(0));

                    LiveRoomResponse.PrizeInfoBean prizeInfoBean = mPrizeInfoList.get(mWhichCountdownTime);

                    boolean isSubscribed = false;
                    // Following counts as done if the server says followed or the cached per-user
                    // flag is non-zero; entries that do not need it pass.
                    if (prizeInfoBean.need_subscribe == 1) {
                        if (mResponse.isfollow != 1 && 0 == SharedPreferencesUtils.getSharedPreferences(context,
                                "live_draw_subscribe " + mUserId, 0)) {
                            isSubscribed = false;
                        } else {
                            isSubscribed = true;
                        }
                    } else {
                        isSubscribed = true;
                    }


                    boolean isShared = false;
                    // A share counts if the server marks it achieved or the cached time falls
                    // inside this entry's window: with window [300,400), a share at 320 passes and
                    // one at 250 does not.
                    if (prizeInfoBean.need_share == 1) {
                        if (prizeInfoBean.share_achieved == 1 ||
                                (Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).begintime) <= Long.parseLong(share_time)
                                && Long.parseLong(share_time) < Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).endtime))) {
                            isShared = true;
                        } else {
                            isShared = false;
                        }
                    } else {
                        isShared = true;
                    }


                    boolean isComment = false;
                    // The comment uses the same rule with the comment timestamp.
                    if (prizeInfoBean.need_comment == 1) {
                        if (prizeInfoBean.comment_achieved == 1 ||
                                (Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).begintime) <= Long.parseLong(comment_time)
                                && Long.parseLong(comment_time) < Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).endtime))) {
                            isComment = true;
                        } else {
                            isComment = false;
                        }
                    } else {
                        isComment = true;
                    }

                    // All three must hold for status 2 (ready to draw); otherwise status 1 keeps
                    // the tasks open.
                    if (isShared && isComment && isSubscribed) {
                        Message msg = new Message();
                        msg.what = LiveActivity.MSG_LIVE_DO_COUNTDOWN;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = LiveActivity.MSG_LIVE_DO_COUNTDOWN_TASK;
                        mHandler.sendMessage(msg);
                    }
                }

                // Running: counts down to the end, e.g. end 400 at now 350 gives 50 seconds, after
                // which the timer selects the next entry.
                mCountdownTimeEnd = Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).endtime) - nowTime;
                mHandler.removeMessages(LiveActivity.MSG_LIVE_TIMER_COUNT);
                mHandler.sendEmptyMessageDelayed(LiveActivity.MSG_LIVE_TIMER_COUNT, 1000);
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. Messages sent from
     * countLuckdrawTime are handled later, so each case reads mWhichCountdownTime as it is when
     * the message runs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LiveActivity.MSG_LIVE_WAITING_COUNTDOWN:
                    // Each status case stores the code that onClick reads and fills the panel with
                    // the current entry's names and a status label.
                    mWhichCountdownStatus = 0;
                    if (mPrizeInfoList != null && mPrizeInfoList.size() > 0) {
                        mCountdownServerConfig0.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_name);
                        mCountdownServerConfig1.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_sub_name);
                        mCountdownLocalConfig.setText(context.getResources().getString(R.string.luck_draw_waiting));
                    }
                    break;

                case LiveActivity.MSG_LIVE_DO_COUNTDOWN_TASK://任务未完成状态
                    mWhichCountdownStatus = 1;
                    if (mPrizeInfoList != null && mPrizeInfoList.size() > 0) {
                        mCountdownServerConfig0.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_name);
                        mCountdownServerConfig1.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_sub_name);
                        mCountdownLocalConfig.setText(context.getResources().getString(R.string.luck_draw_do_task));
                    }
                    break;

                case LiveActivity.MSG_LIVE_DO_COUNTDOWN://任务完成状态
                    mWhichCountdownStatus = 2;
                    if (mPrizeInfoList != null && mPrizeInfoList.size() > 0) {
                        mCountdownServerConfig0.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_name);
                        mCountdownServerConfig1.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_sub_name);
                        mCountdownLocalConfig.setText(context.getResources().getString(R.string.luck_draw_do_reward));
                    }
                    break;

                case LiveActivity.MSG_LIVE_GET_COUNTDOWN://奖品未领取
                    mWhichCountdownStatus = 3;
                    if (mPrizeInfoList != null && mPrizeInfoList.size() > 0) {
                        mCountdownServerConfig0.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_name);
                        mCountdownServerConfig1.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_sub_name);
                        mCountdownLocalConfig.setText(context.getResources().getString(R.string.luck_draw_check_reward));
                    }
                    break;

                case LiveActivity.MSG_LIVE_COUNTDOWN_OVER://所有奖品都已领取
                    mWhichCountdownStatus = 4;
                    if (mPrizeInfoList != null && mPrizeInfoList.size() > 0) {
                        // Uses the last entry, because mWhichCountdownTime is -1 when
                        // countLuckdrawTime sends this status.
                        mCountdownServerConfig0.setText(mPrizeInfoList.get(mPrizeInfoList.size() - 1).prize_show_name);
                        mCountdownServerConfig1.setText(mPrizeInfoList.get(mPrizeInfoList.size() - 1).prize_show_sub_name);
                        mCountdownLocalConfig.setText(context.getResources().getString(R.string.luck_draw_check_reward));
                    }
                    break;

                case LiveActivity.MSG_LIVE_NULL_COUNTDOWN:
                    mWhichCountdownStatus = 5;
                    // Status 5 hides the panel.
                    mCountdownLayout.setVisibility(View.GONE);
                    break;

                case LiveActivity.MSG_LIVE_TIMER_COUNT:
                    // One tick per second: it reschedules while time remains and recounts at zero,
                    // moving from waiting to running or on to the next entry. Example: with 3 left
                    // the ticks give 2, 1 and 0, and then countLuckdrawTime runs.
                    mCountdownTimeEnd--;
                    if (mCountdownTimeEnd > 0) {
                        mHandler.sendEmptyMessageDelayed(LiveActivity.MSG_LIVE_TIMER_COUNT, 1000);
                    }
                    if (mCountdownTimeEnd <= 0) {

                        if (mWhichCountdownTime < mPrizeInfoList.size()) {
                            //刷新时间
                            countLuckdrawTime();
                        } else {
                            Message msgSend = new Message();
                            msgSend.what = LiveActivity.MSG_LIVE_COUNTDOWN_OVER;
                            mHandler.sendMessage(msgSend);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 显示倒计时规则弹框
     */
    private void showLuckdrawRulePage() {
        // Confirming recounts the status through setTaskOverStatus; cancelling does nothing.
        AutoAlert autoAlert = AutoAlert.getAlert(context, R.layout.layout_live_countdown_rule, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                setTaskOverStatus();
                onCancel();
            }
        }).setMode(1).setCanceledOnTouchOutside(false);

        TextView ruleAddress = autoAlert.getDialog().findViewById(R.id.tv_countdown_rule);
        TextView countdownTitle = autoAlert.getDialog().findViewById(R.id.tv_countdown_times);
        TextView countdownPrize = autoAlert.getDialog().findViewById(R.id.tv_countdown_prize);
        TextView countdownLimit = autoAlert.getDialog().findViewById(R.id.tv_countdown_do_limit);

        RecyclerView countdownTaskRecycle = autoAlert.getDialog().findViewById(R.id.recycler_countdown_task);
        // Header texts are filled only in status 1, the state from which onClick opens this
        // dialog.
        if (mWhichCountdownStatus == 1) {
            countdownTitle.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_detail);
            countdownPrize.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_sub_detail);
            countdownLimit.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_task_copy);
        }

        countdownTaskRecycle.setLayoutManager(new LinearLayoutManager(context));
        // A new adapter is made for each dialog; later follow, comment and share callbacks restyle
        // rows through this field.
        mLuckdrawRuleAdapter = new LuckdrawRuleAdapter();
        countdownTaskRecycle.setAdapter(mLuckdrawRuleAdapter);
        mLuckdrawRuleAdapter.notifyDataSetChanged();

        // Rows are added only for tasks the entry requires, in the order follow (id 0), watch time
        // (id 1), comment (id 2), share (id 3); rows already done get the clicked label.
        List<LiveLuckdrawTaskItem> taskArray = new ArrayList<>();
        if (mPrizeInfoList.get(mWhichCountdownTime).need_subscribe == 1) {
            LiveLuckdrawTaskItem liveLuckdrawTaskItem = new LiveLuckdrawTaskItem();
            liveLuckdrawTaskItem.content = context.getResources().getString(R.string.luck_draw_task_subscribe);
            liveLuckdrawTaskItem.clickContent = context.getResources().getString(R.string.luck_draw_task_subscribe_click);
            liveLuckdrawTaskItem.id = 0;
            // Follow is done if the response or the cached per-user flag says 1.
            if (mResponse.isfollow == 1 || 1 == SharedPreferencesUtils.getSharedPreferences(context,
                    "live_draw_subscribe " + mUserId, 0)) {
                liveLuckdrawTaskItem.wasDid = true;
                liveLuckdrawTaskItem.clickContent = context.getResources().getString(R.string.luck_draw_task_subscribe_clicked);
            } else {
                liveLuckdrawTaskItem.wasDid = false;
            }
            taskArray.add(liveLuckdrawTaskItem);
        }

        // The watch-time row gets no done check here.
        if (mPrizeInfoList.get(mWhichCountdownTime).need_watch_time == 1) {
            LiveLuckdrawTaskItem liveLuckdrawTaskItem = new LiveLuckdrawTaskItem();
            liveLuckdrawTaskItem.content = context.getResources().getString(R.string.luck_draw_task_see_time);
            liveLuckdrawTaskItem.clickContent = context.getResources().getString(R.string.luck_draw_task_see_time_click);
            liveLuckdrawTaskItem.id = 1;
            taskArray.add(liveLuckdrawTaskItem);
        }

        if (mPrizeInfoList.get(mWhichCountdownTime).need_comment == 1) {
            LiveLuckdrawTaskItem liveLuckdrawTaskItem = new LiveLuckdrawTaskItem();
            String namePart = context.getResources().getString(R.string.luck_draw_task_comment);
            String commentsPart = mPrizeInfoList.get(mWhichCountdownTime).comment;
            // The row shows the label followed by the required text in Chinese quotation marks.
            liveLuckdrawTaskItem.content = namePart + "“" + commentsPart + "”";
            liveLuckdrawTaskItem.clickContent = context.getResources().getString(R.string.luck_draw_task_comment_click);
            liveLuckdrawTaskItem.id = 2;
            String time = SharedPreferencesUtils.getSharedPreferences(context,
                    "live_draw_content " + mUserId, String.valueOf(0));
            // Done if the server marks the comment achieved or the cached comment time is inside
            // this entry's window, the same rule countLuckdrawTime uses.
            if (mPrizeInfoList.get(mWhichCountdownTime).comment_achieved == 1
                    || (Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).begintime) <= Long.parseLong(time)
                    && Long.parseLong(time) < Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).endtime))) {
                liveLuckdrawTaskItem.wasDid = true;
                liveLuckdrawTaskItem.clickContent = context.getResources().getString(R.string.luck_draw_task_comment_clicked);
            } else {
                liveLuckdrawTaskItem.wasDid = false;
            }
            taskArray.add(liveLuckdrawTaskItem);
        }

        if (mPrizeInfoList.get(mWhichCountdownTime).need_share == 1) {
            LiveLuckdrawTaskItem liveLuckdrawTaskItem = new LiveLuckdrawTaskItem();
            liveLuckdrawTaskItem.content = context.getResources().getString(R.string.luck_draw_task_share);
            liveLuckdrawTaskItem.clickContent = context.getResources().getString(R.string.luck_draw_task_share_click);
            liveLuckdrawTaskItem.id = 3;
            String time = SharedPreferencesUtils.getSharedPreferences(context,
                    "live_draw_share " + mUserId, String.valueOf(0));
            // Same window rule for the share, using the cached share time.
            if (mPrizeInfoList.get(mWhichCountdownTime).share_achieved == 1
                    || (Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).begintime) <= Long.parseLong(time) &&
                    Long.parseLong(time) < Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).endtime))) {
                liveLuckdrawTaskItem.wasDid = true;
                liveLuckdrawTaskItem.clickContent = context.getResources().getString(R.string.luck_draw_task_share_clicked);
            } else {
                liveLuckdrawTaskItem.wasDid = false;
            }
            taskArray.add(liveLuckdrawTaskItem);
        }

        mLuckdrawRuleAdapter.setData(taskArray);

        // The rule link opens the entry's detail URL; the index is read when the link is tapped,
        // not when the dialog is built.
        ruleAddress.setOnClickListener(view -> GoTo.toWebShareNoActivity(context, mPrizeInfoList.get(mWhichCountdownTime).prize_detail_url));

        autoAlert.show();
    }

    public void setLuckDrawOverStatus() {
        // Marks the current entry drawn locally, so countLuckdrawTime selects status 3 without
        // another server call; mWhichCountdownTime must be a valid index.
        mPrizeInfoList.get(mWhichCountdownTime).is_drawed = 1;
        countLuckdrawTime();
    }

    public void setTaskOverStatus() {
        // Forgets the share task view and recounts the status.
        mTaskShareView = null;
        countLuckdrawTime();
    }

    /**
     * 显示领取抽奖结果弹窗
     */
    public void showLuckdrawResult(String imgUrl) {
        AutoAlert autoAlert = AutoAlert.getAlert(context,
                R.layout.layout_live_countdown_result,
                new AutoAlert.OnClick() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        onCancel();
                    }
                }).setMode(1);

        ImageView mImgLuckdrawResult = autoAlert.getDialog().findViewById(R.id.img_luck_draw_result);
        // A null or empty URL leaves the image view as the layout defines it.
        if (imgUrl != null && !imgUrl.isEmpty()) {
            BitmapCache.display(imgUrl, mImgLuckdrawResult, R.drawable.default_item);
        }
        autoAlert.show();
    }

    /**
     * 显示领取奖品的弹窗
     */
    public void showLuckdrawGet(List<LiveCountdownGetResponse.countdownInfoBean> list) {
        AutoAlert autoAlert = AutoAlert.getAlert(context,
                R.layout.layout_live_countdown_get,
                new AutoAlert.OnClick() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        onCancel();
                    }
                }).setMode(1);

        RecyclerView countdownGetRecycle = autoAlert.getDialog().findViewById(R.id.recycler_countdown_get);
        ImageView mImgLuckdrawNoGet = autoAlert.getDialog().findViewById(R.id.img_luck_draw_no_get);
        TextView mTvLuckdrawNoGet = autoAlert.getDialog().findViewById(R.id.tv_luck_draw_no_get);
        // List height: more than 2 items is capped at 200dp, otherwise 100dp per item, so 1 item
        // gives 100dp and 5 give 200dp. An empty or null list shows the empty-state image and text
        // instead.
        if (list != null && list.size() > 0) {
            countdownGetRecycle.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = countdownGetRecycle.getLayoutParams();
            if (list.size() > 2) {
                lp.height = DisplayUtils.dp2px(200f);
            } else {
                lp.height = DisplayUtils.dp2px(list.size() * 100);
            }
            countdownGetRecycle.setLayoutParams(lp);
            mImgLuckdrawNoGet.setVisibility(View.GONE);
            mTvLuckdrawNoGet.setVisibility(View.GONE);
        } else {
            countdownGetRecycle.setVisibility(View.GONE);
            mImgLuckdrawNoGet.setVisibility(View.VISIBLE);
            mTvLuckdrawNoGet.setVisibility(View.VISIBLE);
        }
        countdownGetRecycle.setLayoutManager(new LinearLayoutManager(context));
        mLuckdrawGetAdapter = new LuckdrawGetAdapter();
        countdownGetRecycle.setAdapter(mLuckdrawGetAdapter);
        mLuckdrawGetAdapter.notifyDataSetChanged();
        mLuckdrawGetAdapter.setData(list);
        autoAlert.show();
    }

    private void showLuckdrawCloseWarning() {
        final AutoAlert autoAlert = AutoAlert.getAlert(context, R.layout.layout_live_luck_draw_close,
                new AutoAlert.OnClick() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // Confirming only hides the countdown layout of this fragment; nothing is
                        // saved and the timer keeps running.
                        mCountdownLayout.setVisibility(View.GONE);
                    }
                });

        autoAlert.setContentText(R.string.luck_draw_close_open_flow)
                .setConfirmText(R.string.luck_draw_close_open_confirm)
                .show();
    }

    private void sendComment(final String text, final View view) {
        //发送评论文本消息
        final MessageContent messageContent = TextMessage.obtain(text);
        messageContent.setUserInfo(ChatroomIMLogic.getCurrentUserInfo());
        IMKitWrapper.sendChatroomMessage(context, String.valueOf(mResponse.roominfo.roomid),
                messageContent, new IMKitWrapper.SendMessageCallbackAdapter() {
                    @Override
                    public void onSuccess(io.rong.imlib.model.Message data) {
                        super.onSuccess(data);
                        // On success the comment time is cached under the key countLuckdrawTime
                        // reads. The posted LiveLuckdrawTaskEvent with id 1 then reaches this
                        // fragment's own handler, which checks the text and recounts. Finally the
                        // comment task (type 1) is reported for the current entry.
                        LiveActivity.saveLuckdrawPreference(context, String.valueOf(System.currentTimeMillis() / 1000),
                                "live_draw_content " + mUserId);

                        if (view != null) {
                            mLuckdrawRuleAdapter.setViewBackground(view);
                        }

                        //消息发送成功自动反馈
                        EventBus.getDefault().post(new LiveLuckdrawTaskEvent(1,
                                text, System.currentTimeMillis() / 1000));
                        mLiveCountdownRepository.doLiveTaskInfo(mResponse.roominfo.roomid,
                                String.valueOf(mPrizeInfoList.get(mWhichCountdownTime).id),
                                1);
                        observeLuckdrawTaskData(1, view);
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode e) {
                        super.onError(message, e);
                        // Muted and not-in-room errors get a toast; IPC_DISCONNECT is dropped
                        // silently, and any other code is only logged.
                        if (RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM == e) {
                            ToastUtils.show(R.string.live_chat_silenced);
                        } else if (RongIMClient.ErrorCode.NOT_IN_CHATROOM == e) {
                            ToastUtils.show(R.string.live_chat_not_in_chatroom);
                        } else if (RongIMClient.ErrorCode.IPC_DISCONNECT != e) {
                            SLog.d(e.toString());
                        }
                    }
                });
    }

}
