package com.midaza.lbs.maplayout;

/**
 * Called from processMarkerClicked with the marker options' kind, id and extra.
 */
public interface OnMarkerClickListener {
	/**
	 * 点击事件
	 * @param kind 模块类型
	 * @param id 图标id
	 * @param extras 扩展数据，即{@link Options4Marker#getMarkerExtra()}
	 */
	void onMarkerClicked(String kind, String id, Object extras);
}
