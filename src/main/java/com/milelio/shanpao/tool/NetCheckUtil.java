/*
 * Network-state helpers built on ConnectivityManager. isNetLive checks the active network up to
 * three times, 10 ms apart, and reports whether it is available. distributeNet sorts wifi and
 * mobile state into the codes 8 to 11 and uses a "netCloseHand" preference to remember that the
 * network was off, so the next connected check returns 9 once. toggleMobileData reaches the
 * setMobileDataEnabled method through reflection on the mService field of ConnectivityManager,
 * then prints and ignores any exception.
 */
package com.milelio.shanpao.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.milelio.shanpao.ShanPaoApplication;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 判断联网状态
 * 
 */
public class NetCheckUtil {
	/**
	 * 开启/关闭网络
	 * 
	 * @param context
	 * @param enabled
	 */
	public static void toggleMobileData(Context context, boolean enabled) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class<?> conMgrClass = null; // ConnectivityManager类
		Field iConMgrField = null; // ConnectivityManager类中的字段
		Object iConMgr = null; // IConnectivityManager类的引用
		Class<?> iConMgrClass = null; // IConnectivityManager类
		Method setMobileDataEnabledMethod = null; // setMobileDataEnabled方法
		// Any failure along this reflection chain, such as a missing field or method or refused
		// access, is printed, and the call returns normally.
		try {
			// 取得ConnectivityManager类
			conMgrClass = Class.forName(conMgr.getClass().getName());
			// 取得ConnectivityManager类中的对象mService
			iConMgrField = conMgrClass.getDeclaredField("mService");
			// 设置mService可访问
			iConMgrField.setAccessible(true);
			// 取得mService的实例化类IConnectivityManager
			iConMgr = iConMgrField.get(conMgr);
			// 取得IConnectivityManager类
			iConMgrClass = Class.forName(iConMgr.getClass().getName());
			// 取得IConnectivityManager类中的setMobileDataEnabled(boolean)方法
			setMobileDataEnabledMethod = iConMgrClass.getDeclaredMethod(
					"setMobileDataEnabled", Boolean.TYPE);
			// 设置setMobileDataEnabled方法可访问
			setMobileDataEnabledMethod.setAccessible(true);
			// 调用setMobileDataEnabled方法
			setMobileDataEnabledMethod.invoke(iConMgr, enabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断手机的网络是否可用
	 * 
	 * @return true 可用
	 */
	public static boolean isNetLive() {
		boolean isNetLive = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) ShanPaoApplication
					.getInstance()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// The active network may be null, and the helper treats that case as unavailable.
			NetworkInfo info = manager.getActiveNetworkInfo();
			isNetLive = isNetLive(info);
			if (isNetLive) {
				return isNetLive;
			} else {
				// There are two retries with 10 ms sleeps, so a down network blocks the calling
				// thread for about 20 ms.
				Thread.sleep(10);
				info = manager.getActiveNetworkInfo();
				isNetLive = isNetLive(info);
				if (isNetLive) {
					return isNetLive;
				} else {
					Thread.sleep(10);
					info = manager.getActiveNetworkInfo();
					isNetLive = isNetLive(info);
					if (isNetLive) {
						return isNetLive;
					} else {
						return isNetLive;
					}
				}
			}
		} catch (InterruptedException e) {
			// An interrupt during a sleep is printed, and the last result is returned.
			e.printStackTrace();
		}
		return isNetLive;
	}

	/**
	 * 判断是否可用(连接)
	 * 
	 * @param info
	 * @return
	 */
	private static boolean isNetLive(NetworkInfo info) {
		boolean isNetLive = false;
		// The result is true only for a non-null info whose isAvailable flag is set; connection
		// state is not checked.
		if (info != null && info.isAvailable()) {
			isNetLive = true;
		}
		return isNetLive;
	}

	public static int distributeNet() {
		// The code 8 is returned when both networks are missing or disconnected.
		int num = 8;
		ConnectivityManager cm = (ConnectivityManager) ShanPaoApplication
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State mobileState = mobileInfo == null ? null : mobileInfo.getState();
		// The "both off" state is saved as 8 under "netCloseHand" so that a later connected check
		// can detect recovery.
		if ((null == wifiState || NetworkInfo.State.DISCONNECTED == wifiState)
				&& (null == mobileState || NetworkInfo.State.DISCONNECTED == mobileState)) {// 未开启网络
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("netCloseHand", 8);
			// 保存未开启网络状态
			SharedPreferencesUtils.saveSharedPreferences(
					ShanPaoApplication.getInstance(), values);
		} else if (NetworkInfo.State.CONNECTED != wifiState
				&& NetworkInfo.State.CONNECTED != mobileState) {
			// Neither network is connected, but at least one is in another state such as
			// CONNECTING, so the code is 10.
			num = 10;
		} else {
			// At least one network is CONNECTED when this branch runs.
			String hande = SharedPreferencesUtils.getSharedPreferences(
					ShanPaoApplication.getInstance(),
					"netCloseHand");
			// The flag is cleared here, so 9 comes back only on the first connected check after an
			// off state, and 11 comes back after that.
			if (hande.equals(String.valueOf(8))) {// 之前未开启网络
				SharedPreferencesUtils.removeSharedPreferences(
						ShanPaoApplication.getInstance(),
						"netCloseHand");// 移除网络状态
				num = 9;
			} else {
				num = 11;
			}
		}
		return num;
	}
}
