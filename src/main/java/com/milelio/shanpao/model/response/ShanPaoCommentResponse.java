/*
 * Holds one comment as returned by the server: the comment id and text, the author's id and name,
 * the author's icon as both an id and a source string, and the time as a raw long and as a
 * preformatted string. Fields are set and returned unchanged.
 */
package com.milelio.shanpao.model.response;

public class ShanPaoCommentResponse {
    private int comment_id;
    private int user_id;
    private String user_name;
    private int user_icon_id;
    private String user_icon_src;
    private String comment_content;
    /**
     * Raw timestamp; this class fixes no unit for it.
     */
    private long add_time;
    /**
     * Ready-made display text that is separate from add_time; setting one does not update the
     * other, so callers must keep them in step.
     */
    private String format_time;

    public String getFormat_time() {
        return format_time;
    }

    public void setFormat_time(String format_time) {
        this.format_time = format_time;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getUser_icon_id() {
        return user_icon_id;
    }

    public void setUser_icon_id(int user_icon_id) {
        this.user_icon_id = user_icon_id;
    }

    public String getUser_icon_src() {
        return user_icon_src;
    }

    public void setUser_icon_src(String user_icon_src) {
        this.user_icon_src = user_icon_src;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }


}
