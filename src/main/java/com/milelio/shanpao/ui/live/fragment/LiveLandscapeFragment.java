/*
 * Drives the live-room screen: it plays the stream, shows host details, switches between a chat
 * tab and a recommendation list, and runs a lucky-draw countdown panel, rearranging views when the
 * activity rotates. initView reads room and follow state from the inherited mResponse and binds
 * views and click listeners, while initData fills them, trims the prize list and starts the
 * countdown. countLuckdrawTime picks the active or next prize window and posts a status message to
 * mHandler, which relabels the panel, records mWhichCountdownStatus and re-runs the calculation at
 * the window boundary. Task progress comes back through EventBus events and per-user
 * shared-preference timestamps, and repository LiveData observers open the draw-result and winner
 * dialogs.
 */
package com.milelio.shanpao.ui.live.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.dynamic.request.DynamicActionRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicActionResponse;
import com.milelio.shanpao.ui.im.logic.IMKitWrapper;
import com.milelio.shanpao.ui.live.activity.LiveActivity;
import com.milelio.shanpao.ui.live.activity.LiveCountdownRepository;
import com.milelio.shanpao.ui.live.apater.LiveLandscapeAdapter;
import com.milelio.shanpao.ui.live.apater.LiveLuckdrawTaskEvent;
import com.milelio.shanpao.ui.live.apater.LiveLuckdrawTaskOkEvent;
import com.milelio.shanpao.ui.live.bean.LiveCountdownGetResponse;
import com.milelio.shanpao.ui.live.bean.LiveCountdownResponse;
import com.milelio.shanpao.ui.live.bean.LiveLuckdrawTaskResponse;
import com.milelio.shanpao.ui.live.bean.LiveRoomResponse;
import com.milelio.shanpao.ui.live.chatroom.InputPanelFragment;
import com.milelio.shanpao.ui.live.chatroom.LiveChatroomFragment;
import com.milelio.shanpao.ui.live.chatroom.controller.ChatroomIMLogic;
import com.milelio.shanpao.ui.live.utils.ShareLiveUtils;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class LiveLandscapeFragment extends LiveBaseFragment {

    /**
     * Static, so every instance of this fragment reads the same value: true selects the portrait
     * arrangement and false the landscape one. onClick sets it when an orientation button is
     * pressed, and onConfigurationChanged and the tap handlers branch on it rather than on the new
     * Configuration.
     */
    public static boolean stretch_flag = true;

    private RoundImageView riv_avatar;
    private RelativeLayout rl_live_basic, rl_live_landscape;
    private LinearLayout ll_live;
    private RoundImageView live_riv_avatar;
    private TextView tv_flag, live_tv_flag;
    private ImageView iv_landspace, live_landscape;
    private TextView tv_name, live_tv_name;
    private TextView tv_chat, tv_recommend;
    private View view_chat, view_recommend;
    private ListView listView;
    private ImageView iv_close, live_iv_close, iv_attention, live_iv_isFollow, iv_share, live_iv_share;
    private LinearLayout ll_content_layout;
    private FrameLayout fl_chat, fl_chat_input_panel;
    private LiveRoomResponse.RoominfoBean roominfo;
    private int count;
    private FrameLayout fl_chat_landscape;
    /**
     * isChatChecked is true while the chat tab is selected and decides whether the portrait input
     * panel returns after rotating back to portrait; isChat mirrors the last show_chat_list value
     * received over EventBus.
     */
    private boolean isChatChecked, isChat;
    private RelativeLayout rlyt_control_header;
    /**
     * Local follow flag, 0 meaning not followed; seeded from mResponse.isfollow in initView,
     * changed only after a successful setAttention, and used to pick both the follow action and
     * the landscape follow icon.
     */
    private int isFollowed;
    private View mCountdownLayout, mCountdownServerLayout;

    //直播倒计时
    private ImageView mCountdownClose;
    private TextView mCountdownServerConfig0, mCountdownServerConfig1, mCountdownLocalConfig;
    /**
     * mWhichCountdownTime indexes the current or upcoming prize in mPrizeInfoList and is -1 when
     * no prize qualifies; mWhichCountdownStatus holds the value 0 to 5 set by the last status
     * message handled in mHandler (waiting, tasks, may draw, drawn, all over, none) and stays -1
     * until the first one arrives.
     */
    private int mWhichCountdownTime = -1, mWhichCountdownStatus = -1;
    private List<LiveRoomResponse.PrizeInfoBean> mPrizeInfoList;
    /**
     * Seconds left until the next window boundary, computed by countLuckdrawTime and reset to 0
     * when the timer message fires.
     */
    private long mCountdownTimeEnd;
    private LiveCountdownRepository mLiveCountdownRepository;
    private LuckdrawRuleAdapter mLuckdrawRuleAdapter;
    private LuckdrawGetAdapter mLuckdrawGetAdapter;
    private View mTaskShareView;
    /**
     * Read once when the fragment is constructed; appended to every lucky-draw and chat-switch
     * preference key so each user's task records stay separate.
     */
    private String mUserId = String.valueOf(UserInfo.get().getUser_id());
    //聊天室显示开关
    private ImageView mChatSwitch;
    /**
     * Whether the chat message list is shown; defaults to true and is restored per user from
     * preferences in initData.
     */
    private boolean mIsChatListShowTip = true;

    /**
     * Processes the countdown status messages posted by countLuckdrawTime; the no-argument Handler
     * is bound to the looper of the thread that constructs the fragment, so the label updates run
     * on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Statuses 0 to 3 each show the prize at mWhichCountdownTime and differ only in
                // the action text; countLuckdrawTime posts them only after it has set a valid
                // index.
                case LiveActivity.MSG_LIVE_WAITING_COUNTDOWN://未开始
                    mWhichCountdownStatus = 0;
                    if (mPrizeInfoList != null && mPrizeInfoList.size() > 0) {
                        mCountdownServerConfig0.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_name);
                        mCountdownServerConfig1.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_sub_name);
                        mCountdownLocalConfig.setText(context.getResources().getString(R.string.luck_draw_waiting));
                    }
                    break;
                case LiveActivity.MSG_LIVE_DO_COUNTDOWN_TASK://任务中
                    mWhichCountdownStatus = 1;
                    if (mPrizeInfoList != null && mPrizeInfoList.size() > 0) {
                        mCountdownServerConfig0.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_name);
                        mCountdownServerConfig1.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_sub_name);
                        mCountdownLocalConfig.setText(context.getResources().getString(R.string.luck_draw_do_task));
                    }
                    break;
                case LiveActivity.MSG_LIVE_DO_COUNTDOWN://任务已完成，可抽奖
                    mWhichCountdownStatus = 2;
                    if (mPrizeInfoList != null && mPrizeInfoList.size() > 0) {
                        mCountdownServerConfig0.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_name);
                        mCountdownServerConfig1.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_sub_name);
                        mCountdownLocalConfig.setText(context.getResources().getString(R.string.luck_draw_do_reward));
                    }
                    break;
                case LiveActivity.MSG_LIVE_GET_COUNTDOWN:// 已开奖
                    mWhichCountdownStatus = 3;
                    if (mPrizeInfoList != null && mPrizeInfoList.size() > 0) {
                        mCountdownServerConfig0.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_name);
                        mCountdownServerConfig1.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_show_sub_name);
                        mCountdownLocalConfig.setText(context.getResources().getString(R.string.luck_draw_check_reward));
                    }
                    break;
                // Every window has closed, so the last prize in the list is shown;
                // countLuckdrawTime posts this status with the index at -1.
                case LiveActivity.MSG_LIVE_COUNTDOWN_OVER://全部结束
                    mWhichCountdownStatus = 4;
                    if (mPrizeInfoList != null && mPrizeInfoList.size() > 0) {
                        mCountdownServerConfig0.setText(mPrizeInfoList.get(mPrizeInfoList.size() - 1).prize_show_name);
                        mCountdownServerConfig1.setText(mPrizeInfoList.get(mPrizeInfoList.size() - 1).prize_show_sub_name);
                        mCountdownLocalConfig.setText(context.getResources().getString(R.string.luck_draw_check_reward));
                    }
                    break;
                case LiveActivity.MSG_LIVE_NULL_COUNTDOWN://没有抽奖
                    mWhichCountdownStatus = 5;
                    mCountdownLayout.setVisibility(View.GONE);
                    break;
                // Fires at a window's begin or end time as scheduled by countLuckdrawTime; it
                // clears the remaining time and recomputes the status from the current clock,
                // falling back to the over status when the index is not below the list size.
                case LiveActivity.MSG_LIVE_TIMER_COUNT:
                    mCountdownTimeEnd = 0;
                    if (mWhichCountdownTime < mPrizeInfoList.size()) {
                        countLuckdrawTime();
                    } else {
                        Message msgReset = new Message();
                        msgReset.what = LiveActivity.MSG_LIVE_COUNTDOWN_OVER;
                        mHandler.sendMessage(msgReset);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //判断显示哪个抽奖状态
    private void countLuckdrawTime() {

        // Resets the index, then scans mPrizeInfoList in list order for the first prize whose
        // [begintime, endtime) window contains the current epoch second, or failing that the first
        // prize that has not begun. For windows [100,200) and [300,400): at 150 index 0 is active,
        // at 250 index 0 is skipped and index 1 is chosen as waiting, and at 450 nothing matches
        // so the over status is posted.
        mWhichCountdownTime = -1;
        boolean isInLuckdrawTime = false;//当前是否在抽奖时间区间
        long nowTime = System.currentTimeMillis() / 1000;
        if (mPrizeInfoList != null && mPrizeInfoList.size() > 0) {

            //计算现在时间是否在抽奖时间区间
            for (int i = 0; i < mPrizeInfoList.size(); i++) {
                if (Long.parseLong(mPrizeInfoList.get(i).begintime) <= nowTime
                        && nowTime < Long.parseLong(mPrizeInfoList.get(i).endtime)) {
                    mWhichCountdownTime = i;
                    isInLuckdrawTime = true;
                    // While a window is active its required comment text is stored under this key;
                    // choosing an upcoming window clears it to an empty string.
                    SharedPreferencesUtils.saveSharedPreferences(context, "live_draw_content_content", mPrizeInfoList.get(mWhichCountdownTime).comment);
                    break;
                } else if (!(Long.parseLong(mPrizeInfoList.get(i).begintime) <= nowTime)) {
                    isInLuckdrawTime = false;
                    mWhichCountdownTime = i;
                    SharedPreferencesUtils.saveSharedPreferences(context, "live_draw_content_content", "");
                    break;
                }
            }

            // No window is active or upcoming, so every prize has ended.
            if (mWhichCountdownTime == -1) {
                Message msg = new Message();
                msg.what = LiveActivity.MSG_LIVE_COUNTDOWN_OVER;
                mHandler.sendMessage(msg);
                return;
            }

            //判断用户状态
            if (!isInLuckdrawTime) {//现在时间早于开始时间
                Message msg = new Message();
                msg.what = LiveActivity.MSG_LIVE_WAITING_COUNTDOWN;
                mHandler.sendMessage(msg);
                //到开始时间后重新计算状态（秒转毫秒）
                mCountdownTimeEnd = Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).begintime) - nowTime;
                mHandler.sendEmptyMessageDelayed(LiveActivity.MSG_LIVE_TIMER_COUNT, mCountdownTimeEnd * 1000);
                return;
            } else if (isInLuckdrawTime) {
                // A prize the server already marks as drawn skips the task checks and goes
                // straight to the drawn status.
                if (mPrizeInfoList.get(mWhichCountdownTime).is_drawed == 1) {//已开奖
                    Message msg = new Message();
                    msg.what = LiveActivity.MSG_LIVE_GET_COUNTDOWN;
                    mHandler.sendMessage(msg);
                } else {//未开奖
                    //是否有缓存的判断
                    String share_time = SharedPreferencesUtils.getSharedPreferences(context, "live_draw_share " + mUserId, String.valueOf(0));
                    String comment_time = SharedPreferencesUtils.getSharedPreferences(context, "live_draw_content " + mUserId, String.valueOf(0));

                    //判断显示完成任务状态还是做任务状态
                    boolean isSubscribed = false;
                    // Subscription counts when the response says the host is followed or the
                    // cached subscribe value is non-zero; a prize that does not require it passes
                    // automatically, and the share and comment checks below use the same pattern.
                    if (mPrizeInfoList.get(mWhichCountdownTime).need_subscribe == 1) {
                        if (mResponse.isfollow == 1 || SharedPreferencesUtils.getSharedPreferences(context, "live_draw_subscribe " + mUserId, 0) != 0) {
                            isSubscribed = true;
                        }
                    } else {
                        isSubscribed = true;
                    }

                    boolean isShared = false;
                    if (mPrizeInfoList.get(mWhichCountdownTime).need_share == 1) {
                        // A share counts when the server reports it achieved or the cached share
                        // time falls inside the current window, so a share from an earlier window
                        // does not carry over: for window [1000,2000) a share at 1500 passes and
                        // one at 900 does not.
                        if (mPrizeInfoList.get(mWhichCountdownTime).share_achieved == 1
                                || (Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).begintime) <= Long.parseLong(share_time)
                                && Long.parseLong(share_time) < Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).endtime))) {
                            isShared = true;
                        }
                    } else {
                        isShared = true;
                    }

                    boolean isComment = false;
                    if (mPrizeInfoList.get(mWhichCountdownTime).need_comment == 1) {
                        // Same rule for the comment task, using the cached comment time.
                        if (mPrizeInfoList.get(mWhichCountdownTime).comment_achieved == 1
                                || (Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).begintime) <= Long.parseLong(comment_time)
                                && Long.parseLong(comment_time) < Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).endtime))) {
                            isComment = true;
                        }
                    } else {
                        isComment = true;
                    }

                    // Only when every required task is met does the panel offer the draw;
                    // otherwise it asks the user to finish the tasks.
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
                //到结束时间后重新计算状态（秒转毫秒）
                mCountdownTimeEnd = Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).endtime) - nowTime;
                mHandler.sendEmptyMessageDelayed(LiveActivity.MSG_LIVE_TIMER_COUNT, mCountdownTimeEnd * 1000);
                return;
            }
        } else {
            // A null or empty prize list hides the countdown panel.
            Message msg = new Message();
            msg.what = LiveActivity.MSG_LIVE_NULL_COUNTDOWN;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_landscape;
    }

    /**
     * 竖屏关注状态图片显示。
     */
    private void setLiveIsAttention() {
        // Sets only the portrait follow icon; the landscape icon is updated in setAttention and
        // onConfigurationChanged. Does nothing without a room response.
        if (mResponse != null) {
            if (mResponse.isfollow == 0) {
                iv_attention.setImageResource(R.drawable.live_landspace_subscribe);
                iv_attention.setVisibility(View.VISIBLE);
            } else {
                iv_attention.setImageResource(R.drawable.live_landspace_subscribed);
                iv_attention.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initData() {

        setLiveIsAttention();

        // Playback of the room's stream URL starts as soon as the data is bound.
        mVideoView.setUp(mResponse.roominfo.livestreamurl, 0, new boolean[]{true, true, true, true, true});
        mVideoView.autoStartPlay();
        tv_name.setText(mResponse.livehostInfo.nickname);
        live_tv_name.setText(mResponse.livehostInfo.nickname);
        tv_flag.setText(mResponse.livehostInfo.getCall());
        live_tv_flag.setText(mResponse.livehostInfo.getCall());
        DisplayUtil.displayHead(mResponse.livehostInfo.avatar_addr, riv_avatar);
        DisplayUtil.displayHead(mResponse.livehostInfo.avatar_addr, live_riv_avatar);
        // With no recommendations the recommend tab is hidden, leaving chat as the only tab.
        if (mResponse.recommendinfo.size() == 0) {
            tv_recommend.setVisibility(View.GONE);
        }
        // Each recommendation row hands its link, parsed as a Uri, to UriParser together with the
        // hosting activity.
        final LiveLandscapeAdapter adapter = new LiveLandscapeAdapter(getContext(), mResponse.recommendinfo);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final LiveRoomResponse.RecommendinfoBean item = (LiveRoomResponse.RecommendinfoBean) adapter.getItem(position);
                UriParser.parseUri(getActivity(), Uri.parse(item.link));
            }
        });

        // Colours the chat tab as selected, matching the tv_chat click performed in initView.
        tv_recommend.setTextColor(getResources().getColor(R.color.skin_text_primary));
        tv_chat.setTextColor(getResources().getColor(R.color.skin_high_light));

        // Restores the per-user chat list switch, shown by default, and sets the matching icon.
        mIsChatListShowTip = SharedPreferencesUtils.getSharedPreferences(context, "live_user_login_message_display " + mUserId, true);
        if (mIsChatListShowTip) {
            mChatSwitch.setBackgroundResource(R.drawable.live_open_comment);
        } else {
            mChatSwitch.setBackgroundResource(R.drawable.live_close_comment);
        }

        //倒计时部分初始化，去掉开始时间不早于结束时间的抽奖
        mPrizeInfoList = mResponse.prizeinfo;
        // mPrizeInfoList, assigned just above, is the same list object as mResponse.prizeinfo, so
        // removals also change the response. The index advances only when nothing is removed,
        // because remove shifts the next prize into position i: for windows [5,5) and [1,9) the
        // first is dropped and the second, now at 0, is checked next.
        int i = 0;
        while (i < mPrizeInfoList.size()) {
            if (Integer.valueOf(mPrizeInfoList.get(i).begintime) >= Integer.valueOf(mPrizeInfoList.get(i).endtime)) {
                mPrizeInfoList.remove(i);
                continue;
            }
            i++;
        }
        // The repository is fetched before the observers are attached because they read its view
        // model; register here pairs with unregister in onDestroy.
        mLiveCountdownRepository = SPRepository.get(LiveCountdownRepository.class);
        countLuckdrawTime();
        mLiveCountdownRepository.register();//注册监听
        observeCountdownLiveData();//监听抽奖结果
        observeCountdownGetLiveData();//监听用户获奖列表
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach can run again for the same instance, and greenrobot EventBus rejects a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Tracks the chat-list switch value, including the events this fragment posts itself from
     * mChatSwitch; values that are not Boolean are ignored.
     */
    public void onEventMainThread(LiveChatroomFragment.Event event) {
        if (event == null)
            return;
        if ("show_chat_list".equals(event.getKey()) && event.getValue() instanceof Boolean) {
            isChat = (boolean) event.getValue();
        }
    }

    /**
     * Handles a task button pressed in the rule dialog: 0 follows the host, 1 sends the required
     * comment into the chatroom, 2 opens the share dialog. event.view is the pressed button; for
     * sharing it is kept so the later share result can restyle it.
     */
    public void onEventMainThread(LiveLuckdrawTaskOkEvent event) {
        if (event == null) {
            return;
        }

        switch (event.event_id) {
            case 0://关注
                setAttention(1, event.view);
                break;
            case 1://发评论
                // Sends only when a prize is selected and it requires a comment; the text is that
                // prize's own comment.
                if (mWhichCountdownTime != -1 && mPrizeInfoList.get(mWhichCountdownTime).need_comment == 1) {
                    sendComment(mPrizeInfoList.get(mWhichCountdownTime).comment, event.view);
                }
                break;
            case 2://分享
                // Sharing from the task dialog uses the same room share details as the share
                // buttons in onClick.
                ShareLiveUtils.getLiveDialog(getContext(), roominfo.share_title, roominfo.share_description, roominfo.share_url, roominfo.share_img_src);
                mTaskShareView = event.view;
                break;
            default:
                break;
        }

    }

    /**
     * Handles task results: 0 is posted by setAttention with "0" or "1", 1 by sendComment with the
     * sent text, 2 when a share completes. Each records the outcome and recomputes the countdown
     * status only if the selected prize needs that task.
     */
    public void onEventMainThread(LiveLuckdrawTaskEvent event) {
        if (event == null) {
            return;
        }

        switch (event.event_id) {
            case 0:
                // Integer.valueOf parses the posted text, so event_content has to be numeric for
                // this case.
                mResponse.isfollow = Integer.valueOf(event.event_content);
                SharedPreferencesUtils.saveSharedPreferences(context, "live_draw_subscribe " + mUserId, Integer.valueOf(event.event_content).intValue());
                if (mWhichCountdownTime != -1 && mPrizeInfoList.get(mWhichCountdownTime).need_subscribe == 1) {
                    countLuckdrawTime();
                }
                break;
            case 1:
                if (mWhichCountdownTime != -1 && mPrizeInfoList.get(mWhichCountdownTime).need_comment == 1) {
                    // A comment counts only if its text equals the prize's required comment
                    // exactly.
                    if (mPrizeInfoList.get(mWhichCountdownTime).comment.equals(event.event_content)) {
                        LiveActivity.saveLuckdrawPreference(context, String.valueOf(System.currentTimeMillis() / 1000), "live_draw_content " + mUserId);
                        countLuckdrawTime();
                    }
                }
                break;
            case 2:
                if (mWhichCountdownTime != -1 && mPrizeInfoList.get(mWhichCountdownTime).need_share == 1) {

                    // Records the share time in epoch seconds for the window check, whether or not
                    // the share began in the task dialog.
                    LiveActivity.saveLuckdrawPreference(context, String.valueOf(System.currentTimeMillis() / 1000), "live_draw_share " + mUserId);
                    countLuckdrawTime();
                    // mTaskShareView is set only when the share began from the rule dialog; then
                    // that button is restyled and task 2 is reported to the server for the
                    // selected prize. setTaskOverStatus clears it when the dialog is confirmed.
                    if (mTaskShareView != null) {
                        mLuckdrawRuleAdapter.setViewBackground(mTaskShareView);
                        observeLuckdrawTaskData(2, null);//观测分享任务完成
                        mLiveCountdownRepository.doLiveTaskInfo(mResponse.roominfo.roomid, String.valueOf(mPrizeInfoList.get(mWhichCountdownTime).id), 2);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering mirrors the registration in onAttach so a detached fragment stops
        // receiving events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shows the landscape chat input in fl_chat_input_panel. The child fragment is looked up by
     * tag and reused, so the bundle only reaches a newly created instance; orientation value 1 is
     * passed here, while the portrait panel gets 3 through showInputPanel. The login-message flag
     * is true unless user_show equals 2.
     */
    private void showLandscapeInputPanel(View view, String roomId) {
        View vPlaceholderLeft = view.findViewById(R.id.v_placeholder_left);
        View vPlaceholderRight = view.findViewById(R.id.v_placeholder_right);
        if (vPlaceholderLeft != null) {
            vPlaceholderLeft.setVisibility(View.VISIBLE);
        }
        if (vPlaceholderRight != null) {
            vPlaceholderRight.setVisibility(View.VISIBLE);
        }
        FragmentManager manager = getChildFragmentManager();
        InputPanelFragment inputPanelFragment = (InputPanelFragment) manager.findFragmentByTag("InputPanelFragment");
        //把消息会话界面需要的参数维护在这里
        Bundle bundle = new Bundle();
        bundle.putInt("chatroom_orientation", 1);
        bundle.putString("chatroom_id", roomId);
        bundle.putBoolean("chatroom_user_login_show", roominfo.user_show != 2);
        FragmentTransaction transaction = manager.beginTransaction();
        // The transaction is never placed on the back stack, so Back does not revert the panel.
        transaction.disallowAddToBackStack();
        if (inputPanelFragment == null) {
            inputPanelFragment = InputPanelFragment.getInstance(bundle);
        }
        if (!inputPanelFragment.isAdded()) {
            transaction.add(R.id.fl_chat_input_panel, inputPanelFragment, "InputPanelFragment");
        }
        // show runs even for an already added panel, undoing an earlier hide from
        // hideLandscapeInputPanel.
        transaction.show(inputPanelFragment);
        transaction.commit();
    }

    /**
     * 隐藏聊天输入框
     *
     * @param view
     */
    private void hideLandscapeInputPanel(View view) {
        // Hides the placeholders and the tagged input panel; when no panel has been added yet only
        // the placeholders change.
        View vPlaceholderLeft = view.findViewById(R.id.v_placeholder_left);
        View vPlaceholderRight = view.findViewById(R.id.v_placeholder_right);
        if (vPlaceholderLeft != null) {
            vPlaceholderLeft.setVisibility(View.GONE);
        }
        if (vPlaceholderRight != null) {
            vPlaceholderRight.setVisibility(View.GONE);
        }
        FragmentManager manager = getChildFragmentManager();
        InputPanelFragment inputPanelFragment = (InputPanelFragment) manager.findFragmentByTag("InputPanelFragment");
        if (null == inputPanelFragment) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(inputPanelFragment);
        transaction.commit();
    }

    @Override
    protected void initView() {
        // roominfo and isFollowed are copied from mResponse here, so mResponse must already be
        // set; onClick, the share handlers and the follow toggle rely on these copies.
        roominfo = mResponse.roominfo;
        isFollowed = mResponse.isfollow;
        tv_live_name = layout_view.findViewById(R.id.tv_live_name);
        i_tv_live_name = layout_view.findViewById(R.id.i_tv_live_name);
        iv_close = layout_view.findViewById(R.id.iv_close);
        live_iv_close = layout_view.findViewById(R.id.live_iv_close);
        iv_share = layout_view.findViewById(R.id.iv_share);
        live_iv_share = layout_view.findViewById(R.id.live_iv_share);
        listView = layout_view.findViewById(R.id.listView);
        riv_avatar = layout_view.findViewById(R.id.riv_avatar);
        live_riv_avatar = layout_view.findViewById(R.id.live_riv_avatar);
        tv_flag = layout_view.findViewById(R.id.tv_flag);
        live_tv_flag = layout_view.findViewById(R.id.live_tv_flag);
        tv_name = layout_view.findViewById(R.id.tv_name);
        live_tv_name = layout_view.findViewById(R.id.live_tv_name);
        tv_chat = layout_view.findViewById(R.id.tv_chat);
        tv_recommend = layout_view.findViewById(R.id.tv_recommend);
        view_recommend = layout_view.findViewById(R.id.view_recommend);
        view_chat = layout_view.findViewById(R.id.view_chat);
        tv_recommend = layout_view.findViewById(R.id.tv_recommend);
        iv_attention = layout_view.findViewById(R.id.iv_attention);
        live_iv_isFollow = layout_view.findViewById(R.id.live_iv_isFollow);
        rl_live_basic = layout_view.findViewById(R.id.rl_live_basic);
        rlyt_control_header = layout_view.findViewById(R.id.rlyt_control_header);
        rl_live_landscape = (RelativeLayout) layout_view.findViewById(R.id.rl_live_landscape);
        ll_live = (LinearLayout) layout_view.findViewById(R.id.ll_live);
        ll_content_layout = (LinearLayout) layout_view.findViewById(R.id.ll_content_layout);
        fl_chat_input_panel = (FrameLayout) layout_view.findViewById(R.id.fl_chat_input_panel);
        fl_chat = layout_view.findViewById(R.id.fl_chat);
        mVideoView = layout_view.findViewById(R.id.mgvideo_view);
        iv_landspace = layout_view.findViewById(R.id.iv_landspace);
        live_landscape = layout_view.findViewById(R.id.live_landscape);
        tv_live_peopleNum = layout_view.findViewById(R.id.tv_live_peopleNum);
        live_peopleNum = layout_view.findViewById(R.id.live_peopleNum);
        tv_live_time = layout_view.findViewById(R.id.tv_live_time);
        live_time = layout_view.findViewById(R.id.live_time);

        //直播倒计时部分
        mCountdownLayout = layout_view.findViewById(R.id.layout_landscape_countdown);
        mCountdownServerLayout = layout_view.findViewById(R.id.ll_luck_draw_countdown);
        mCountdownClose = layout_view.findViewById(R.id.live_countdown_close);
        mCountdownServerConfig0 = layout_view.findViewById(R.id.tv_countdown_server_config0);
        mCountdownServerConfig1 = layout_view.findViewById(R.id.tv_countdown_server_config1);
        mCountdownLocalConfig = layout_view.findViewById(R.id.tv_countdown_local_config);
        // The countdown close button, the local action line and the prize summary all route to
        // onClick, where the last two share one case.
        mCountdownClose.setOnClickListener(this);
        layout_view.findViewById(R.id.ll_countdown_local_config).setOnClickListener(this);
        mCountdownServerLayout.setOnClickListener(this);

        mChatSwitch = layout_view.findViewById(R.id.img_chat_list_landscape);
        mChatSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the switch, broadcasts the new value over EventBus for the chat list,
                // shows a toast, swaps the icon and saves the value per user so initData can
                // restore it.
                mIsChatListShowTip = !mIsChatListShowTip;
                EventBus.getDefault().post(new LiveChatroomFragment.Event("show_chat_list", mIsChatListShowTip));
                ToastUtils.show(mIsChatListShowTip ? R.string.live_chat_list_open : R.string.live_chat_list_close);

                if (mIsChatListShowTip) {
                    mChatSwitch.setBackgroundResource(R.drawable.live_open_comment);
                } else {
                    mChatSwitch.setBackgroundResource(R.drawable.live_close_comment);
                }
                SharedPreferencesUtils.saveSharedPreferences(context, "live_user_login_message_display " + mUserId, mIsChatListShowTip);
            }
        });

        iv_attention.setOnClickListener(this);
        live_iv_isFollow.setOnClickListener(this);
        rl_live_landscape.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        live_iv_close.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        tv_recommend.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        live_iv_share.setOnClickListener(this);
        iv_landspace.setOnClickListener(this);
        live_landscape.setOnClickListener(this);
        rlyt_control_header.setOnClickListener(this);
        tv_chat.setVisibility(View.VISIBLE);
        // performClick runs the tv_chat branch of onClick, so the chat tab starts selected with
        // both chat panels and the portrait input shown.
        tv_chat.performClick();
        mVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the height is forced only on the first
                // layout pass. Integer division truncates before scaling: a width of 1080 gives
                // 1080 / 16 = 67, times 9 = 603, not 607.5.
                mVideoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = mVideoView.getWidth() / 16 * 9;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                mVideoView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Sends follow (status 1) or unfollow (status 0) for the room host. Only an action result of 0
     * changes state: both follow icons swap, isFollowed updates, and a LiveLuckdrawTaskEvent with
     * id 0 is posted so this fragment's handler updates mResponse, the cached subscribe value and
     * the countdown status. A non-null view comes from the rule dialog and is marked done after a
     * follow.
     */
    private void setAttention(int status, TextView view) {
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
                // A null response is ignored, leaving the icons and isFollowed unchanged.
                if (response == null) {
                    return;
                }
                if (response.getActionResult() == 0 && status == 0) {
                    isFollowed = status;
                    iv_attention.setImageResource(R.drawable.live_landspace_subscribe);
                    iv_attention.setVisibility(View.VISIBLE);
                    live_iv_isFollow.setImageResource(R.drawable.live_landspace_subscribe);
                    live_iv_isFollow.setVisibility(View.VISIBLE);
                    ToastUtils.showCenterShortToast(getContext(), R.string.live_subscription_dismiss);
                    EventBus.getDefault().post(new LiveLuckdrawTaskEvent(0, String.valueOf(0), System.currentTimeMillis() / 1000));
                } else if (response.getActionResult() == 0 && status == 1) {
                    isFollowed = status;
                    iv_attention.setImageResource(R.drawable.live_landspace_subscribed);
                    iv_attention.setVisibility(View.VISIBLE);
                    live_iv_isFollow.setImageResource(R.drawable.live_landspace_subscribed);
                    live_iv_isFollow.setVisibility(View.VISIBLE);
                    ToastUtils.showCenterShortToast(getContext(), R.string.live_subscription_success);
                    EventBus.getDefault().post(new LiveLuckdrawTaskEvent(0, String.valueOf(1), System.currentTimeMillis() / 1000));
                    //点完关注，更新任务列表中的关注项
                    if (view != null) {
                        mLuckdrawRuleAdapter.setViewBackground(view);
                        view.setText(context.getResources().getString(R.string.luck_draw_task_subscribe_clicked));
                    }
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(getContext(), code);
            }
        });
    }

    /**
     * 设置显示还是隐藏
     *
     * @param view
     * @param state
     */
    private void setViewShowState(View view, int state) {
        // Null views are skipped, so a view that findViewById did not find in the layout is simply
        // left out.
        if (view != null) {
            view.setVisibility(state);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with register in initData.
        mLiveCountdownRepository.unregister();//销毁监听
        // Drops the pending message 6 with the fragment; initData runs once and the retained
        // layout_view keeps the countdown views.
        if (null != mHandler) {
            //销毁倒计时消息
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // layout_view is kept across view recreation, and a View can have only one parent, so it
        // is removed from its old container here; adding it again while still attached would
        // throw.
        if (layout_view != null && layout_view.getParent() != null) {
            if (layout_view.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout_view.getParent()).removeView(layout_view);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait branch: leave immersive mode, give the video a fixed 202.5 dp height, show the
        // portrait controls, hide the header, rebuild the portrait chat panel by hiding and
        // re-showing it, remove the landscape input, and bring back the portrait input only if the
        // chat tab is selected.
        if (stretch_flag) {
            CommonUtils.exitImmersiveMode(getActivity());
            // At density 2.0 this is 202.5 * 2 + 0.5 = 405.5, truncated to 405 px.
            setLiveLandscape(dip2px(getContext(), 202.5f));
            setLiveVisibility(View.VISIBLE);
            setViewShowState(rlyt_control_header, View.GONE);
            hideChatPanel("LiveChatroomFragment");
            showChatPanel(String.valueOf(mResponse.roominfo.roomid), "LiveChatroomFragment", 3);
            hideLandscapeInputPanel(layout_view);
            if (isChatChecked) {
                setViewShowState(fl_chat_input_panel, View.VISIBLE);
                showInputPanel(String.valueOf(mResponse.roominfo.roomid), 3);
            }
        } else {
            // Landscape branch: immersive full-height video with the portrait controls hidden, the
            // header shown, the follow icon matching isFollowed, and the landscape chat and input
            // panels rebuilt.
            CommonUtils.enterImmersiveMode(getActivity());
            setLiveLandscape(RelativeLayout.LayoutParams.MATCH_PARENT);
            setLiveVisibility(View.GONE);
            setViewShowState(rlyt_control_header, View.VISIBLE);
            if (isFollowed == 0) {
                live_iv_isFollow.setImageResource(R.drawable.live_landspace_subscribe);
            } else {
                live_iv_isFollow.setImageResource(R.drawable.live_landspace_subscribed);
            }
            hideChatPanel("LiveChatroomFragment_Landscape");
            showChatPanel(String.valueOf(mResponse.roominfo.roomid), "LiveChatroomFragment_Landscape", 1);
            hideLandscapeInputPanel(layout_view);
            showLandscapeInputPanel(layout_view, String.valueOf(mResponse.roominfo.roomid));
        }
    }

    /**
     * 设置竖屏显示
     *
     * @param state
     */
    private void setLiveVisibility(int state) {
        setViewShowState(ll_live, state);
        setViewShowState(iv_landspace, state);
        setViewShowState(iv_close, state);
        setViewShowState(iv_share, state);
        setViewShowState(tv_live_name, state);
    }

    /**
     * 设置横屏显示
     *
     * @param state
     */
    private void setLiveAcrossVisibility(int state) {
        setViewShowState(live_landscape, state);
        setViewShowState(live_iv_share, state);
        setViewShowState(live_iv_close, state);
        setViewShowState(ll_content_layout, state);
        setViewShowState(fl_chat_input_panel, state);
        setViewShowState(i_tv_live_name, state);
        setViewShowState(mChatSwitch, state);
    }

    private void setLiveLandscape(int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        lp.height = height;
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mVideoView.setLayoutParams(lp);
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates: at density 3, 202.5
     * dp gives 607.5 + 0.5 = 608 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_chat_landscape:
                // Only in landscape does tapping this area toggle the landscape controls.
                if (!stretch_flag) {
                    if (live_landscape.getVisibility() == View.VISIBLE) {
                        setLiveAcrossVisibility(View.GONE);
                    } else {
                        setLiveAcrossVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.live_landscape:
                if (getActivity() != null) {
                    // The orientation request comes first; the flag set next is what
                    // onConfigurationChanged reads to choose the layout.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                stretch_flag = true;
                break;
            case R.id.iv_landspace:
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                stretch_flag = false;
                break;
            case R.id.live_iv_close:
            case R.id.iv_close:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.live_countdown_close:
                showLuckdrawCloseWarning();
                break;
            case R.id.ll_countdown_local_config:
            case R.id.ll_luck_draw_countdown:
                // The panel's action depends on the last status: 1 opens the task rule dialog, 2
                // asks the server to draw for the selected prize, 3 and 4 fetch the winner list.
                // Replies arrive through the LiveData observers attached in initData, which close
                // the progress dialog. Statuses 0 and 5 do nothing.
                switch (mWhichCountdownStatus) {
                    case 1:
                        showLuckdrawRulePage();
                        break;
                    case 2:
                        mLiveCountdownRepository.getLiveCountdownInfo(mResponse.roominfo.roomid, String.valueOf(mPrizeInfoList.get(mWhichCountdownTime).id));
                        showProgressDialog(getContext(), true);
                        break;
                    case 3:
                        mLiveCountdownRepository.getLiveCountdownGetInfo(mResponse.roominfo.roomid);
                        showProgressDialog(getContext(), true);
                        break;
                    case 4:
                        mLiveCountdownRepository.getLiveCountdownGetInfo(mResponse.roominfo.roomid);
                        showProgressDialog(getContext(), true);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.iv_attention:
            case R.id.live_iv_isFollow:
                // Toggles the follow state from isFollowed; the view is null because no dialog
                // button is involved.
                if (isFollowed == 0) {
                    setAttention(1, null);
                } else {
                    setAttention(0, null);
                }
                break;
            case R.id.tv_chat:
                // Selecting chat shows the chat frame, both tagged chat panels and the portrait
                // input, and sets isChatChecked for use after rotation.
                tv_recommend.setTextColor(getResources().getColor(R.color.skin_text_primary));
                tv_chat.setTextColor(getResources().getColor(R.color.skin_high_light));
                listView.setVisibility(View.GONE);
                fl_chat.setVisibility(View.VISIBLE);
                view_chat.setVisibility(View.VISIBLE);
                view_recommend.setVisibility(View.GONE);
                showChatPanel(String.valueOf(mResponse.roominfo.roomid), "LiveChatroomFragment", 3);
                showChatPanel(String.valueOf(mResponse.roominfo.roomid), "LiveChatroomFragment_Landscape", 1);
                showInputPanel(String.valueOf(mResponse.roominfo.roomid), 3);
                isChatChecked = true;
                break;
            case R.id.tv_recommend:
                // Selecting recommendations hides only the portrait chat panel and the input, then
                // shows the list.
                tv_recommend.setTextColor(getResources().getColor(R.color.skin_high_light));
                tv_chat.setTextColor(getResources().getColor(R.color.skin_text_primary));
                view_chat.setVisibility(View.GONE);
                view_recommend.setVisibility(View.VISIBLE);
                fl_chat.setVisibility(View.GONE);
                hideChatPanel("LiveChatroomFragment");
                hideInputPanel();
                isChatChecked = false;
                listView.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_share:
            case R.id.live_iv_share:
                ShareLiveUtils.getLiveDialog(getContext(), roominfo.share_title, roominfo.share_description, roominfo.share_url, roominfo.share_img_src);
                break;
            case R.id.rl_live_landscape:
            case R.id.rlyt_control_header:
                // Tapping the video area toggles the controls of the current orientation, reading
                // iv_close or live_landscape visibility as the current state.
                if (stretch_flag) {
                    if (iv_close.getVisibility() == View.VISIBLE) {
                        setLiveVisibility(View.GONE);
                    } else {
                        setLiveVisibility(View.VISIBLE);
                    }
                } else {
                    if (live_landscape.getVisibility() == View.VISIBLE) {
                        setLiveAcrossVisibility(View.GONE);
                    } else {
                        setLiveAcrossVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * 倒计时获取用户领取奖品列表事件
     */
    private void observeCountdownGetLiveData() {
        // Each winner-list reply closes the progress dialog and opens the winner dialog with the
        // reply's list.
        NetworkLiveData<SPResponse<LiveCountdownGetResponse>> spLiveRoomCountdownGetLiveData = mLiveCountdownRepository.getmLiveRoomViewModel().getObservableLiveCountdownGetData();
        spLiveRoomCountdownGetLiveData.observe(this, liveRoomCountdownGetResponse -> {
            closeProgressDialog();
            showLuckdrawGet(liveRoomCountdownGetResponse.data.list);
        });
    }

    /**
     * 获取参与结果事件
     */
    private void observeCountdownLiveData() {
        NetworkLiveData<SPResponse<LiveCountdownResponse>> spLiveRoomCountdownLiveData = mLiveCountdownRepository.getmLiveRoomViewModel().getObservableLiveCountdownData();
        // Each draw reply closes the progress dialog, marks the selected prize drawn so the
        // recompute moves to the drawn status, then shows the result image.
        spLiveRoomCountdownLiveData.observe(this, liveRoomCountdownResponse -> {
            closeProgressDialog();
            setLuckDrawOverStatus();
            showLuckdrawResult(liveRoomCountdownResponse.data.imgUrl);
        });
    }

    /**
     * 任务点击事件
     *
     * @param task_state
     * @param view
     */
    private void observeLuckdrawTaskData(int task_state, View view) {
        // Attached after comment and share tasks are reported; each task reply closes the progress
        // dialog.
        NetworkLiveData<SPResponse<LiveLuckdrawTaskResponse>> spLiveRoomCountdownLiveData = mLiveCountdownRepository.getmLiveRoomViewModel().getObservableLiveLuckdrawTaskData();
        spLiveRoomCountdownLiveData.observe(this, liveLuckdrawTaskResponse -> {
            closeProgressDialog();
        });
    }

    /**
     * Asks for confirmation before hiding the countdown panel; cancelling leaves it visible.
     */
    private void showLuckdrawCloseWarning() {
        AutoAlert.getAlert(context, R.layout.layout_live_luck_draw_close, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                mCountdownLayout.setVisibility(View.GONE);
            }
        })
                .setContentText(R.string.luck_draw_close_open_flow)
                .setConfirmText(R.string.luck_draw_close_open_confirm)
                .show();
    }

    /**
     * Builds the task dialog for the selected prize. Rows are added in a fixed order, subscribe,
     * watch time, comment, share, with ids 0 to 3, and only for tasks the prize requires. wasDid
     * and the clicked label mark tasks already met from server flags and cached timestamps.
     * Confirming calls setTaskOverStatus, which recomputes the status.
     */
    private void showLuckdrawRulePage() {
        AutoAlert autoAlert = AutoAlert.getAlert(context, R.layout.layout_live_countdown_rule, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                setTaskOverStatus();
                onCancel();
            }
        }).setMode(1).setCanceledOnTouchOutside(false);//避免触碰外部关闭弹窗
        TextView ruleAddress = autoAlert.getDialog().findViewById(R.id.tv_countdown_rule);
        TextView countdownTitle = autoAlert.getDialog().findViewById(R.id.tv_countdown_times);
        TextView countdownPrize = autoAlert.getDialog().findViewById(R.id.tv_countdown_prize);
        TextView countdownLimit = autoAlert.getDialog().findViewById(R.id.tv_countdown_do_limit);
        RecyclerView countdownTaskRecycle = autoAlert.getDialog().findViewById(R.id.recycler_countdown_task);

        // onClick opens this dialog only in status 1, so on that path the prize texts are always
        // filled.
        if (mWhichCountdownStatus == 1) {
            countdownTitle.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_detail);
            countdownPrize.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_sub_detail);
            countdownLimit.setText(mPrizeInfoList.get(mWhichCountdownTime).prize_task_copy);
        }

        countdownTaskRecycle.setLayoutManager(new LinearLayoutManager(context));
        mLuckdrawRuleAdapter = new LuckdrawRuleAdapter();
        countdownTaskRecycle.setAdapter(mLuckdrawRuleAdapter);
        mLuckdrawRuleAdapter.notifyDataSetChanged();
        List<LiveLuckdrawTaskItem> taskArray = new ArrayList<>();

        if (mPrizeInfoList.get(mWhichCountdownTime).need_subscribe == 1) {
            LiveLuckdrawTaskItem liveLuckdrawTaskItem = new LiveLuckdrawTaskItem();
            liveLuckdrawTaskItem.content = context.getResources().getString(R.string.luck_draw_task_subscribe);
            liveLuckdrawTaskItem.clickContent = context.getResources().getString(R.string.luck_draw_task_subscribe_click);
            liveLuckdrawTaskItem.id = 0;
            if (mResponse.isfollow == 1 || 1 == SharedPreferencesUtils.getSharedPreferences(context, "live_draw_subscribe " + mUserId, 0)) {
                liveLuckdrawTaskItem.wasDid = true;
                liveLuckdrawTaskItem.clickContent = context.getResources().getString(R.string.luck_draw_task_subscribe_clicked);
            } else {
                liveLuckdrawTaskItem.wasDid = false;
            }

            taskArray.add(liveLuckdrawTaskItem);
        }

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
            // The required comment is wrapped in full-width quotation marks after the label.
            liveLuckdrawTaskItem.content = namePart + "“" + commentsPart + "”";
            liveLuckdrawTaskItem.clickContent = context.getResources().getString(R.string.luck_draw_task_comment_click);
            liveLuckdrawTaskItem.id = 2;

            // Same completion rule as countLuckdrawTime: server flag, or a cached comment time
            // inside the current window; the share row below does the same with the share time.
            String time = SharedPreferencesUtils.getSharedPreferences(context, "live_draw_content " + mUserId, String.valueOf(0));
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
            String time = SharedPreferencesUtils.getSharedPreferences(context, "live_draw_share " + mUserId, String.valueOf(0));
            if (mPrizeInfoList.get(mWhichCountdownTime).share_achieved == 1
                    || (Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).begintime) <= Long.parseLong(time)
                    && Long.parseLong(time) < Long.parseLong(mPrizeInfoList.get(mWhichCountdownTime).endtime))) {
                liveLuckdrawTaskItem.wasDid = true;
                liveLuckdrawTaskItem.clickContent = context.getResources().getString(R.string.luck_draw_task_share_clicked);
            } else {
                liveLuckdrawTaskItem.wasDid = false;
            }
            taskArray.add(liveLuckdrawTaskItem);
        }

        mLuckdrawRuleAdapter.setData(taskArray);
        // The rule link opens the detail URL of whichever prize is selected at click time.
        ruleAddress.setOnClickListener(v -> {
            GoTo.toWebShareNoActivity(context, mPrizeInfoList.get(mWhichCountdownTime).prize_detail_url);
        });
        autoAlert.show();
    }

    /**
     * Called from the draw reply: marks the selected prize drawn locally so the recompute reports
     * the drawn status while its window lasts, without refetching the room.
     */
    public void setLuckDrawOverStatus() {
        mPrizeInfoList.get(mWhichCountdownTime).is_drawed = 1;
        countLuckdrawTime();
    }

    /**
     * Clears the pending share button and recomputes, so confirming the rule dialog reflects tasks
     * completed while it was open.
     */
    public void setTaskOverStatus() {
        mTaskShareView = null;
        countLuckdrawTime();
    }

    /**
     * 显示抽奖结果
     *
     * @param imgUrl
     */
    public void showLuckdrawResult(String imgUrl) {
        // The result image loads only for a non-empty URL, with default_item as placeholder;
        // otherwise the layout's own image stays.
        AutoAlert autoAlert = AutoAlert.getAlert(context, R.layout.layout_live_countdown_result, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                onCancel();
            }
        }).setMode(1);
        ImageView mImgLuckdrawResult = autoAlert.getDialog().findViewById(R.id.img_luck_draw_result);

        if (imgUrl != null && !imgUrl.isEmpty()) {
            BitmapCache.display(imgUrl, mImgLuckdrawResult, R.drawable.default_item);
        }

        autoAlert.show();
    }


    /**
     * 显示获奖信息列表
     *
     * @param list
     */
    public void showLuckdrawGet(List<LiveCountdownGetResponse.countdownInfoBean> list) {
        AutoAlert autoAlert = AutoAlert.getAlert(context, R.layout.layout_live_countdown_get, new AutoAlert.OnClick() {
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

        // With winners, the list height grows 100 dp per row up to 200 dp: one winner gives 100
        // dp, two or more give 200 dp, so longer lists scroll. A null or empty list shows the
        // empty-state image and text instead.
        if (list != null && list.size() > 0) {
            countdownGetRecycle.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = countdownGetRecycle.getLayoutParams();
            if (list.size() > 2) {
                lp.height = DisplayUtils.dp2px(200);
            } else {
                lp.height = DisplayUtils.dp2px(100 * list.size());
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


    /**
     * 发评论
     *
     * @param text
     * @param view
     */
    private void sendComment(String text, View view) {
        // Sends the prize comment as a text message to the room's chatroom as the current user. On
        // success it records the send time per user, marks the dialog button, posts
        // LiveLuckdrawTaskEvent id 1 so the handler checks the text and recomputes, and reports
        // task 1 to the server.
        MessageContent messageContent = TextMessage.obtain(text);
        messageContent.setUserInfo(ChatroomIMLogic.getCurrentUserInfo());
        IMKitWrapper.sendChatroomMessage(context, String.valueOf(mResponse.roominfo.roomid), messageContent, new IMKitWrapper.SendMessageCallbackAdapter() {
            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                super.onSuccess(message);
                LiveActivity.saveLuckdrawPreference(context, String.valueOf(System.currentTimeMillis() / 1000), "live_draw_content " + mUserId);
                if (view != null) {
                    mLuckdrawRuleAdapter.setViewBackground(view);
                }
                EventBus.getDefault().post(new LiveLuckdrawTaskEvent(1, text, System.currentTimeMillis() / 1000));
                mLiveCountdownRepository.doLiveTaskInfo(mResponse.roominfo.roomid, String.valueOf(mPrizeInfoList.get(mWhichCountdownTime).id), 1);//完成任务了，通知服务器
                observeLuckdrawTaskData(1, view);//观测评论任务完成
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                super.onError(message, errorCode);
                // Muted and not-in-room errors get specific toasts; an IPC disconnect stays silent
                // and every other code is only logged.
                if (RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM == errorCode) {
                    ToastUtils.show(R.string.live_chat_silenced);
                } else if (RongIMClient.ErrorCode.NOT_IN_CHATROOM == errorCode) {
                    ToastUtils.show(R.string.live_chat_not_in_chatroom);
                } else if (RongIMClient.ErrorCode.IPC_DISCONNECT != errorCode) {
                    SLog.d(errorCode.toString());
                }
            }
        });
    }
}
