/*
 * Empty response type: Gson maps no fields from the reply, so only the call's outcome matters.
 */
package com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GetMyCreditVerficationResponse implements SPSerializable {

}
