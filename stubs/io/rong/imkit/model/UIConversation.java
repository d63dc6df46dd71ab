// Stand-in for the RongCloud IMKit 2.x (io.rong.imkit): IM service, never connected here; its UI parts are plain Android classes.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/** A conversation as the conversation list shows it. */
public class UIConversation {
    private final Conversation conversation;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public String getUIConversationTitle() {
        return conversation.getConversationTitle();
    }
}
