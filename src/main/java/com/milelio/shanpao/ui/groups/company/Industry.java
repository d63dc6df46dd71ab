/*
 * Industry entry with a full name and a short name.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 行业类
 * 
 * 
 */
public class Industry implements SPSerializable {

	public String industry_name;
	public String short_name;

}
