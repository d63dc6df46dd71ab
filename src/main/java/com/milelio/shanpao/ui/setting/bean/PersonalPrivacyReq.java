/*
 * Request for UserSetupPrivacy's updateShowGroup operation, sending show_group as an integer under
 * a field named exactly as its key.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class PersonalPrivacyReq extends AbstractRequest {

    public int show_group;

    @Override
    protected void initAPIName() {
        cmd = "UserSetupPrivacy";
        opt = "updateShowGroup";
    }
}
