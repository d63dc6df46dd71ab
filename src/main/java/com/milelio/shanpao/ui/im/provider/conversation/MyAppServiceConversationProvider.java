package com.milelio.shanpao.ui.im.provider.conversation;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义公众服务会话item
 */
@ConversationProviderTag(conversationType = "app_public_service", portraitPosition = 1)
public class MyAppServiceConversationProvider extends MyPrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {
}
