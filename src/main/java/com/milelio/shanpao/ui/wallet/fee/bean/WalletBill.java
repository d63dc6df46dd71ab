/*
 * Data holder for one month of a wallet bill: the month value, two monthly totals and the list of
 * BillDetail entries for that month. BillDetail records one bill line with its owner id, type,
 * time, expiry time, account value and remarks.
 */
package com.milelio.shanpao.ui.wallet.fee.bean;

import java.util.List;

/**
 * 钱包账单
 */
public class WalletBill {

    /**
     * All counts and times here are longs with no unit handling in this class; any conversion for
     * display is left to the caller.
     */
    private long month;
    private long month_total_bills;
    private long month_exchange_bills;

    /**
     * Null until set; getBill_detail returns the stored list, not a copy.
     */
    private List<BillDetail> bill_detail;

    public long getMonth() {
        return month;
    }

    public void setMonth(long month) {
        this.month = month;
    }

    public long getMonth_total_bills() {
        return month_total_bills;
    }

    public void setMonth_total_bills(long month_total_bills) {
        this.month_total_bills = month_total_bills;
    }

    public long getMonth_exchange_bills() {
        return month_exchange_bills;
    }

    public void setMonth_exchange_bills(long month_exchange_bills) {
        this.month_exchange_bills = month_exchange_bills;
    }

    public List<BillDetail> getBill_detail() {
        return bill_detail;
    }

    public void setBill_detail(List<BillDetail> bill_detail) {
        this.bill_detail = bill_detail;
    }

    public static class BillDetail{
        private long user_id;
        /**
         * Holds a bill type code; WalletBillRequest defines 0, 1 and 2 as all, income and
         * expenditure for its own bill_type filter.
         */
        private int bill_type;
        private long bill_time;
        private long end_time;//过期时间
        private long account;
        private String remarks;

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public int getBill_type() {
            return bill_type;
        }

        public void setBill_type(int bill_type) {
            this.bill_type = bill_type;
        }

        public long getBill_time() {
            return bill_time;
        }

        public void setBill_time(long bill_time) {
            this.bill_time = bill_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public long getAccount() {
            return account;
        }

        public void setAccount(long account) {
            this.account = account;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

    }


}
