/*
 * Paged bill query sent as UserCenter getPhoneBill; page and page_num choose the slice and
 * bill_type filters it by one of the three constants below.
 */
package com.milelio.shanpao.ui.wallet.fee.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 钱包账单
 */
public class WalletBillRequest implements SPSerializable {

    public String cmd = "UserCenter";
    public String opt = "getPhoneBill";
    public long user_id;
    public int page;
    public int page_num;
    public String user_token;
    /**
     * Defaults to 0, which is BILL_TYPE_ALL, so a request with no setBill_type call asks for every
     * bill.
     */
    private int bill_type;

    public int getBill_type() {
        return bill_type;
    }

    public void setBill_type(int bill_type) {
        this.bill_type = bill_type;
    }
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillType {}

    /**
     * 收入
     */
    public static final int BILL_TYPE_INCOME = 1;
    /**
     * 支出
     */
    public static final int BILL_TYPE_EXPENDITURE = 2;
    /**
     * 全部
     */
    public static final int BILL_TYPE_ALL = 0;
}
