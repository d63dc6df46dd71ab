package com.milelio.shanpao.ui.live.chatroom.emoji;

import android.text.SpannableString;

/**
 * Emoji in chat room messages. The messages carry emoji as Unicode characters, which the text
 * views draw with the system font at the text size, so the text is taken over as it is.
 */
public class EmojiManager {

    public static CharSequence parse(String text, float textSize) {
        return new SpannableString(text == null ? "" : text);
    }
}
