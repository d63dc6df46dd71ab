package com.milelio.shanpao.ui.im.provider.conversation;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义讨论组会话item
 */
@ConversationProviderTag(conversationType = "discussion", portraitPosition = 1)
public class MyDiscussionConversationProvider extends MyPrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {
}
