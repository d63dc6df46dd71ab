/*
 * Bundles the post, like and reply details of one message. Any of the three may be null when the
 * message does not carry that part.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ComuMsgBean implements SPSerializable {
    /**
     * Naming follows the server keys post_info, hit_info and reply_info, so renaming a field
     * breaks name-based mapping.
     */
    private ComuRealStuffPostBean post_info;

    private ComuMsgZanBean hit_info;

    private ComuPostReplyBean reply_info;

    public ComuRealStuffPostBean getPost_info() {
        return post_info;
    }

    public void setPost_info(ComuRealStuffPostBean post_info) {
        this.post_info = post_info;
    }

    public ComuMsgZanBean getHit_info() {
        return hit_info;
    }

    public void setHit_info(ComuMsgZanBean hit_info) {
        this.hit_info = hit_info;
    }

    public ComuPostReplyBean getReply_info() {
        return reply_info;
    }

    public void setReply_info(ComuPostReplyBean reply_info) {
        this.reply_info = reply_info;
    }
}
