// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the WeChat app is not installed here, so no request is ever sent.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;
}
