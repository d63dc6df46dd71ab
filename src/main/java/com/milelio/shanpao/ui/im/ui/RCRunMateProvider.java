/*
 * Registers a message provider for RCRunMateMessage that builds and handles nothing: newView and
 * getContentSummary return null, and the bind, click and long-click callbacks are empty.
 */
package com.milelio.shanpao.ui.im.ui;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.ui.im.model.RCRunMateMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * The ProviderTag annotation ties this provider to the RCRunMateMessage content type.
 */
@ProviderTag(messageContent = RCRunMateMessage.class)
public class RCRunMateProvider extends IContainerItemProvider.MessageProvider<RCRunMateMessage>{


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return null;
    }

    /**
     * Empty body, so none of the message's fields are read.
     */
    @Override
    public void bindView(View view, int i, RCRunMateMessage rcRunMateMessage, UIMessage uiMessage) {

    }

    @Override
    public Spannable getContentSummary(RCRunMateMessage rcRunMateMessage) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, RCRunMateMessage rcRunMateMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, RCRunMateMessage rcRunMateMessage, UIMessage uiMessage) {

    }
}
