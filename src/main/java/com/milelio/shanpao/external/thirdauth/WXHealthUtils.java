/*
 * Opens a WeChat official-account profile by passing the given ticket as extMsg, using a new
 * IWXAPI built with the app's WeChat id on each call.
 */
package com.milelio.shanpao.external.thirdauth;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.tencent.mm.opensdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXHealthUtils {

    public static boolean jumpTo(String qrticket) {
        IWXAPI api = WXAPIFactory.createWXAPI(ShanPaoApplication.getInstance(), LoginOfThird.WEIXIN_APP_ID(), false);
        JumpToBizProfile.Req jumpToReq = new JumpToBizProfile.Req();
        jumpToReq.toUserName = "gh_placeholder";
        jumpToReq.profileType = 1;
        jumpToReq.extMsg = qrticket;
        // Returns sendReq's result, which says whether the request was handed to WeChat, not
        // whether the profile opened.
        return api.sendReq(jumpToReq);
    }
}
