/*
 * Request with no body fields that names the getCommentCondition operation of userCommentService
 * through cmd and opt.
 */
package com.milelio.shanpao.ui.person.appcomment.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class GetCommentConditionRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        this.cmd = "userCommentService";
        this.opt = "getCommentCondition";
    }

}
