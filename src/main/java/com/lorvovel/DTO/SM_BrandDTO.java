package com.lorvovel.DTO;

import java.io.Serializable;

/**
 * 商品品牌：编号、名称、横幅图与标志图。
 */
public class SM_BrandDTO implements Serializable {

	private int id;
	private String brandName;
	private String brandBanner;
	private String brandLogo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandBanner() {
		return brandBanner;
	}

	public void setBrandBanner(String brandBanner) {
		this.brandBanner = brandBanner;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}
}
