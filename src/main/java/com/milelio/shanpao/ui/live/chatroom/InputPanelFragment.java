/*
 * Fragment hosting the chat-room input bar: it reads an orientation mode and a chat-room id from
 * its arguments, finds three views, styles them for the mode and wires the panel's send click to
 * IMKitWrapper. An isSending flag, set before the send and cleared in both callbacks, allows one
 * message in flight at a time. A successful send clears the text, hides the keyboard and posts a
 * LiveLuckdrawTaskEvent on the default EventBus. onConfigurationChanged maps the device
 * orientation back onto modes 1 to 3.
 */
package com.milelio.shanpao.ui.live.chatroom;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.ui.im.logic.IMKitWrapper;
import com.milelio.shanpao.ui.live.apater.LiveLuckdrawTaskEvent;
import com.milelio.shanpao.ui.live.chatroom.controller.ChatroomIMLogic;
import com.milelio.shanpao.ui.live.chatroom.widget.InputPanel;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class InputPanelFragment extends BaseFragment {
    public static final String TAG = "InputPanelFragment";

    private InputPanel ipInputPanel;
    private LinearLayout llInputPanel;
    private CheckBox cbChatList;

    private int chatroomOrientation;
    private boolean isSending;
    private boolean isChatListShowTip;
    private String chatroomId;

    /**
     * Arguments go through setArguments so the framework keeps them across fragment recreation;
     * onCreateView reads chatroom_orientation and chatroom_id from them.
     */
    public static InputPanelFragment getInstance(Bundle bundle) {
        InputPanelFragment fragment = new InputPanelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.live_chatroom_input_panel, container, false);

        // Order matters: initView must fill llInputPanel and cbChatList before
        // changeChatRoomOrientation dereferences them, and receiveArgs must set
        // chatroomOrientation before it is applied.
        receiveArgs(getArguments());
        initView();
        initData();
        bindListener();
        changeChatRoomOrientation(chatroomOrientation);

        return layout_view;
    }

    private void receiveArgs(Bundle args) {
        // With null args, chatroomOrientation stays 0, which matches no case, and chatroomId stays
        // null, which is then passed to every send; a bundle lacking only the orientation key
        // gives mode 1.
        if (args != null) {
            chatroomOrientation = args.getInt("chatroom_orientation", 1);
            chatroomId = args.getString("chatroom_id");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait returns to mode 3 only if the fragment was created with 3, otherwise goes to 2;
        // any other orientation gives 1. chatroomOrientation is never reassigned, so created with
        // 3, landscape gives 1 and portrait again gives 3.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.chatroomOrientation == 3) {
                changeChatRoomOrientation(3);
            } else {
                changeChatRoomOrientation(2);
            }

        } else {
            changeChatRoomOrientation(1);
        }
    }

    public void changeChatRoomOrientation(int targetOrientation) {
        // Values outside 1 to 3 leave the background and the text colours unchanged.
        switch (targetOrientation) {
            // Modes 1 and 2 style the bar identically; only mode 3 switches to the skin colours.
            case 1:
                llInputPanel.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                setTextColors(R.color.text1, R.color.text2);
                break;
            case 2:
                llInputPanel.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                setTextColors(R.color.text1, R.color.text2);
                break;
            case 3:
                llInputPanel.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.skin_content_foreground));
                setTextColors(R.color.skin_text_primary, R.color.skin_text_third);
                break;
        }
    }

    /** Light words and check box over the dark room (transparent bar), dark ones on the white bar. */
    private void setTextColors(int textColorId, int hintColorId) {
        int textColor = ContextCompat.getColor(context, textColorId);
        cbChatList.setTextColor(textColor);
        // The same colour tints the label and the check box's button drawable;
        // CompoundButtonCompat applies the tint on older API levels too.
        CompoundButtonCompat.setButtonTintList(cbChatList, ColorStateList.valueOf(textColor));
        // The panel takes the text colour and a separate hint colour.
        ipInputPanel.setTextColors(textColor, ContextCompat.getColor(context, hintColorId));
    }

    @Override
    protected void initView() {
        ipInputPanel = (InputPanel) layout_view.findViewById(R.id.ip_input_panel);
        llInputPanel = (LinearLayout) layout_view.findViewById(R.id.ll_input_panel);
        cbChatList = (CheckBox) layout_view.findViewById(R.id.cb_chat_list);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        ipInputPanel.setPanelListener(new InputPanel.InputPanelListener() {

            @Override
            public void onSendClick(final String text) {
                // A tap while a send is pending is dropped with no toast.
                if (isSending) {
                    return;
                }

                // Whitespace-only text counts as empty: "  " trims to "", shows the no-content
                // toast and leaves isSending untouched.
                if (text == null || TextUtils.isEmpty(text.trim())) {
                    ToastUtils.show(R.string.live_chat_send_tip_no_content);
                    return;
                }

                MessageContent content = TextMessage.obtain(text);
                content.setUserInfo(ChatroomIMLogic.getCurrentUserInfo());
                // Set only after validation passes, so rejected input never leaves the flag stuck
                // at true.
                isSending = true;

                IMKitWrapper.sendChatroomMessage(context, chatroomId, content, new IMKitWrapper.SendMessageCallbackAdapter() {
                    @Override
                    public void onSuccess(Message message) {
                        super.onSuccess(message);
                        ipInputPanel.clearText();
                        ipInputPanel.hideKeyboard();
                        isSending = false;
                        // The event carries the text captured at click time, not the panel's
                        // contents, and a timestamp in whole seconds: 12345678 ms becomes 12345.
                        EventBus.getDefault().post(new LiveLuckdrawTaskEvent(1, text, System.currentTimeMillis() / 1000));
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        super.onError(message, errorCode);
                        // Being silenced and not being in the room get their own toasts;
                        // IPC_DISCONNECT is neither shown nor logged, and any other code is only
                        // logged at debug level, so the user sees nothing.
                        if (RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM == errorCode) {
                            ToastUtils.show(R.string.live_chat_silenced);
                        } else if (RongIMClient.ErrorCode.NOT_IN_CHATROOM == errorCode) {
                            ToastUtils.show(R.string.live_chat_not_in_chatroom);
                        } else if (RongIMClient.ErrorCode.IPC_DISCONNECT != errorCode) {
                            SLog.d(errorCode.toString());
                        }
                        // Cleared after every error branch so the user can retry at once.
                        isSending = false;
                    }
                });
            }
        });
    }
}
