/*
 * Request that sends the user's choice from the comment dialog to the saveCommentRecord operation
 * of userCommentService.
 */
package com.milelio.shanpao.ui.person.appcomment.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class SaveCommentRecordRequest extends AbstractRequest {

    /**
     * Sent under the key comment_type; AppCommentDialog fills it with 1 to 4.
     */
    @SerializedName("comment_type")
    public int commentType;

    @Override
    protected void initAPIName() {
        this.cmd = "userCommentService";
        this.opt = "saveCommentRecord";
    }
}
