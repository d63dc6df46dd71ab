/*
 * Runs the chat panel of a live stream: it reads the room id, orientation, host id and
 * welcome-banner flag from its arguments, inflates the list and banner, joins the room through
 * IMKitWrapper, and adds receive and send listeners. Those listeners post each matching message to
 * the UI thread, where LiveChatroomAdapter lists it. Information notifications are not listed;
 * they go through sendMessage into a queue that mHandler plays as a slide-in, hold and fade-out
 * banner. EventBus registration lasts from onAttach to onDetach. onDestroy quits the room, removes
 * both listeners, resets the welcome-sent flag and drops pending banner steps.
 */
package com.milelio.shanpao.ui.live.chatroom;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.ui.im.logic.IMKitWrapper;
import com.milelio.shanpao.ui.live.chatroom.controller.ChatroomIMLogic;
import com.milelio.shanpao.ui.live.chatroom.message.view.InfoMsgView;
import com.milelio.shanpao.ui.live.chatroom.message.view.TextMsgView;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LiveChatroomFragment extends BaseFragment {
    public static final String TAG = "LiveChatroomFragment";
    public static final String TAG_LANDSCAPE = "LiveChatroomFragment_Landscape";
    public static final String TAG_PORTRAIT = "LiveChatroomFragment_PORTRAIT";
    private String chatroomId;
    private int chatLivehost;

    /**
     * Taken from the arguments; when false, the banner view is hidden, sendMessage ignores every
     * text, and no welcome message is sent after joining.
     */
    boolean mLoginServerShow;
    /**
     * Only element 0 is ever shown, and MSG_OVER_WELCOME clears the whole list, so texts queued
     * while a banner cycle runs are removed with it and never shown.
     */
    private List<String> mLoginMsgList = new ArrayList<>();
    /**
     * True from the first queued text until MSG_OVER_WELCOME, so only one banner cycle runs at a
     * time.
     */
    private boolean mIsHandleMsg = false;
    private View ipInputPanelView;
    /**
     * The first cycle shows the local welcome string built from the user's nickname instead of the
     * queued text; later cycles show the queued text.
     */
    private boolean mFirstDisplayLogin = true;
    /**
     * Set in onDestroy and read by the asynchronous join callbacks, so a join that finishes or
     * retries after destruction leaves the room or stops.
     */
    private boolean mDestroyed = false;

    /**
     * The three steps chain through mHandler: LOGIN starts the slide-in and schedules CLOSE, CLOSE
     * fades out and schedules OVER, and OVER resets the queue.
     */
    public static final int MSG_LOGIN_WELCOME = 0;
    public static final int MSG_CLOSE_WELCOME = 1;
    public static final int MSG_OVER_WELCOME = 2;

    /**
     * A Handler built without a Looper uses the Looper of the thread that constructs the fragment;
     * every banner view change runs on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOGIN_WELCOME:
                    if (mLoginMsgList == null || mLoginMsgList.isEmpty()) {
                        break;
                    }
                    if (mFirstDisplayLogin) {
                        mFirstDisplayLogin = false;
                        mLoginTxtView.setText(ShanPaoApplication.getInstance().getResources().getString(R.string.live_chat_welcomes,
                                UserInfo.get().getNick_name()));
                    } else {
                        mLoginTxtView.setText(mLoginMsgList.get(0));
                    }
                    mLoginTxtView.setPadding(DisplayUtils.dp2px(7), 0, DisplayUtils.dp2px(7), 0);
                    // Slides the banner from one parent width to the left to its laid-out
                    // position.
                    Animation animation_Translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                            0, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                    animation_Translate.setDuration(500L);
                    animation_Translate.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator));
                    mLoginTxtView.startAnimation(animation_Translate);

                    Message closeWelcomeMsg = new Message();
                    closeWelcomeMsg.what = MSG_CLOSE_WELCOME;
                    // Timeline: the slide-in ends at 500 ms, the banner rests until 1500 ms, the
                    // fade runs until 2000 ms, and OVER then fires 500 ms after CLOSE.
                    mHandler.sendMessageDelayed(closeWelcomeMsg, 1500);
                    break;
                case MSG_CLOSE_WELCOME: {
                    AlphaAnimation mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
                    mHideAnimation.setDuration(500L);
                    // Fill-after keeps the banner transparent once faded, until the next slide-in
                    // replaces the animation.
                    mHideAnimation.setFillAfter(true);
                    mLoginTxtView.setAnimation(mHideAnimation);
                    mLoginTxtView.startAnimation(mHideAnimation);

                    Message overWelcomeMsg = new Message();
                    overWelcomeMsg.what = MSG_OVER_WELCOME;
                    mHandler.sendMessageDelayed(overWelcomeMsg, 500);
                    break;
                }
                // Clearing the flag lets the next sendMessage call start a new cycle.
                case MSG_OVER_WELCOME:
                    mLoginMsgList.clear();
                    mIsHandleMsg = false;
                    break;
            }
        }
    };

    /**
     * Queues a banner text. The text is dropped unless the server flag is set and the layout is
     * enlarged portrait or the local preference is on; for example, landscape with the preference
     * off returns at once.
     */
    private void sendMessage(String text) {
        if (!mLoginServerShow || (chatroomOrientation != CHATROOM_ORIENTATION_PORTRAIT_BIG && !mLoginLocalShow)) {
            return;
        }
        if (mLoginMsgList == null) {
            mLoginMsgList = new ArrayList<>();
        }
        mLoginMsgList.add(text);
        // Only the text that finds no cycle running posts MSG_LOGIN_WELCOME; later texts just join
        // the list.
        if (!mIsHandleMsg) {
            Message msg = new Message();
            msg.what = MSG_LOGIN_WELCOME;
            mHandler.sendMessage(msg);
            mIsHandleMsg = true;
        }
    }

    ChatroomMessageReceivedListener receivedListener;
    ChatroomMessageSendListener sendListener;

    /**
     * Callers pass the CHATROOM_* argument keys in the bundle; they are read back in onCreateView.
     */
    public static LiveChatroomFragment getInstance(Bundle bundle) {
        LiveChatroomFragment fragment = new LiveChatroomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static final String CHATROOM_ID = "chatroom_id";
    public static final String CHATROOM_ORIENTATION = "chatroom_orientation";
    public static final String CHATROOM_LIVEHOST = "chatroom_livehost";
    public static final String CHATROOM_USER_LOGIN_SHOW = "chatroom_user_login_show";
    /**
     * Values for the orientation argument and for changeChatRoomOrientation.
     */
    public static final int CHATROOM_ORIENTATION_LANDSCAPE = 1;// 横屏
    public static final int CHATROOM_ORIENTATION_PORTRAIT = 2;// 竖屏
    public static final int CHATROOM_ORIENTATION_PORTRAIT_BIG = 3;// 放大竖屏
    private int chatroomOrientation;

    private ListView lvChatList;
    private RelativeLayout rlChatBg;
    private boolean mLoginLocalShow;
    private TextView mLoginTxtView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check avoids registering twice when the fragment is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread by EventBus. A show-chat-list event with a Boolean value sets
     * the list visibility and also updates mLoginLocalShow, which gates the banner. Any other key,
     * or a non-Boolean value, is ignored.
     */
    public void onEventMainThread(Event event) {
        if (event != null) {
            if (LiveChatroomFragment.Event.KEY_SHOW_CHAT_LIST.equals(event.key)) {
                if (lvChatList != null && event.value instanceof Boolean) {
                    lvChatList.setVisibility(((Boolean) event.value) ? View.VISIBLE : View.INVISIBLE);
                    mLoginLocalShow = (Boolean) event.value;
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Payload posted on EventBus to this fragment; only KEY_SHOW_CHAT_LIST with a Boolean value
     * has an effect.
     */
    public static class Event {
        public static final String KEY_SHOW_CHAT_LIST = "show_chat_list";

        private String key;
        private Object value;

        public Event(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initView reads mLoginServerShow set by receiveArgs, initData needs
        // lvChatList from initView, and changeChatRoomOrientation needs both the views and the
        // adapter.
        layout_view = inflater.inflate(R.layout.fragment_live_chatroom, container, false);
        receiveArgs(getArguments());
        initView();
        initData();
        bindListener();
        changeChatRoomOrientation(chatroomOrientation);
        return layout_view;
    }

    private void receiveArgs(Bundle bundle) {
        if (bundle != null) {
            // Orientation defaults to landscape when the key is absent. With a null bundle it
            // stays 0, which matches no case in changeChatRoomOrientation.
            chatroomOrientation = bundle.getInt(CHATROOM_ORIENTATION, CHATROOM_ORIENTATION_LANDSCAPE);
            chatroomId = bundle.getString(CHATROOM_ID);
            chatLivehost = bundle.getInt(CHATROOM_LIVEHOST);
            mLoginServerShow = bundle.getBoolean(CHATROOM_USER_LOGIN_SHOW);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Enlarged portrait is kept only when it was the argument value. Any configuration other
        // than portrait maps to landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (chatroomOrientation == CHATROOM_ORIENTATION_PORTRAIT_BIG) {
                changeChatRoomOrientation(CHATROOM_ORIENTATION_PORTRAIT_BIG);
            } else {
                changeChatRoomOrientation(CHATROOM_ORIENTATION_PORTRAIT);
            }
        } else {
            changeChatRoomOrientation(CHATROOM_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * The parameter shadows the field, so the field keeps its argument value. Landscape and
     * portrait show the list on a transparent background only when mLoginLocalShow is set, and
     * otherwise remove it. Enlarged portrait always shows it, with skin colours.
     */
    public void changeChatRoomOrientation(int chatroomOrientation) {
        switch (chatroomOrientation) {
            case CHATROOM_ORIENTATION_LANDSCAPE: {
                if (mLoginLocalShow) {
                    lvChatList.setVisibility(View.VISIBLE);
                    lvChatList.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    ipInputPanelView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

                    // In landscape the list jumps to its newest entry, at index count − 1.
                    if (liveChatroomAdapter != null && liveChatroomAdapter.getCount() > 0) {
                        lvChatList.setSelection(liveChatroomAdapter.getCount() - 1);
                    }
                } else {
                    lvChatList.setVisibility(View.GONE);
                }
            }
            break;
            case CHATROOM_ORIENTATION_PORTRAIT: {
                if (mLoginLocalShow) {
                    lvChatList.setVisibility(View.VISIBLE);
                    lvChatList.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    ipInputPanelView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                } else {
                    lvChatList.setVisibility(View.GONE);
                }
            }
            break;
            case CHATROOM_ORIENTATION_PORTRAIT_BIG: {
                lvChatList.setVisibility(View.VISIBLE);
                lvChatList.setBackgroundColor(ContextCompat.getColor(context, R.color.skin_content_background));
                ipInputPanelView.setBackgroundColor(ContextCompat.getColor(context, R.color.skin_content_foreground));
            }

            break;
        }

        if (liveChatroomAdapter != null) {
            liveChatroomAdapter.setChatroomOrientation(chatroomOrientation);
        }

        // Lays the container out again after the visibility and colour changes.
        rlChatBg.requestLayout();
    }

    @Override
    protected void initView() {
        lvChatList = (ListView) layout_view.findViewById(R.id.lv_chat_list);
        ipInputPanelView = layout_view.findViewById(R.id.ip_input_panel_view);

        rlChatBg = (RelativeLayout) layout_view.findViewById(R.id.rl_chat_bg);
        mLoginTxtView = (TextView) layout_view.findViewById(R.id.tv_login_welcome);

        // The preference key is per user and defaults to true when it has never been stored.
        mLoginLocalShow = SharedPreferencesUtils.getSharedPreferences(context, "live_user_login_message_display " + UserInfo.get().getUser_id(), true);
        // With the server flag off, the banner view is removed and sendMessage returns early as
        // well.
        if (!mLoginServerShow) {
            mLoginTxtView.setVisibility(View.GONE);
        }
    }

    private LiveChatroomAdapter liveChatroomAdapter;

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The IM SDK is initialised and connected here, if needed, before the join at the end of
        // this method.
        ChatroomIMLogic.setCurrentUserInfo(UserInfo.get());
        if (!IMKitWrapper.isImInitialized()) {
            IMKitWrapper.initIMSdk(getContext());
        }

        if (IMKitWrapper.isDisconnected()) {
            IMKitWrapper.connectIMServer(context);
        }

        liveChatroomAdapter = new LiveChatroomAdapter();
        lvChatList.setAdapter(liveChatroomAdapter);
        liveChatroomAdapter.setHostId(chatLivehost);

        // Maps text and information-notification content to the views the adapter inflates for
        // them.
        ChatroomIMLogic.registerMessageAndView(TextMessage.class, TextMsgView.class);
        ChatroomIMLogic.registerMessageAndView(InformationNotificationMessage.class, InfoMsgView.class);

        receivedListener = new ChatroomMessageReceivedListener(liveChatroomAdapter, chatroomId);
        sendListener = new ChatroomMessageSendListener(lvChatList, liveChatroomAdapter, chatroomId);

        // Joins with a default message count of 0 and no outer callback.
        joinChatroom(context, chatroomId, 0, null);
    }

    /**
     * 加入聊天
     *
     * @param context
     * @param chatroomId
     * @param defMessageCount
     * @param callback
     */
    final void joinChatroom(Context context, final String chatroomId, final int defMessageCount, final RongIMClient.OperationCallback callback) {
        // Joins through IMKitWrapper. On success it adds the listeners and sends the welcome once
        // per room. On failure it retries with a growing delay.
        IMKitWrapper.joinChatroom(context, chatroomId, defMessageCount, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // If the fragment was destroyed while the join was pending, it leaves the room at
                // once and adds no listeners.
                if (mDestroyed) {
                    IMKitWrapper.quitChatroom(context, chatroomId, null);
                    return;
                }
                IMKitWrapper.addReceiveMessageListener(receivedListener);
                IMKitWrapper.addSendMessageListener(sendListener);
                // The flag is per room and is reset in onDestroy, so the welcome broadcast goes
                // out once for each stay in the room.
                if (!ChatroomIMLogic.getWelcomesSentFlag(chatroomId)) {
                    if (mLoginServerShow) {
                        ChatroomIMLogic.putWelcomesSentFlag(chatroomId, true);
                        IMKitWrapper.sendChatroomMessage(context, chatroomId, ChatroomIMLogic.generateWelcomesMessage(), null);
                    }
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Delay equals the current retry count in seconds: counts 0 to 4 give delays of 0,
                // 1000, 2000, 3000 and 4000 ms, and each run bumps the count. Once it reaches 5,
                // failures are no longer retried, and this method never resets the count.
                if (ChatroomIMLogic.getRetryJoinChatRoomTimes() < 5) {
                    SPExecutor.get().runOnUiThreadDelayed(() -> {
                        if (mDestroyed) {
                            return;
                        }
                        joinChatroom(context, chatroomId, defMessageCount, null);
                        ChatroomIMLogic.addOneRetryJoinChatRoomTimes();
                    }, ChatroomIMLogic.getRetryJoinChatRoomTimes() * 1000L);
                }
            }
        });
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set first so that pending join callbacks and retries see the fragment as gone.
        mDestroyed = true;
        //聊天室离开
        IMKitWrapper.quitChatroom(context, chatroomId, null);
        IMKitWrapper.removeReceiveMessageListener(receivedListener);
        IMKitWrapper.removeSendMessageListener(sendListener);
        // Resetting the flag lets the welcome be sent again the next time this room is joined.
        ChatroomIMLogic.putWelcomesSentFlag(chatroomId, false);

        if (mHandler != null) {
            // Drops queued banner steps so that none of them touches the views after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Routes incoming messages for this room: notifications go to the banner, and all other
     * content is appended to the list.
     */
    public class ChatroomMessageReceivedListener implements IMKitWrapper.OnReceiveMessageListener {
        private static final int TEMPORARY_STORAGE_NUMBER = 3;
        private LiveChatroomAdapter liveChatroomAdapter;
        private LinkedList<io.rong.imlib.model.Message> tempList;
        private String targetId;

        public ChatroomMessageReceivedListener(LiveChatroomAdapter adapter, String targetId) {
            liveChatroomAdapter = adapter;
            this.targetId = targetId;
        }

        /**
         * 判别消息的目标 id 及类型归属该 Listener
         *
         * @param message 消息实体.
         * @return true - 消息的目标 id 及类型符合
         */
        @Override
        public boolean onType(io.rong.imlib.model.Message message) {
            // Accepts only chatroom-type messages whose target is this room's id.
            return targetId.equals(message.getTargetId()) && Conversation.ConversationType.CHATROOM == message.getConversationType();
        }

        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int left) {
            // The listener may be called off the UI thread, so adapter and banner updates are
            // posted to it.
            SPExecutor.get().runOnUiThread(() -> {
                if (message.getContent() instanceof InformationNotificationMessage) {
                    sendMessage(((InformationNotificationMessage) message.getContent()).getMessage());
                } else {
                    liveChatroomAdapter.addMessage(message.getContent());
                    liveChatroomAdapter.notifyDataSetChanged();
                }
            });

            return true;
        }
    }

    /**
     * Handles the outcome of messages sent to this room. Successful ones are shown the same way as
     * received ones, and the list also scrolls to the end.
     */
    public class ChatroomMessageSendListener implements IMKitWrapper.OnSendMessageListener {
        private ListView lvChatList;
        private LiveChatroomAdapter liveChatroomAdapter;
        private String targetId;

        public ChatroomMessageSendListener(ListView lvChatList, LiveChatroomAdapter liveChatroomAdapter, String targetId) {
            this.lvChatList = lvChatList;
            this.liveChatroomAdapter = liveChatroomAdapter;
            this.targetId = targetId;
        }

        /**
         * 判别消息的目标 id 及类型归属该 Listener
         *
         * @param message 消息实体.
         * @return true - 消息的目标 id 及类型符合
         */
        @Override
        public boolean onType(io.rong.imlib.model.Message message) {
            return targetId.equals(message.getTargetId()) && Conversation.ConversationType.CHATROOM == message.getConversationType();
        }

        @Override
        public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
            // Passes each outgoing message through unchanged.
            return message;
        }

        @Override
        public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
            // A null error code means the send succeeded.
            if (sentMessageErrorCode == null) {
                SPExecutor.get().runOnUiThread(() -> {
                    if (message.getContent() instanceof InformationNotificationMessage) {
                        sendMessage(((InformationNotificationMessage) message.getContent()).getMessage());
                    } else {
                        liveChatroomAdapter.addMessage(message.getContent());
                        liveChatroomAdapter.notifyDataSetChanged();
                        lvChatList.setSelection(liveChatroomAdapter.getCount() - 1);
                    }
                });
            } else if (message.getSentStatus() == io.rong.imlib.model.Message.SentStatus.FAILED
                    && sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
                ToastUtils.showInThread(R.string.live_chat_not_in_chatroom);
            }
            return false;
        }
    }
}
