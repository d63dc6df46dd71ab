/*
 * Mutable holder of three int totals, each stored and returned unchanged by its getter and setter;
 * all read 0 until set and must fit in the int range.
 */
package com.milelio.shanpao.model.bean;

public class Runner {
    private int sum_mileage;
    private int sum_donation;
    private int sum_earning;

    public int getSum_mileage() {
        return sum_mileage;
    }

    public void setSum_mileage(int sum_mileage) {
        this.sum_mileage = sum_mileage;
    }

    public int getSum_donation() {
        return sum_donation;
    }

    public void setSum_donation(int sum_donation) {
        this.sum_donation = sum_donation;
    }

    public int getSum_earning() {
        return sum_earning;
    }

    public void setSum_earning(int sum_earning) {
        this.sum_earning = sum_earning;
    }
}
