package com.milelio.shanpao.ui.im.provider.conversation;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义单聊会话item：显示会话标题（无标题时显示会话 id）
 */
@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class MyPrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView title = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        return title;
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
        if (data == null) {
            return;
        }
        String title = data.getUIConversationTitle();
        ((TextView) view).setText(TextUtils.isEmpty(title) ? getTitle(data.getConversationTargetId()) : title);
    }

    @Override
    public Spannable getSummary(UIConversation data) {
        return new SpannableString(data == null || data.getUIConversationTitle() == null ? "" : data.getUIConversationTitle());
    }

    @Override
    public String getTitle(String targetId) {
        return targetId;
    }

    @Override
    public Uri getPortraitUri(String targetId) {
        return null;
    }
}
