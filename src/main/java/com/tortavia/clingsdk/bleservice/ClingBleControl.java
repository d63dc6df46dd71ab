/*
 * Exposes a native BLE control library to Java as one shared object. The static block loads the
 * ClingSDK library when the class initializes, and every cws method is a native entry point
 * implemented there. Callers reach the object through getInstance(), which lazily builds the
 * single instance via a holder class. The Java side keeps no device state of its own: binding,
 * firmware, notification, weather, reminder and profile calls all pass straight to native code, so
 * any call order they need is enforced there.
 */
package com.tortavia.clingsdk.bleservice;

import com.tortavia.clingsdk.util.Logger2;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DAILY_ACTIVITY_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_CONFIG_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_STREAMING_DATA;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_REMINDER_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_WEATHER_DATA;

public final class ClingBleControl {
    /**
     * Registered with Logger2 in the constructor before the first log call, so the constructor's
     * own message goes out under a known tag.
     */
    private final String tag = ClingBleControl.class.getSimpleName();

    /**
     * Package-private, so outside code goes through getInstance(). The tag must be registered
     * before it is used for logging.
     */
    ClingBleControl() {
        Logger2.registerTag(tag);
        Logger2.log(tag, "ClingBleControl() entered");
    }

    /**
     * The JVM initializes the holder class on first access, which makes creation lazy and
     * thread-safe without explicit locking.
     */
    public static ClingBleControl getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Bound to the library loaded in the static block below. The meanings of the int results these
     * methods return are set by that native code.
     */
    public native void cwsInit();
    public native void cwsDeinit();

    /**
     * Takes an explicit count alongside the array instead of relying on pdu.length.
     */
    public native void cwsQueuePacket(final byte [] pdu, final int count);
    public native void cwsPeripheralConnect();
    public native void cwsPeripheralDisconnect();
    public native void cwsEnableLog(int enable);

    public native int cwsStartBinding(PERIPHERAL_STREAMING_DATA streamingData);
    public native int cwsUnbindPeripheral();
    public native int cwsFinishBinding(String randomToken);
    public native long cwsGetBondAccountUserID();

    // firmware upgrade
    public native int cwsSetFirmwareParams(byte []params, int count);
    public native int cwsUpdatePeripheralFirmware(byte[]firmwareData, int count);
    public native void cwsSetFirmwareUpgradeState(int upgradeState);
    public native int cwsGetFirmwareUpgradeState();
    public native void cwsLoadDeviceInfo();
    public native void cwsSetupDevice();
    public native void cwsConfigureDevice(PERIPHERAL_DEVICE_CONFIG_CONTEXT configContext);
    public native void cwsGetDeviceInfo(PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfoContext);
    public native void cwsFormatDisk();
    public native void cwsSetDstOffset(int offset);
    public native void cwsSetLanguageType(int languageType);
    public native void cwsSetUserProfileDirectly();
    public native void cwsSetLanguageTypeDirectly();

    public native void cwsGetDailyActivityInfo(PERIPHERAL_DAILY_ACTIVITY_INFO_CONTEXT dailyActivityInfoContext);
    public native void cwsSetANCSCapability(boolean bANCSEnabled, short nVID);
    public native void cwsTrySmartNotification(boolean bTitleOnly, int nServiceHandle, int nPackageID, int nCallOrMessageID);
    public native void cwsTrySmartNotificationWithContent(boolean bTitleOnly, int nServiceHandle, int nPackageID, int nCallOrMessageID, String strTitle, String strContent);
    // Weather info
    public native void cwsUpdateWeatherForecast(PERIPHERAL_WEATHER_DATA weatherData, int dataLength);
    public native void cwsSendWeather();
    public native void cwsEnableStreamingMode(boolean enabled);
    public native void cwsUpdatePhoneCallerInfo(String fullName, String strPhoneNumber);
    // SMS information
    public native void cwsUpdateSmsInfo(String smsNumber, String smsContent);
    public native int cwsGgetRegisterationState();
    public native void cwsUpdateUserProfile(int nHeightInCM, int nWeightInLB, int nAge);
    public native int cwsGetBindingState();
    public native void cwsSendUserReminder();

    // user reminder related
    public native void cwsClearUserReminders();
    public native void cwsSetUserReminder(PERIPHERAL_USER_REMINDER_CONTEXT peripheralUserReminderContext, int indexItem, boolean bConfigurationOnly);
    public native void cwsSetSmartNotificationMode(boolean isOn);

    static {
        // Runs when the class is first initialized, before any instance can exist, so the native
        // methods are bound before they can be called. If the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("ClingSDK");
    }

    /**
     * Holds the singleton; created on the first getInstance() call.
     */
    private static class InstanceHolder {
        private static final ClingBleControl instance = new ClingBleControl();
    }
}
