/*
 * Serializable holder of integer summary values (steps, calorie, sleep time, heart-rate size,
 * surface temperature, humidity, temperature and pressure), all printed by toString.
 */
package com.weltezo.ble.entity;

import java.io.Serializable;

public class MainPageData implements Serializable {
    public int step;
    public int calorie;
    public int sleepTime;
    public int heartRateSize;
    /**
     * This field and the temperature fields here are integers, unlike the float surfaceTemp in
     * HeartRate, so fractional parts are not kept.
     */
    public int surfaceTem;
    public int humidity;
    public int temperature;
    public int press;

    @Override
    public String toString() {

        return "main page data : step -> " + step + " ,calorie -> " + calorie +
                " ,sleepTime -> " + sleepTime + " ,heartRateSize -> " + heartRateSize +
                " ,surfaceTem -> " + surfaceTem +
                " ,humidity -> " + humidity +
                " ,temperature -> " + temperature +
                " ,press -> " + press;
    }
}
