// Stand-in for the Migu phone-bill pay SDK's charge item (com.zendarel.sdk.api.PayInfo): what is
// charged, e.g. a ReadingContinuousBean for a continuous reading order.
package com.zendarel.sdk.api;

import java.io.Serializable;

public class PayInfo implements Serializable {

    private Object payBean;

    public Object getPayBean() {
        return payBean;
    }
}
