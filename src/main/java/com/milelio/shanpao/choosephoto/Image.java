package com.milelio.shanpao.choosephoto;

import android.text.TextUtils;

/**
 * 一张本地图片：路径、文件名、加入时间（MediaStore 的 DATE_ADDED）。Two images with the same path are
 * the same picture, so a selection finds an image again after the folder list is rebuilt.
 */
public class Image {
	public String path, name;
	public long date;

	public Image(String path, String name, long date) {
		this.path = path;
		this.name = name;
		this.date = date;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Image && TextUtils.equals(((Image) o).path, path);
	}

	@Override
	public int hashCode() {
		return path == null ? 0 : path.hashCode();
	}
}
