// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the WeChat app is not installed here, so no request is ever sent.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class OpenWebview {
    public static class Req extends BaseReq {
        public String url;
    }
}
