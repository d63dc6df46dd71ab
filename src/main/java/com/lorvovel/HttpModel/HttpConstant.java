/*
 * Holds string constants for HTTP requests: a server host taken from RequestConsts, a fixed API
 * host, and endpoint paths grouped by feature, such as orders, goods, addresses, invoices, cart,
 * reviews, cities and collected items. Callers pair a path with a host themselves, since nothing
 * here joins them into a full URL.
 */
package com.lorvovel.HttpModel;

import com.milelio.shanpao.constant.RequestConsts;

/**
 * Every member is a public static final String, so the class holds no mutable state.
 */
public class HttpConstant {


    /***********************  Http请求参数值  ***********************/ 
	/** 服务器地址 */
	public static final String PAY_OUTTARD_HOST = RequestConsts.SERVER_SP_SERVICES;
	
	//订单相关
	public static final String API_HOST 		=  "http://api.example/";
	//我的订单列表
	public static final String MY_ORDER_LIST = "goods_order/list.open";
	//首页公告栏请求路径
	public static final String HOME_BANNER = "home_banners.open";
	/**
	 * Path for the hot search words, placed with the home page paths.
	 */
	public static final String HOT_SEARCH_WORDS = "search/hotSearch.open";
	//商品相关
	public static final String GOODS_CATEGORY = "goods/default_goods_cat.open"; //商品类别
	public static final String GOODS_LIST = "goods/list.open"; //商品列表
	public static final String UPDATE_USER_INFO = "member/update_info.open"; //修改用户信息
	public static final String GOODS_SHOW = "goods/show.open";	//商品详情
	
	public static final String ADDRESS_LIST = "addr/list.open";	//地址列表
	public static final String ADDRESS_GET_DEFAULT = "addr/find.open";	//获取默认地址
	public static final String ADDRESS_SAVE = "/addr/save.open"; //新增修改地址信息
	public static final String ADDRESS_DELETE = "addr/del.open";	//删除地址
	public static final String ADDRESS_SET_DEFAULT = "/addr/default.open";	//设置默认地址
	
	/**
	 * The four invoice paths share the member_invoice prefix and differ only in the action: list,
	 * add, update and del.
	 */
	public static final String FAPIAO_LIST = "member_invoice/list.open";
	public static final String FAPIAO_ADD = "member_invoice/add.open";
	public static final String FAPIAO_UPDATE = "member_invoice/update.open";
	public static final String FAPIAO_DEL = "member_invoice/del.open";
	
	/**
	 * The cart paths cover listing plus batch update and batch delete, while adding a single item
	 * uses GOODS_ADD_CART further down.
	 */
	public static final String CART_LIST = "member_cart/list.open";
	public static final String CART_BATCH_UPDATE = "member_cart/batch_update.open";
	public static final String CART_BATCH_DEL = "member_cart/batch_del.open";
	
	public static final String ORDER_CONFIRM = "goods_order/confirm.open";
	public static final String ORDER_ADD = "goods_order/add.open";
	public static final String DELETE_ORDER = "goods_order/del.open";
	public static final String PAY_ORDER_SUCCESS = "goods_order/pay_success.open";
    public static final String GOODS_ADD_CART = "member_cart/add.open";
	public static final String ORDER_DETAIL = "goods_order/show.open";
	public static final String ORDER_CONFIRM_RECEIVE = "/goods_order/receive.open";
	//商家信息相关
	public static final String SHOP_DETAIL_INFO = "/shop.open";
	
	//-----商品推荐接口------ //
	public static final String ALL_GOODS_BRANDS = "goods/goods_brand.open";
	/**
	 * Like HOME_BANNER, this home page path has no directory prefix.
	 */
	public static final String HOME_BRANDS = "home_brands.open";
	
	//-----商品评论接口------//
	public static final String GOODS_REVIEW_LIST = "goods_review/list.open";
	public static final String GOODS_REVIEW_SCORE = "goods_review/shop_score.open";
	public static final String GOODS_REVIEW_CONTENT = "goods_review/add.open";
	
	
	public static final String CITY_LIST = "common/chinastates_children.open"; //城市接口
	
	/**
	 * The collected item paths share the member_collect prefix, with list, add and del actions.
	 */
	public static final String COLLECT_LIST = "member_collect/list.open"; 
	public static final String COLLECT_ADD = "member_collect/add.open"; 
	public static final String   COLLECT_DEL= "member_collect/del.open"; 
    
}
