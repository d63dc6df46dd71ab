/*
 * Serializable record of one environment reading: float temperature and pressure, integer humidity
 * and a time string, all four printed by toString.
 */
package com.weltezo.ble.entity;

import java.io.Serializable;

public class Environment implements Serializable {
    public float temperature;
    public int humidity;
    public float pressure;
    public String time;

    @Override
    public String toString() {

        return "environment : temp -> " + temperature + " ," +
                "humidity -> " + humidity + " ," +
                "pressure -> " + pressure + " ," +
                "time -> " + time;
    }
}
