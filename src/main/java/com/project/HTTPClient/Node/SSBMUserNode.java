/*
 * Holds one registrant's form data and splits its validation into independent steps. Each check
 * method tests fields in a fixed order. It returns the prompt for the first failing field, or null
 * when that step passes.
 */
package com.project.HTTPClient.Node;

import android.text.TextUtils;

import cn.zendarel.library.base.util.VerifyUtils;

import java.io.Serializable;

public class SSBMUserNode implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String name;// 姓名
	public int csize_id; // 服装尺码
	public String address; // 详细地址
	public String areaID;// 区域ID
	public String emecontact; // 紧急联系人
	public String emephone;// 紧急联系人电话
	public int sex; // 性别，0 表示未选择
	public String date; // 出生日期
	public String certnu; // 证件号码
	public int certtype; // 证件类型
	public String cellphone; // 联系电话
	public String postcode; // 邮编
	public String email;
	public String country;// 国籍
	public String cityID;
	public String provinceID;
	public int blood_id;

	public String joinName;// 赛 事 名字
	/**
	 * checkData3 requires joinName and joinBestResult only when this equals 1.
	 */
	public int isJoinMatch = 0;// 是否参加过比赛
	public int joinBestResult;// 最好成绩
	
	/**
	 * Whitespace-only names count as missing, and sex 0 means unselected. The phone is tested for
	 * emptiness first, so VerifyUtils.isMobile never receives null.
	 */
	public String checkData(){
		
		if (TextUtils.isEmpty(name)||name.trim().equals("")) {
			return "请输入名字";
		}else if (certnu == null || certnu.length()==0) {
			return "请输入证件号码";
		}else if (sex == 0) {
			return "请选择性别";
		}else if (date == null || date.length()==0) {
			return "请选择出生日期";
		}else if (cellphone == null || cellphone.length()==0) {
			return "请填写电话号码";
		}else if (!VerifyUtils.isMobile(cellphone)) {
			return "请输入正确的电话号码";
		}else {
			return null;
		}
	}
	/**
	 * The email format check likewise follows the empty check. A csize_id of 0 means no size has
	 * been chosen.
	 */
	public String checkData2(){
	
		if(email == null || email.length()==0){
			return "请输入邮箱";
		}else if(!VerifyUtils.isEmail(email)){
			return "邮箱格式不正确";
		}else if(postcode  == null || postcode.length()==0){
			return "请输入邮编";
		}else if(address  == null || address.length()==0){
			return "请选择详细地址";
		}else if(csize_id  == 0){
			return "请选择服装尺码";
		}else {
			return null;
		}
	}
	/**
	 * Any isJoinMatch other than 1 skips these fields and returns null.
	 */
	public String checkData3(){
		if(this.isJoinMatch == 1){
			if (joinName == null || joinName.length()==0) {
				return "请输入赛事名称";
			}else if (joinBestResult == 0) {
				return "请输入最好成绩";
			}
		}
		return null;
	}
	public String checkJJData(){
		
		if (emecontact == null || emecontact.length()==0) {
			return "请输入紧急联系人";
		}else if (emephone == null || emephone.length()==0) {
			return "请输入紧急联系人电话";
		}
		return null;
	}
}
