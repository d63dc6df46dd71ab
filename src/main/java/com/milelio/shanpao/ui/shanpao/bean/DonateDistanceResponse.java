/*
 * Holds the two integers of a response about donating mileage, the amount available and a base
 * exchange rate, as private fields with one getter and setter each.
 */
package com.milelio.shanpao.ui.shanpao.bean;

/**
 *用户捐赠公益里程的响应数据
 */
public class DonateDistanceResponse {

    private int available_mileage;//int	可捐赠的公益金额

    private int exchange_rate;//int	兑换基准汇率

    public int getAvailable_mileage() {
        return available_mileage;
    }

    public void setAvailable_mileage(int available_mileage) {
        this.available_mileage = available_mileage;
    }

    public int getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(int exchange_rate) {
        this.exchange_rate = exchange_rate;
    }
}
