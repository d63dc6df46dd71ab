/*
 * Starts a WeChat in-app payment for an order. getWeiChatPreId posts the order number, the current
 * user's id and token to the wallet service. On success it parses the reply and passes it to
 * sendPayReq, which copies the prepay fields into a PayReq and dispatches it through the WeChat
 * API. Transport failures and server error codes are shown through Codes.Show.
 */
package com.milelio.shanpao.common.pay;

import android.content.Context;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.model.request.WeiXinPreIDRequest;
import com.milelio.shanpao.model.response.WeiXinPreIDResponse;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiChatPay {
	private PayReq req = null;
	private IWXAPI msgApi = null;
	private Context context = null;
	
	public WeiChatPay(Context context) {
		this.context = context;
		msgApi = WXAPIFactory.createWXAPI(context, null);
	}
	
	public void getWeiChatPreId(String out_trade_no){
		// With no logged-in user there is no id or token to send, so a toast is shown and no
		// request is made.
		if(ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(context, R.string.get_userinfo_err);
			return;
		}
		
		WeiXinPreIDRequest bean = new WeiXinPreIDRequest();
        bean.setCmd("wallet");
        bean.setOpt("wxMakePrePay");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		bean.setOut_trade_no(out_trade_no);
		
		// The callback is raw, so its mType is Object and the response text is parsed here by
		// Parser. A null parse result ends the flow without any message.
		Request.post(context, bean, new ResCallBack() {
			
			@Override
			public void onSuccess(Object obj, String response) {
				WeiXinPreIDResponse bean = Parser.parserPreID(response);
				if(bean != null) {
					sendPayReq(bean);
				}
			}
			
			@Override
			public void onFailure(int statusCode, String error_msg, Throwable e) {
				Codes.Show(context, error_msg);
			}

			@Override
			public void onErrCode(String errCode,String error_msg) {
				// Only the error code is passed on here, not error_msg.
				Codes.Show(context, errCode);
			}
		});
	}
	
	public void sendPayReq(WeiXinPreIDResponse bean) {
		req = new PayReq();
		req.appId = bean.getAppid();
		req.partnerId = bean.getPartnerid();
		req.prepayId = bean.getPrepayid();
		req.packageValue = bean.getPackageValue();
		req.nonceStr = bean.getNoncestr();
		// PayReq takes the timestamp as text, so the value from the reply is converted with
		// String.valueOf.
		req.timeStamp = String.valueOf(bean.getTimestamp());
		req.sign = bean.getSign();
		
		// The app id comes from the server reply and is registered just before sending.
		msgApi.registerApp(req.appId);
		msgApi.sendReq(req);
	}
	
}
