package com.milelio.shanpao.ui.im.provider.conversation;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义公众账号会话item
 */
@ConversationProviderTag(conversationType = "public_service", portraitPosition = 1)
public class MyPublicServiceConversationProvider extends MyPrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {
}
