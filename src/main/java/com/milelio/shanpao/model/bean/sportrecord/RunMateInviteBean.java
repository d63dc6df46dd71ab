/*
 * Maps a run-invite message, with msg_type read as a String and datingRuninviteId as a long, into
 * renamed Java fields.
 */
package com.milelio.shanpao.model.bean.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class RunMateInviteBean implements SPSerializable {

    /**
     * 留意, 这是String
     */
    @SerializedName("msg_type")
    public String messageType;
    /**
     * 这是个很大的long
     */
    @SerializedName("datingRuninviteId")
    public long datingRunInviteId;

}
