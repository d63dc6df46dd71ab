/*
 * Receives the WeChat SDK's payment response and turns its errCode into a pay result, chosen by
 * the pay type held in the shared PayConfig singleton. Types 1 and 3 show a result screen through
 * PayUtils. Type 2 reports a status either as JSON to a registered PayCallback or through
 * PayResultNavigator, then closes the activity. onCreate must run before onResp, because the
 * result calls use the context it stores.
 */
package com.cmcc.migupaysdk.activity.wxapi;

import android.content.Context;
import android.os.Bundle;

import com.cmcc.migupaysdk.activity.BaseActivity;
import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

import app.pay.ui.Logger2;
import app.pay.ui.PayConfig;
import app.pay.ui.PayResultNavigator;
import app.pay.ui.PayUtils;

/**
 * 自定义微信回调公共类
 */

public class WXPayBaseActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Set in onCreate and null until then; onResp passes it to every result call it makes.
     */
    private Context payContext;

    private static final String TAG = WXPayBaseActivity.class
            .getSimpleName();

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        payContext = this;
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger2.debug("onWechatPayFinish, errCode = " + resp.errCode);
        Logger2.debug("onWechatPayFinish, errStr = " + resp.errStr);
        int respCode = resp.errCode;
        // The pay type is read when the response arrives, so it must already be set by then. Codes
        // other than 0, -1 and -2, and types other than 1, 2 or 3, lead to no action.
        int payType = PayConfig.getInstance().payType;
        if (payType == 1) {
            if (respCode == 0) {
                PayUtils.showPayResult(payContext,null,"0000","支付成功","WX",null,TAG);
            } else if (respCode == -1) {
                PayUtils.showPayResult(payContext,null,"S009","订单处理失败","WX",null,TAG);
            } else if (respCode == -2) {
                // In type 1 a cancel only closes the screen and shows no result, unlike type 3,
                // which reports S001.
                finish();
                Logger2.debug(TAG, "微信支付取消");
            }
        } else if (payType == 2) {
            // Stays empty for a cancel (-2) or any other code, so in those cases the status sent
            // is "".
            String resultCode = "";
            if (respCode == 0) {
                resultCode = "0";
            } else if (respCode == -1) {
                resultCode = "1";
            }
            PayCallback payCallback = PayConfig.getInstance().payCallback;
            if (payCallback != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", resultCode);
                    jsonObject.put("resultMsg", "");
                    payCallback.payCallback(jsonObject);
                } catch (JSONException e) {
                    Logger2.error(TAG, e.getLocalizedMessage(), e);
                }
            } else {
                PayResultNavigator.getInstance();
                PayResultNavigator.startRechargeResult(payContext,0,"19",resultCode,"");
            }
            finish();
        } else if (payType == 3) {
            if (respCode == 0) {
                PayUtils.showPayResult(payContext,null,"0000","支付成功","WX",null,TAG);
            } else if (respCode == -1) {
                PayUtils.showPayResult(payContext,null,"S009","订单处理失败","WX",null,TAG);
            } else if (respCode == -2) {
                PayUtils.showPayResult(payContext,null,"S001","用户中途取消","WX",null,TAG);
            }
        }
    }
}
