/*
 * Holds one run summary for display: average speed, calories burned and total mileage. The
 * constructor sets all three together, and setters can change each one later.
 */
package com.milelio.shanpao.model.bean;

import java.io.Serializable;

public class UIObject implements Serializable{
    private double run_ava_speed;
    /**
     * Calories are an int, while speed and mileage are doubles. No serialVersionUID is declared,
     * so Java derives one from the fields.
     */
    private int use_calorie;
    private double totalMileage;
    
    public UIObject(double run_ava_speed,int use_calorie,double totalMileage){
        this.run_ava_speed = run_ava_speed;
        this.use_calorie = use_calorie;
        this.totalMileage = totalMileage;
    }

    public double getRun_ava_speed() {
        return run_ava_speed;
    }

    public void setRun_ava_speed(double run_ava_speed) {
        this.run_ava_speed = run_ava_speed;
    }

    public int getUse_calorie() {
        return use_calorie;
    }

    public void setUse_calorie(int use_calorie) {
        this.use_calorie = use_calorie;
    }

    public double getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(double totalMileage) {
        this.totalMileage = totalMileage;
    }
}
