package com.milelio.shanpao.model.bean;

/**
 * 版本更新信息（由 net.Parser 从应答 JSON 填充）
 */
public class UpdateBean {

	private String version;
	private String url;
	private int is_force;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getIs_force() {
		return is_force;
	}

	public void setIs_force(int is_force) {
		this.is_force = is_force;
	}
}
