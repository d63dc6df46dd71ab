/*
 * Serializable circle record whose public fields are bound to JSON keys through Gson's
 * SerializedName, with each key spelled like its field. It carries id, name, logo, member count,
 * average mileage, the official, top and down flags, group mark, read status and an industry list.
 */
package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.groups.company.hall.CompanyIndustryBean;

import java.util.List;

public class Circle implements SPSerializable {
	/**
     * "circle_id":1,--圈子id
     "circle_name":"中华共跑团",--圈子名称
     "logo_url":"",--圈子图标
     "member_num":45,--圈子成员人数
     "average_milage":23455,--圈子成员平均里程
     "is_official":1,--是否是官方圈子
     "is_top":1,--是否置顶,0:否,1:是
     "is_down":1--0圈子开放 1圈子下线
     */

	@SerializedName("circle_id")
	public int circle_id;
	@SerializedName("circle_name")
	public String circle_name;
	/**
	 * logo_id is absent from the key list above but is still mapped from the logo_id key.
	 */
	@SerializedName("logo_id")
	public int logo_id;
	@SerializedName("logo_url")
	public String logo_url;
	@SerializedName("member_num")
	public int member_num;
	/**
	 * average_milage is a long, unlike the int counts; SerializedName fixes the key, so renaming
	 * the field does not change the mapping.
	 */
	@SerializedName("average_milage")
	public long average_milage;
	@SerializedName("is_official")
	public int is_official;
	@SerializedName("is_top")
	public int is_top;
	@SerializedName("is_down")
	public int is_down;
	@SerializedName("group_mark")
	public int group_mark;
	@SerializedName("read_status")
	public int read_status;
	@SerializedName("industry_list")
	public List<CompanyIndustryBean> industry_list;
}
