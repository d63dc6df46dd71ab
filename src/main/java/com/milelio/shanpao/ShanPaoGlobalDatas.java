/*
 * Process-wide static holders for the latest location and address, null until assigned.
 */
package com.milelio.shanpao;

import android.location.Location;

import com.milelio.shanpao.common.map.ShanpaoAddress;

public class ShanPaoGlobalDatas {
	public static Location currLocation = null;

	public static ShanpaoAddress currAddress = null;

}
