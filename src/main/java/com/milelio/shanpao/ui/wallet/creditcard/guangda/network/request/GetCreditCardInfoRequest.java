/*
 * Request with no body fields of its own; only the cmd and opt strings set in initAPIName
 * distinguish it.
 */
package com.milelio.shanpao.ui.wallet.creditcard.guangda.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class GetCreditCardInfoRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "brightBankService";
        opt = "getUserBankCardInfo";
    }
}
