package com.milelio.shanpao.tool;

import android.os.Environment;

/**
 * The root folder of the device's shared storage (the sd card), under which the app keeps its
 * own folder (StaticVariable.SP_PATH).
 */
public class SdcardPathUtil {

    public static String filepath = Environment.getExternalStorageDirectory().getAbsolutePath();
}
