// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the WeChat app is not installed here, so no request is ever sent.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;
}
