/*
 * Receives the payment strategy from the SDK and either pays directly through MiguSdk or continues
 * the bankless pay flow. It uses the phone-pay bean, common info and channel captured at
 * construction.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.zendarel.sdk.api.CallBack;
import com.zendarel.sdk.api.CommonInfo;
import com.zendarel.sdk.api.MiguSdk;

final class PolicyCallback2 implements CallBack.IPolicyCallback {
    private PayManager2 controller;
    private PhonePayBean phonePay;
    private CommonInfo commonInfo;
    private String channel;

    PolicyCallback2(PayManager2 controller, PhonePayBean phonePay, CommonInfo commonInfo, String channel) {
        this.controller = controller;
        this.phonePay = phonePay;
        this.commonInfo = commonInfo;
        this.channel = channel;
    }

    @Override
    public void onResult(int code, String extMsg, String strategy, boolean isShowHF) {
        // Only code 1 counts as success; the debug line below is dropped while Logger2's level
        // stays at 4.
        if (code == 1) {
            Logger2.debug("策略值为=" + strategy + ",redFlagOpen=" + isShowHF);
            // Strategy "0" pays directly through MiguSdk with the bean's cpparam and reserved
            // param. Other values go to startPayFlowWithoutBank with isShowHF.
            if ("0".equals(strategy)) {
                String cpparam = phonePay.getCpparam();
                String extInfo = phonePay.getReservedParam();
                MiguSdk.pay(controller.context, false, commonInfo.getTel(), "0", null, cpparam, extInfo, controller.sdkCallback);
            } else {
                PayManager2.startPayFlowWithoutBank(controller, "pay", strategy, isShowHF, channel);
            }
        } else {
            // On failure, strategy is shown as the message and extMsg goes where MiguPayCallback
            // passes its transaction id, under channel "HF" and code S009.
            PayUtils.showPayResult(controller.context, null, "S009", strategy, "HF", extMsg, PayManager2.logTag);
        }
    }
}
