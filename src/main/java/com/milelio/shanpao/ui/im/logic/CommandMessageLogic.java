package com.milelio.shanpao.ui.im.logic;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Command messages of the system conversation: types tagged MessageTag.NONE are neither stored nor
 * shown, so they are consumed here without a notification or a sound.
 */
public class CommandMessageLogic {

    /**
     * @return true when the message was a command and is consumed
     */
    public static boolean handleMessage(MessageContent content) {
        if (content == null) {
            return false;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag != null && tag.flag() == MessageTag.NONE;
    }
}
