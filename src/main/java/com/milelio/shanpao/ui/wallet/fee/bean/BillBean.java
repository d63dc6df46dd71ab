/*
 * Plain data holder for a wallet bill list: a list of BillItemBean entries, each of which may
 * carry a BillMonthBean with one month's income and expenditure totals. It has no logic; values
 * are only stored and returned through getters and setters.
 */
package com.milelio.shanpao.ui.wallet.fee.bean;

import java.util.List;

/**
 * 钱包账单项
 */
public class BillBean {

    /**
     * 钱包账单项
     */
    public static class BillItemBean {

        /**
         * 每个月对应的详情
         */
        private BillMonthBean bill_month;
        private String item_title;
        private int bill_type;
        private long item_date;
        private long expired_date;//过期时间
        private long journal;
        /**
         * Compared against HEAD_VIEW_TYPE_1, the only head_type constant defined here.
         */
        private int head_type;

        public static final int HEAD_VIEW_TYPE_1 = 1;


        public BillMonthBean getBill_month() {
            return bill_month;
        }

        public void setBill_month(BillMonthBean bill_month) {
            this.bill_month = bill_month;
        }

        public String getItem_title() {
            return item_title;
        }

        public void setItem_title(String item_title) {
            this.item_title = item_title;
        }

        public int getBill_type() {
            return bill_type;
        }

        public void setBill_type(int bill_type) {
            this.bill_type = bill_type;
        }

        public long getItem_date() {
            return item_date;
        }

        public void setItem_date(long item_date) {
            this.item_date = item_date;
        }

        public long getJournal() {
            return journal;
        }

        public void setJournal(long journal) {
            this.journal = journal;
        }

        public long getExpired_date() {
            return expired_date;
        }

        public void setExpired_date(long expired_date) {
            this.expired_date = expired_date;
        }

        public int getHead_type() {
            return head_type;
        }

        public void setHead_type(int head_type) {
            this.head_type = head_type;
        }
    }

    /**
     * 每个月对应的详情
     */
    public static class BillMonthBean {

        /**
         * One month's summary: incoming and expenditure are held as separate floats, so a net
         * value has to be computed by the caller.
         */
        private long month;
        private float incoming;
        private float expenditure;


        public long getMonth() {
            return month;
        }

        public void setMonth(long month) {
            this.month = month;
        }

        public float getIncoming() {
            return incoming;
        }

        public void setIncoming(float incoming) {
            this.incoming = incoming;
        }

        public float getExpenditure() {
            return expenditure;
        }

        public void setExpenditure(float expenditure) {
            this.expenditure = expenditure;
        }
    }


    /**
     * Null until setList is called; getList returns the stored list itself, so changes made
     * through it affect this bean.
     */
    private List<BillItemBean> list;

    public List<BillItemBean> getList() {
        return list;
    }

    public void setList(List<BillItemBean> list) {
        this.list = list;
    }
}
