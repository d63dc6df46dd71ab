package com.project.bean;

import java.io.Serializable;

/**
 * 用于将数据结构转化成bean
 * 
 * 个人信息
 */
public class UserInfo implements Serializable{


	/**
	 * Fields are Strings and null until set. The three ID fields are text too, so compare them
	 * with equals, not ==.
	 */
	private String country;
	private String date;
	private String sex;
	/**
	 * cellphone, emephone and certnu are Strings, so leading zeros and symbols are kept as given
	 * rather than lost to number parsing.
	 */
	private String cellphone;
	private String name;
	private String certnu;
	private String certtype;
	private String address;
	private String emerelation;
	private String emecontact;
	private String emephone;
	private String provinceID;
	private String cityID;
	private String areaID;
	private String csize_id;
	/**
	 * This is the only non-String field. It reads 0 until assigned, since a long field defaults to
	 * zero.
	 */
	private long last_login_time;
	
	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * @return the areaID
	 */
	public String getAreaID() {
		return areaID;
	}
	/**
	 * @return the cellphone
	 */
	public String getCellphone() {
		return cellphone;
	}
	/**
	 * @return the certnu
	 */
	public String getCertnu() {
		return certnu;
	}
	/**
	 * @return the certtype
	 */
	public String getCerttype() {
		return certtype;
	}
	/**
	 * @return the cityID
	 */
	public String getCityID() {
		return cityID;
	}
	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}
	/**
	 * @return the csize_id
	 */
	public String getCsize_id() {
		return csize_id;
	}
	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}
	/**
	 * @return the emecontact
	 */
	public String getEmecontact() {
		return emecontact;
	}
	/**
	 * @return the emephone
	 */
	public String getEmephone() {
		return emephone;
	}
	/**
	 * @return the emerelation
	 */
	public String getEmerelation() {
		return emerelation;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the provinceID
	 */
	public String getProvinceID() {
		return provinceID;
	}
	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}
	
	/**
	 * Returns last_login_time. The getter name differs from the field name, so renaming one does
	 * not rename the other.
	 */
	public long getLastLoginTime(){
		return this.last_login_time;
	}
	
	
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * @param areaID the areaID to set
	 */
	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}
	/**
	 * @param cellphone the cellphone to set
	 */
	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}
	/**
	 * @param certnu the certnu to set
	 */
	public void setCertnu(String certnu) {
		this.certnu = certnu;
	}
	/**
	 * @param certtype the certtype to set
	 */
	public void setCerttype(String certtype) {
		this.certtype = certtype;
	}
	/**
	 * @param cityID the cityID to set
	 */
	public void setCityID(String cityID) {
		this.cityID = cityID;
	}
	/**
	 * @param string the country to set
	 */
	public void setCountry(String string) {
		this.country = string;
	}
	/**
	 * @param csize_id the csize_id to set
	 */
	public void setCsize_id(String csize_id) {
		this.csize_id = csize_id;
	}
	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * @param emecontact the emecontact to set
	 */
	public void setEmecontact(String emecontact) {
		this.emecontact = emecontact;
	}
	/**
	 * @param emephone the emephone to set
	 */
	public void setEmephone(String emephone) {
		this.emephone = emephone;
	}
	/**
	 * @param emerelation the emerelation to set
	 */
	public void setEmerelation(String emerelation) {
		this.emerelation = emerelation;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param provinceID the provinceID to set
	 */
	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	
	
}
