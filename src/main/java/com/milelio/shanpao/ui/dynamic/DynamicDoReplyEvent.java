/*
 * Event carrying the post, the comment being answered and that comment's author id and name.
 * DynamicListAdapter posts it on the event bus when the user picks reply in its dialog.
 */
package com.milelio.shanpao.ui.dynamic;

public class DynamicDoReplyEvent {
    public int post_id;
    public int reply_id;
    public int replied_user;
    public String replied_username;

    public DynamicDoReplyEvent(int post_id, int reply_id, int replied_user, String replied_username) {
        this.post_id = post_id;
        this.reply_id = reply_id;
        this.replied_user = replied_user;
        this.replied_username = replied_username;
    }
}
