package com.library;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class Utils {
	/**
	 * Returns false when the IMSI is null or empty, or when the phone-state permission is missing,
	 * because the SecurityException is swallowed.
	 */
	public static final boolean hasCmccNum(Context context) {
		try {
			TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			
	        String IMSI = phoneMgr.getSubscriberId();
			if (!TextUtils.isEmpty(IMSI)){
				if (isCmccNum(IMSI)) {
					return true;
				}
			}
			
		} catch (SecurityException e){
			
		}
		return false;
	}

	/**
	 * An IMSI starts with the country and network code. A null imsi throws.
	 */
	public static boolean isCmccNum(String imsi) {
		return imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007");
	}
}
