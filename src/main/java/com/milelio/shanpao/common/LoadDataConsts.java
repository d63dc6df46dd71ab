/*
 * Lists the states of a paged list load: first page 0 to 2, next page 3 to 5, then no-content,
 * button and network error 6 to 9. It also gives a page size of five and the string flags for
 * query success.
 */
package com.milelio.shanpao.common;

public final class LoadDataConsts {

	/** 获取第一页加载列表成功 */
	public static final int STATE_LOAD_DATA_SUCCESS = 1;
	/** 获取第一页加载列表失败 */
	public static final int STATE_LOAD_DATA_FAILED = 2;
	/** 开始获取第一页加载列表 */
	public static final int STATE_LOAD_DATA = 0;
	
	/** 获取下一页加载列表成功 */
	public static final int STATE_LOAD_MORE_DATA_SUCCESS = 4;
	/** 获取下一页加载列表失败 */
	public static final int STATE_LOAD_MORE_DATA_FAILED = 5;
	/** 开始获取下一页加载列表 */
	public static final int STATE_LOAD_MORE_DATA = 3;
	
	/** 加载第一页加载无数据 */
	public static final int STATE_LOAD_DATA_NO_CONTENT = 6;
	
	/** 加载下一页加载无数据 */
	public static final int STATE_LOAD_MORE_DATA_NO_CONTENT = 7;
	
	/** 加载下一页显示加载更多按钮 */
	public static final int STATE_LOAD_MORE_DATA_SHOW_BUTTON = 8;
	
	/** 加载失败，可能没有网络  */
	public static final int STATE_NET_ERROR = 9;

	
	/** 加载数据每页默认条数 */
	public static final int PAGESIZE = 5;
	/** 是否查询成功0：否 1：是 */
	public static final String IS_NOT_SUCCESS = "0";
	/**
	 * This is a string, so compare it with equals.
	 */
	public static final String IS_SUCCESS = "1";
	
}
