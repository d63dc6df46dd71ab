package com.milelio.shanpao.ui.live.chatroom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ui.live.chatroom.controller.ChatroomIMLogic;
import com.milelio.shanpao.ui.live.chatroom.message.view.BaseMsgView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.MessageContent;

/**
 * The chat room's message list: each message is shown by the view registered for its type in
 * ChatroomIMLogic; messages of unregistered types take no row.
 */
public class LiveChatroomAdapter extends BaseAdapter {
    private final List<MessageContent> mMessages = new ArrayList<>();
    private Integer mHostId;
    private int mChatroomOrientation;

    public void addMessage(MessageContent message) {
        if (message != null && ChatroomIMLogic.lookupMsgViewByMessage(message.getClass()) != null) {
            mMessages.add(message);
        }
    }

    public void setHostId(int hostId) {
        mHostId = hostId;
    }

    public void setChatroomOrientation(int orientation) {
        mChatroomOrientation = orientation;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageContent message = mMessages.get(position);
        Class<? extends BaseMsgView> viewClass = ChatroomIMLogic.lookupMsgViewByMessage(message.getClass());
        BaseMsgView view = null;
        if (convertView != null && convertView.getClass() == viewClass) {
            view = (BaseMsgView) convertView;
        } else {
            try {
                view = viewClass.getConstructor(android.content.Context.class).newInstance(parent.getContext());
            } catch (Exception e) {
                SLog.e(e);
                return new View(parent.getContext());
            }
        }
        view.setHostId(mHostId);
        view.setContent(mChatroomOrientation, message);
        return view;
    }
}
