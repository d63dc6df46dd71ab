/*
 * Share data for a company activity: the icon, the title, the content text and the shared link.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 企业分享详情
 * 
 * 
 */
public class CompanyShareBean implements SPSerializable {

	public String icon; // 企业活动图标

	public String title; // 企业活动标题

	public String content; // 企业活动内容

	public String url; // 企业活动链接地址

}
