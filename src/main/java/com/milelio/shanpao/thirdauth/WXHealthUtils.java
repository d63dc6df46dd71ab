/*
 * Asks the WeChat app to open a fixed official-account profile with qrticket as the extra message,
 * and returns whether the request was sent.
 */
package com.milelio.shanpao.thirdauth;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXHealthUtils
{
	public static boolean jumpTo(String qrticket) {
		IWXAPI wnmsg = WXAPIFactory.createWXAPI(ShanPaoApplication.getInstance(),
			LoginOfThird.WEIXIN_APP_ID(), false);
		JumpToBizProfile.Req req = new JumpToBizProfile.Req();
		req.toUserName = "gh_d3476fc94ef0";
		req.profileType = 1;
		req.extMsg = qrticket;
		boolean result = wnmsg.sendReq(req);
		return result;
	}
}
