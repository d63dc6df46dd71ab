// Stand-in for the Cling band SDK's PERIPHERAL_DEVICE_CONFIG_CONTEXT (not in this tree): the settings block written to the band.
package com.tortavia.clingsdk.devicemodel;

public class PERIPHERAL_DEVICE_CONFIG_CONTEXT {
    public int PPGDayIntervalMilliSec;
    public int PPGNightIntervalMilliSec;
    public int SkinTempDayIntervalMilliSec;
    public int SkinTempNightIntervalMilliSec;
    public boolean bUIScreenActivateWristFlip;
    public boolean bUIScreenActivatePressHold1s;
    public boolean bUIScreenActivatePressHold3s;
    public boolean bUIScreenTapping;
    public boolean bUINavigationTapping;
    public boolean bUINavigationWristShaking;
    public int idleAlertTimeInMinutes;
    public int idleAlertTimeStart;
    public int idleAlertTimeEnd;
    public int screenOnTimeGeneral;
    public int screenOnTimeHeartRate;
    public int sleepSensitivity;
    public boolean bReminderOffWeekends;
}
