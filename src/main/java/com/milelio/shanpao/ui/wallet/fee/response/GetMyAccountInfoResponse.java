/*
 * Account payload with balances, a card count and a list of bank card entries, each carrying a
 * code and a status.
 */
package com.milelio.shanpao.ui.wallet.fee.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;


public class GetMyAccountInfoResponse implements SPSerializable {

    @SerializedName("callCash")
    public double callCash;

    @SerializedName("callCashShow")
    public long callCashShow;

    @SerializedName("miguBi")
    public long miguBi;

    @SerializedName("voucherShow")
    public long voucherShow;

    @SerializedName("voucherRest")
    public long voucherRest;

    @SerializedName("bankCardNum")
    public int bankCardNum;

    /**
     * The JSON key bankCards differs from the field name, so this annotation is what binds the
     * list; changing the key here changes what gets parsed.
     */
    @SerializedName("bankCards")
    public List<BankCards> bankCardsList;

    public static class BankCards implements SPSerializable {
        @SerializedName("cardCode")
        public String cardCode;

        @SerializedName("status")
        public int status;
    }

}
