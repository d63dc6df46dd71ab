// Stand-in for the RongCloud IM client library (io.rong.imlib, IMKit 2.x API): IM service, never connected here.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The IM client. No IM server is reachable here: every request answers its callback on the main
 * thread with {@link ErrorCode#IPC_DISCONNECT}, and the connection status stays UNCONNECTED.
 */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ConnectionStatusListener sConnectionStatusListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    public void disconnect() {
    }

    static void fail(final Callback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(ErrorCode.IPC_DISCONNECT);
            }
        });
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(-1, ErrorCode.IPC_DISCONNECT);
            }
        });
    }

    /** Same as the six-argument form; resultCallback (the stored message) is never called since nothing is stored. */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback,
                            ResultCallback<Message> resultCallback) {
        sendMessage(type, targetId, content, pushContent, pushData, callback);
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (callback == null) {
            return;
        }
        message.setSentStatus(Message.SentStatus.FAILED);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(message, ErrorCode.IPC_DISCONNECT);
            }
        });
    }

    /** Uploads the image, then sends it; with no server the message fails like any other send. */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, final SendImageMessageCallback callback) {
        if (callback == null) {
            return;
        }
        final Message message = Message.obtain(targetId, type, content);
        message.setSentStatus(Message.SentStatus.FAILED);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(message, ErrorCode.IPC_DISCONNECT);
            }
        });
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        fail(callback);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        fail(callback);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        fail(callback);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        fail(callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        fail(callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        fail(callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        fail(callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        fail(callback);
    }

    public void deleteMessages(int[] messageIds) {
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        fail(callback);
    }

    public void quitGroup(String groupId, OperationCallback callback) {
        fail(callback);
    }

    public void quitDiscussion(String discussionId, OperationCallback callback) {
        fail(callback);
    }

    public void createDiscussion(String name, List<String> userIdList, CreateDiscussionCallback callback) {
        fail(callback);
    }

    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        fail(callback);
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        fail(callback);
    }

    /** Base of every callback: how a request reports its failure. */
    public abstract static class Callback {
        abstract void onFail(ErrorCode errorCode);
    }

    public abstract static class OperationCallback extends Callback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);

        @Override
        void onFail(ErrorCode errorCode) {
            onError(errorCode);
        }
    }

    public abstract static class ResultCallback<T> extends Callback {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);

        @Override
        void onFail(ErrorCode errorCode) {
            onError(errorCode);
        }
    }

    public abstract static class CreateDiscussionCallback extends ResultCallback<String> {
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus connectionStatus);

        enum ConnectionStatus {
            CONNECTED, UNCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    public enum ErrorCode {
        RC_NAVI_RESOURCE_ERROR(30007, "navigation resource error"),
        NOT_IN_CHATROOM(23406, "not in the chatroom"),
        FORBIDDEN_IN_CHATROOM(23408, "forbidden in the chatroom"),
        IPC_DISCONNECT(-2, "IM service not connected");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }
}
