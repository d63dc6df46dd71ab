package com.lorvovel;

import com.milelio.shanpao.ShanPaoApplication;

/**
 * 商城的共用状态：收货地址选择中的省（F）、市（S）、区（T）的编码与名称，以及资源尺寸的换算。
 */
public class SM_App {

	private static final SM_App instance = new SM_App();

	public String F_Code;
	public String F_Name;
	public String S_Code;
	public String S_Name;
	public String T_Code;
	public String T_Name;

	public static SM_App getInstance() {
		return instance;
	}

	/** 尺寸资源换算成的像素 */
	public int getIntFromDimens(int resId) {
		return ShanPaoApplication.getInstance().getResources().getDimensionPixelSize(resId);
	}
}
