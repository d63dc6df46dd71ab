/*
 * Renders an InformationNotificationMessage, such as the welcome line, as text in which the
 * sender's nickname becomes a colored clickable span. The layout is inflated once in the
 * constructor. setContent then rebuilds the spanned text on every call, picking the text and
 * nickname colors from the orientation value.
 */
package com.milelio.shanpao.ui.live.chatroom.message.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

/**
 * 自定义消息内容view
 * Info message
 */
public class InfoMsgView extends BaseMsgView {

    private TextView infoText;

    private Context context;

    public InfoMsgView(Context context) {
        super(context);
        this.context = context;

        View layout = LayoutInflater.from(getContext()).inflate(R.layout.live_chatroom_msg_info_view, this);
        infoText = (TextView) layout.findViewById(R.id.info_text);
        // Without a link movement method, the TextView would not pass taps on to the ClickableSpan
        // set in setContent.
        infoText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setContent(int orientation, MessageContent message) {
        // Any other MessageContent type fails this cast with a ClassCastException.
        InformationNotificationMessage msg = (InformationNotificationMessage) message;

        UserInfo userInfo = msg.getUserInfo();
        String messageText = msg.getMessage();
        SpannableStringBuilder ssb = new SpannableStringBuilder(messageText);
        if ( userInfo != null) {
            String name;
            if (msg.getUserInfo().getName() == null) {
                // A null name becomes the empty string, which indexOf finds at 0. The span then
                // covers 0 to 0, so nothing is clickable.
                name = "";
            } else {
                name = msg.getUserInfo().getName();
            }
            if (!TextUtils.isEmpty(messageText)) {

                // Only the first match is linked. For "Welcome Tom" with name "Tom", start is 8
                // and end is 11.
                int start = messageText.indexOf(name);
                int end = -1;
                if (start > -1) {
                    end = start + name.length();
                }

                if (end > -1) {
                    // Orientations 1 and 2 share one palette and 3 uses the skin colors. Any other
                    // value adds no span and leaves the text color unchanged.
                    switch (orientation) {
                        case 1:
                        case 2: {
                            // The text color changes only when the name is found, so otherwise the
                            // color from an earlier call stays.
                            infoText.setTextColor(ContextCompat.getColor(getContext(), R.color.text1));
                            ssb.setSpan(new NicknameClickableSpan(context, msg.getUserInfo(), ContextCompat.getColor(getContext(), R.color.live_chat_nickname)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        }
                        case 3: {
                            infoText.setTextColor(ContextCompat.getColor(getContext(), R.color.skin_text_primary));
                            ssb.setSpan(new NicknameClickableSpan(context, msg.getUserInfo(), ContextCompat.getColor(getContext(), R.color.skin_text_third)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        }
                    }
                }
            }
        }

        infoText.setText(ssb);
    }
}
