// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.emv.level2;

import com.newland.mtype.module.common.emv.EmvControllerListener;

public interface EmvLevel2ControllerExtListener extends EmvControllerListener {
    boolean isLCDMsgInterceptor();

    boolean isAccountTypeSelectInterceptor();

    boolean isCardHolderCertConfirmInterceptor();

    boolean isTransferSequenceGenerateInterceptor();

    boolean isEcSwitchInterceptor();

    boolean cardHolderCertConfirm(EmvCardholderCertType type, String number);

    int lcdMsg(String title, String message, boolean yesNo, int timeout);

    int accTypeSelect();

    int ecSwitch();

    int incTsc();
}
