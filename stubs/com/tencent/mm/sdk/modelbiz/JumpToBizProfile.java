// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the WeChat app is not installed here, so no request is ever sent.
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class JumpToBizProfile {
    public static class Req extends BaseReq {
        public String toUserName;
        public String extMsg;
        public int profileType;
    }
}
