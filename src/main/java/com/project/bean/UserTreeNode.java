/*
 * Serializable container joining one UserInfo record with seven ArrayLists of related beans. Every
 * setter keeps the object passed in and every getter returns it as is. Because of this, later
 * changes to a list a caller handed over show through the getters, and changes to a returned list
 * reach the container.
 */
package com.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于将数据结构转化成bean
 */
public class UserTreeNode implements Serializable{


	/**
	 * data holds the single user record, and nothing in this class ties any list entry to it.
	 */
	private UserInfo data;
	private ArrayList<CertType> certType;
	private ArrayList<Emerelation> emerelation;
	/**
	 * Fields that start with a lowercase a get accessors named with a lowercase a after get or
	 * set, such as getaCountry. Anything that matches properties by name must use these exact
	 * forms.
	 */
	private ArrayList<ACountry> aCountry;
	private ArrayList<AProvince> aProvince;
	private ArrayList<ACity> aCity;
	private ArrayList<AArea> aArea;
	private ArrayList<ACsize> aCsize;

	/**
	 * The fields are declared as ArrayList, so these setters accept only ArrayList instances and
	 * not any other List.
	 */
	public ArrayList<CertType> getCertType() {
		return certType;
	}
	
	
	public UserInfo getData() {
		return data;
	}
	
	public ArrayList<Emerelation> getEmerelation() {
		return emerelation;
	}
	public ArrayList<AArea> getaArea() {
		return aArea;
	}
	public ArrayList<ACity> getaCity() {
		return aCity;
	}
	public ArrayList<ACountry> getaCountry() {
		return aCountry;
	}
	public ArrayList<ACsize> getaCsize() {
		return aCsize;
	}
	public ArrayList<AProvince> getaProvince() {
		return aProvince;
	}
	
	
	public void setCertType(ArrayList<CertType> certType) {
		this.certType = certType;
	}
	
	public void setData(UserInfo data) {
		this.data = data;
	}
	
	public void setEmerelation(ArrayList<Emerelation> emerelation) {
		this.emerelation = emerelation;
	}
	public void setaArea(ArrayList<AArea> aArea) {
		this.aArea = aArea;
	}
	public void setaCity(ArrayList<ACity> aCity) {
		this.aCity = aCity;
	}
	public void setaCountry(ArrayList<ACountry> aCountry) {
		this.aCountry = aCountry;
	}
	public void setaCsize(ArrayList<ACsize> aCsize) {
		this.aCsize = aCsize;
	}
	public void setaProvince(ArrayList<AProvince> aProvince) {
		this.aProvince = aProvince;
	}
	
}
