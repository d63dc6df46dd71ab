/*
 * A request for the unbind-third-account operation; the third-party type defaults to 9.
 */
package com.milelio.shanpao.ui.equip.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * description：设备解绑定接口
 */
public class EquipUnBindingRequest extends AbstractRequest {
    public int third_type = 9;

    @Override
    protected void initAPIName() {
        // Fills the inherited cmd and opt fields for the unbind call.
        cmd = "UserCenter";
        opt = "unbindThirdAccount";
    }
}
