package com.milelio.shanpao.common.three.share;

import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.model.bean.RMPhotoShareBean;
import com.milelio.shanpao.ui.im.model.RCPhotoMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Shares a photo into a chat as a photo message and then opens that conversation.
 */
public class PhotoShartUtil {

    public static void PhotoShare(final RMPhotoShareBean bean) {
        final Conversation.ConversationType type;
        switch (bean.getPhoto_type()) {
            case 1:
                type = Conversation.ConversationType.DISCUSSION;
                break;
            case 2:
                type = Conversation.ConversationType.PRIVATE;
                break;
            case 3:
                type = Conversation.ConversationType.GROUP;
                break;
            default:
                return;
        }
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            ToastUtils.show(R.string.rong_error);
            return;
        }
        RCPhotoMessage message = new RCPhotoMessage();
        message.kPhotoSrc = bean.getUrl();
        RongIM.getInstance().getRongIMClient().sendMessage(type, bean.getShare_id(), message, "", "",
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {
                        RongIM.getInstance().startConversation(bean.getContext(), type, bean.getShare_id(), bean.getShare_name());
                    }

                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        ToastUtils.show(R.string.rong_error);
                    }
                });
    }
}
