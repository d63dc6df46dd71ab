package com.milelio.shanpao.ui.im.logic;

import android.app.Application;
import android.content.Context;

import com.milelio.shanpao.core.initialize.InitializeUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 融云 IM 的封装：消息收发监听的分发（RIMLogic 收到/发出消息时回调）、发送消息、聊天室
 */
public class IMKitWrapper {

    private static final List<OnReceiveMessageListener> receiveMessageListeners = new CopyOnWriteArrayList<>();
    private static final List<OnSendMessageListener> sendMessageListeners = new CopyOnWriteArrayList<>();

    /**
     * 接收消息监听，onType 判别消息是否归属该监听
     */
    public interface OnReceiveMessageListener {
        boolean onType(Message message);

        boolean onReceived(Message message, int left);
    }

    /**
     * 发送消息监听，onType 判别消息是否归属该监听
     */
    public interface OnSendMessageListener {
        boolean onType(Message message);

        Message onSend(Message message);

        boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode);
    }

    /**
     * 发送消息回调，按需覆写
     */
    public static class SendMessageCallbackAdapter implements IRongCallback.ISendMessageCallback {
        @Override
        public void onAttached(Message message) {
        }

        @Override
        public void onSuccess(Message message) {
        }

        @Override
        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        }
    }

    public static List<OnReceiveMessageListener> getReceiveMessageListeners() {
        return receiveMessageListeners;
    }

    public static List<OnSendMessageListener> getSendMessageListeners() {
        return sendMessageListeners;
    }

    public static void addReceiveMessageListener(OnReceiveMessageListener listener) {
        if (listener != null) {
            receiveMessageListeners.add(listener);
        }
    }

    public static void removeReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListeners.remove(listener);
    }

    public static void addSendMessageListener(OnSendMessageListener listener) {
        if (listener != null) {
            sendMessageListeners.add(listener);
        }
    }

    public static void removeSendMessageListener(OnSendMessageListener listener) {
        sendMessageListeners.remove(listener);
    }

    public static boolean isImInitialized() {
        return InitializeUtils.isInitIMRongSdk;
    }

    public static void initIMSdk(Context context) {
        InitializeUtils.initRongIM((Application) context.getApplicationContext());
    }

    public static boolean isDisconnected() {
        return RongIM.getInstance().getCurrentConnectionStatus()
                != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    public static boolean connectIMServer(Context context) {
        return RIMLogic.get((Application) context.getApplicationContext()).connectRimServer(null);
    }

    public static void sendMessage(Context context, Message message, SendMessageCallbackAdapter callback) {
        RongIMClient.getInstance().sendMessage(message, null, null, callback);
    }

    public static void sendChatroomMessage(Context context, String chatroomId, MessageContent content,
                                           SendMessageCallbackAdapter callback) {
        sendMessage(context, Message.obtain(chatroomId, Conversation.ConversationType.CHATROOM, content), callback);
    }

    public static void joinChatroom(Context context, String chatroomId, int defMessageCount,
                                    RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().joinChatRoom(chatroomId, defMessageCount, callback);
    }

    public static void quitChatroom(Context context, String chatroomId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().quitChatRoom(chatroomId, callback);
    }
}
