package com.milelio.shanpao.ui.im.provider.conversation;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义客服会话item
 */
@ConversationProviderTag(conversationType = "customer_service", portraitPosition = 1)
public class MyCustomerServiceConversationProvider extends MyPrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {
}
