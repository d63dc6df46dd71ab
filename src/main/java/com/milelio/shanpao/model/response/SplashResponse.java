package com.milelio.shanpao.model.response;

/**
 * 缓存的启动图（SharedPreferences 的 splash_show_json）：图片 id 与过期时间（秒）
 */
public class SplashResponse {

	private int img_id;
	private long expiration;

	public int getImg_id() {
		return img_id;
	}

	public void setImg_id(int img_id) {
		this.img_id = img_id;
	}

	public long getExpiration() {
		return expiration;
	}

	public void setExpiration(long expiration) {
		this.expiration = expiration;
	}
}
