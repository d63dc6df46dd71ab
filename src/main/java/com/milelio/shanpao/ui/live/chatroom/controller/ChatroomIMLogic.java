/*
 * Keeps chat-room state in static fields shared across the process. It holds a registry from
 * message content classes to the view classes that render them, and the current user converted to
 * a Rong UserInfo. It also keeps a per-room flag for whether the welcome line was sent, and a join
 * retry counter. setCurrentUserInfo must run before generateWelcomesMessage, which otherwise
 * returns null.
 */
package com.milelio.shanpao.ui.live.chatroom.controller;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.live.chatroom.message.view.BaseMsgView;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.util.HashMap;
import java.util.Map;

public class ChatroomIMLogic {
    public static final int MAX_JOIN_CHAT_ROOM_TIMES = 5;
    private static int retryJoinChatRoomTimes = 0;

    /**
     * Registering the same message class twice replaces the earlier view class. A class that was
     * never registered looks up as null.
     */
    private static Map<Class<? extends MessageContent>, Class<? extends BaseMsgView>> mMessageAndViewMap = new HashMap<>(3);
    public static void registerMessageAndView(@NonNull Class<? extends MessageContent> messageContent, @NonNull Class<? extends BaseMsgView> msgView) {
        mMessageAndViewMap.put(messageContent, msgView);
    }
    @Nullable
    public static Class<? extends BaseMsgView> lookupMsgViewByMessage(Class<? extends MessageContent> messageContent) {
        return mMessageAndViewMap.get(messageContent);
    }


    private static UserInfo mUserInfo;

    public static void setCurrentUserInfo(cn.zendarel.component.communication.user.entity.UserInfo userInfo) {
        // The numeric user id becomes the Rong id string, so 42 gives "42". The avatar text is
        // parsed as a Uri.
        ChatroomIMLogic.mUserInfo = new UserInfo(String.valueOf(userInfo.getUser_id()), userInfo.getNick_name(), Uri.parse(userInfo.getAvatar_src()));
    }
    public static UserInfo getCurrentUserInfo() {
        return mUserInfo;
    }


    //已经发送过欢迎词的直播间
    private static ArrayMap<String, Boolean> sWelcomesSentMap = new ArrayMap<>();
    //保存用户是否已发送过欢迎词
    public static synchronized void putWelcomesSentFlag(String roomNumber, Boolean welcomesSent) {
        sWelcomesSentMap.put(roomNumber, welcomesSent);
    }
    //判断某个直播间，用户欢迎词是否已发送过
    public static synchronized boolean getWelcomesSentFlag(String roomNumber) {
        // A room with no entry, or one stored as null or false, reads as not sent.
        Boolean flag = sWelcomesSentMap.get(roomNumber);
        return null != flag && flag;
    }

    public static MessageContent generateWelcomesMessage() {
        if (null != getCurrentUserInfo()) {
            // The nickname fills the format argument of the welcome string resource. The same
            // UserInfo is attached to the message so InfoMsgView can find that name in the text
            // and make it clickable.
            String welcomStr = ShanPaoApplication.getInstance().getResources().getString(R.string.live_chat_welcomes, getCurrentUserInfo().getName());
            InformationNotificationMessage msg = InformationNotificationMessage.obtain(welcomStr);
            msg.setUserInfo(getCurrentUserInfo());
            return msg;
        }
        return null;
    }

    public static synchronized int getRetryJoinChatRoomTimes() {
        return retryJoinChatRoomTimes;
    }
    /**
     * The counter starts at 0 for the process and is only ever increased here.
     */
    public static synchronized void addOneRetryJoinChatRoomTimes() {
        retryJoinChatRoomTimes += 1;
    }
}
