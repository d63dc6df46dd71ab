package com.milelio.shanpao.ui.person.bean;

/**
 * The user's sport totals: steps, and riding and running mileages in metres.
 */
public class getUserSportSumBean {
    private int step_numbers;
    private double riding_mileages;
    private double run_mileages;

    public int getStep_numbers() {
        return step_numbers;
    }

    public double getRiding_mileages() {
        return riding_mileages;
    }

    public double getRun_mileages() {
        return run_mileages;
    }
}
