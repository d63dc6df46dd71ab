/*
 * Renders a chat TextMessage as one spanned line: the sender's formatted nickname as a clickable
 * span, followed by the content run through EmojiManager. When the sender id equals hostId, the
 * line gets host colors, an invisible leading span and a visible host badge view. Otherwise the
 * colors come from the orientation and the badge is hidden.
 */
package com.milelio.shanpao.ui.live.chatroom.message.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.__SpannableStringBuilder;
import com.milelio.shanpao.ui.live.chatroom.emoji.EmojiManager;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Text message
 */
public class TextMsgView extends BaseMsgView {

    private TextView hostMsgImg;
    private TextView msgText;

    private Context context;

    public TextMsgView(Context context) {
        super(context);
        this.context = context;
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.live_chatroom_msg_text_view, this); // 绑定layout
        msgText = (TextView) layout.findViewById(R.id.msg_text);
        // Needed so the nickname spans receive clicks.
        msgText.setMovementMethod(LinkMovementMethod.getInstance());
        hostMsgImg = (TextView) layout.findViewById(R.id.host_msg_iv);
    }

    @Override
    public void setContent(int orientation, MessageContent message) {
        // Any other message type fails this cast. A null message leaves both strings empty and
        // ends as an empty line with the badge hidden.
        TextMessage msg = (TextMessage) message;
        String nickName = "";
        String userId = "";

        if (msg != null) {
            if ( msg.getUserInfo() != null) {
                userId = msg.getUserInfo().getUserId();
                // The name goes through the nickname string resource, so the shown text can differ
                // from the raw name. With no user info, both strings stay empty and the line can
                // never match the host.
                nickName = getContext().getString(R.string.live_chat_nickname, msg.getUserInfo().getName());
            }
        }
        __SpannableStringBuilder ssb = new __SpannableStringBuilder();
        // hostId is compared as a string, so hostId 1001 matches user id "1001". While hostId is
        // unset, every sender takes the normal branch.
        if (hostId != null && userId.equals(String.valueOf(hostId))) {

            if ( msg != null) {
                // This prefix is drawn in a transparent color, so it takes up width at the start
                // of the line without visible glyphs. Tapping it also opens the host's profile.
                ssb.append("缩进", new NicknameClickableSpan(context, msg.getUserInfo(), ContextCompat.getColor(getContext(), R.color.transparent)));
            }

            switch (orientation) {
                case 1:
                case 2: {
                    if ( msg != null) {
                        ssb.append(nickName, new NicknameClickableSpan(context, msg.getUserInfo(), ContextCompat.getColor(getContext(), R.color.live_chat_hostname)));// 昵称
                    }
                    break;
                }
                case 3: {
                    if ( msg != null) {
                        ssb.append(nickName, new NicknameClickableSpan(context, msg.getUserInfo(), ContextCompat.getColor(getContext(), R.color.p_live_chat_hostname)));
                    }
                    break;
                }
            }

            if ( msg != null) {
                // Host content keeps the same color in every orientation. If the orientation is
                // not 1 to 3, the nickname is skipped but this content is still appended.
                ssb.append(EmojiManager.parse(msg.getContent(), msgText.getTextSize()), new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.live_chat_hostmsg)));
            }

            // The badge visibility is set in both branches, so the result never depends on an
            // earlier call.
            hostMsgImg.setVisibility(VISIBLE);
        } else {
            // For a normal sender, an orientation outside 1 to 3 appends nothing and leaves the
            // line empty.
            switch (orientation) {
                case 1:
                case 2: {
                    if ( msg != null) {
                        ssb.append(nickName, new NicknameClickableSpan(context, msg.getUserInfo(), ContextCompat.getColor(getContext(), R.color.live_chat_nickname)));// 昵称
                        ssb.append(EmojiManager.parse(msg.getContent(), msgText.getTextSize()), new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text1)));
                    }
                    break;
                }
                case 3: {
                    if ( msg != null) {
                        ssb.append(nickName, new NicknameClickableSpan(context, msg.getUserInfo(), ContextCompat.getColor(getContext(), R.color.skin_text_third)));
                        ssb.append(EmojiManager.parse(msg.getContent(), msgText.getTextSize()), new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.skin_text_primary)));
                    }
                    break;
                }
            }

            hostMsgImg.setVisibility(GONE); // gone 不占空间
        }
        // build() turns the appended pieces and their spans into the text set on the view.
        msgText.setText(ssb.build());
    }
}
