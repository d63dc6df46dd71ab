/*
 * Static helpers that report the device model, OS release and this app's version name as plain
 * strings.
 */
package com.lorvovel.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.milelio.shanpao.ShanPaoApplication;

public class SM_Utils {

	public static String getMobileModel(){
		// Brand and model are joined by a hyphen, so brand "acme" and model "X1" give "acme-X1".
		return Build.BRAND + "-" + Build.MODEL;
	}
	
	public static String getSystemVersion(){
		return Build.VERSION.RELEASE;
	}
	
	public static String getAppVersion(){
		PackageManager mg = ShanPaoApplication.getInstance().getApplicationContext().getPackageManager();  
        PackageInfo info = null;
		try {
			// Flags of 0 request no optional package data, but versionName is still filled in.
			info = mg.getPackageInfo(ShanPaoApplication.getInstance().getApplicationContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	    return info.versionName;
	}
	
}
