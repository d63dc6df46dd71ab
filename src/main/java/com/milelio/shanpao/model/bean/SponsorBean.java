/*
 * Mutable holder of three int values, each stored and returned unchanged by its getter and setter
 * with no checks; all read 0 until set.
 */
package com.milelio.shanpao.model.bean;

public class SponsorBean {
    private int sum_donation;
    private int item_count;
    private int release_mileage;

    public int getSum_donation() {
        return sum_donation;
    }

    public void setSum_donation(int sum_donation) {
        this.sum_donation = sum_donation;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public int getRelease_mileage() {
        return release_mileage;
    }

    public void setRelease_mileage(int release_mileage) {
        this.release_mileage = release_mileage;
    }
}
