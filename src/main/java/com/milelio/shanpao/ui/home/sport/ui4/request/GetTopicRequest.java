/*
 * Fetches one thread's details from snsApi getThreadInfo, sending the thread_id that was given to
 * the constructor.
 */
package com.milelio.shanpao.ui.home.sport.ui4.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetTopicRequest extends AbstractRequest {
    @SerializedName("thread_id")
    public int threadId;

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "getThreadInfo";
    }

    public GetTopicRequest(int threadId) {
        this.threadId = threadId;
    }
}
