/*
 * Listener contract for equipment readings: device-kind codes, two value-kind codes, and callbacks
 * for heart rate, step count, step frequency, battery and device status changes, most carrying a
 * state argument.
 */
package com.milelio.shanpao.ui.equip;

public interface EquipDataCallback {

    int EQUIP_DEV_TYPE_JABRA = 0;
    int EQUIP_DEV_TYPE_MIGU = 1;
    int EQUIP_DEV_TYPE_OTHER = 2;
    int EQUIP_DEV_TYPE_NULL = 3;
    int EQUIP_DEV_TYPE_SCOSCHE = 4;

    int VALUE_HEART_RATE = 0;
    int VALUE_STEP_VALUE = 1;


    void onHeartRateChanged(int equipType, int heartRate);

    void onHeartRateServiceChanged(int state);

    void onBatteryServiceChanged(int state, int value);

    void onStepServiceChanged(int state);

    void onStepChanged(int state, int step);

    void onStepFreqChanged(int state, int step);

    void onDevStatusChanged(int state);
}
