/*
 * Serializable heart-rate record holding size, type, a float surface temperature and a time
 * string.
 */
package com.weltezo.ble.entity;

import java.io.Serializable;

public class HeartRate implements Serializable {
    public int size;
    public int type;
    public float surfaceTemp;
    public String time;

    @Override
    public String toString() {

        // The printed result is the fixed text 0; no field backs it.
        return "heartRate : size -> " + size + " ,result -> 0 ," +
                "type -> " + type + " ," +
                "surfaceTemp -> " + surfaceTemp + " ," +
                "time -> " + time;
    }
}
