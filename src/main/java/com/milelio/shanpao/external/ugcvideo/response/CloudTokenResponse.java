/*
 * Holds the token reply. Gson fills each public field from the JSON key named in its annotation,
 * so a key missing from the reply leaves its field null, or 0 for the int fields open and reqtime.
 */
package com.milelio.shanpao.external.ugcvideo.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class CloudTokenResponse implements SPSerializable {

    @SerializedName("atoken")
    public String atoken;
    @SerializedName("ftoken")
    public String ftoken;
    @SerializedName("open")
    public int open;
    @SerializedName("reqtime")
    public int reqtime;
    @SerializedName("uid")
    public String uid;
    @SerializedName("uname")
    public String uname;
}
