/*
 * Builds request URLs by appending a fixed path, a reqCode and any arguments as key/value path
 * segments to one base address. For example, getCityUrl("12") gives the base plus
 * /shanpao/index.php/Android/index/reqCode/0000007/provinceID/12. getMyRaceUrl and getUserInfoUrl
 * also insert ShanPaoApplication.user_id, read at the moment of the call.
 */
package com.project.app;

import cn.zendarel.component.network.NetworkConfig;
import com.milelio.shanpao.ShanPaoApplication;

/** 连接链接类 **/

public class Urls {
	/**
	 * Read once when the class loads, so every URL after that uses this same base.
	 */
	private static String HTTP = NetworkConfig.server();

	/**
	 * 得到所有比赛URL
	 * reqCode=0000002
	 */
	public static String getAllRaceUrl() {
		return HTTP + "/shanpao/index.php/Android/index/reqCode/0000002";
	}
	/**
	 * 通过城市Id获取区
	 * reqCode=0000008
	 */
	public static String getAreaUrl(String cityID) {
		return HTTP + "/shanpao/index.php/Android/index/reqCode/0000008/cityID/"+cityID;
	}
	/**
	 * 通过省Id获取市
	 * reqCode=0000007
	 */
	public static String getCityUrl(String provinceID) {
		return HTTP + "/shanpao/index.php/Android/index/reqCode/0000007/provinceID/"+provinceID;
	}
	/**
	 * 得到首页比赛URL
	 * reqCode=0000001
	 */
	public static String getHomeRaceUrl() {
		return HTTP + "/shanpao/index.php/Android/index/reqCode/0000001";
	}
	/**
	 * 加入
	 * reqCode=0000006
	 */
	public static String getJoinUrl() {
		return HTTP + "/shanpao/index.php/Android/index/reqCode/0000006";
	}
	/**
	 * 得到我的赛事
	 * reqCode=12
	 */
	public static String getMyRaceUrl(String page,String type) {
		// Arguments are joined as raw text, so a null page becomes the segment null; user_id is
		// whatever the static field holds at call time.
		return HTTP + "/shanpao/index.php/Android/index/reqCode/12/user_id/"+ShanPaoApplication.user_id+"/page/"+page+"/type/"+type;
	}
	/**
	 * 支付验证接口
	 * reqCode=0000013
	 */
	public static String getPayVerifyUrl(String id,String order_sn) {
		return HTTP + "/shanpao/index.php/Android/index/reqCode/0000013/id/"+id+"/order_sn/"+order_sn;
	}
	/**
	 * 通过国家Id获取省
	 * reqCode=0000009
	 */
	public static String getProvinceIDUrl(String countryID) {
		return HTTP + "/shanpao/index.php/Android/index/reqCode/0000009/countryID/"+countryID;
	}

	/**
	 * 得到比赛详情URL
	 * reqCode=0000003
	 */
	public static String getRaceDetailUrl(String id) {
		return HTTP + "/shanpao/index.php/Android/index/reqCode/0000003/id/"+id;
	}
	/**
	 * 得到比赛类型
	 * reqCode=0000004
	 */
	public static String getRaceMatchTypeUrl() {
		return HTTP + "/shanpao/index.php/Android/index/reqCode/0000004";
	}
	/**
	 * 通过比赛Id获取支付信息
	 * reqCode=0000014
	 */
	public static String getRacePayUrl(String id) {
		return HTTP + "/shanpao/index.php/Android/index/reqCode/0000014/id/"+id;
	}
	/**
	 * 得到个人信息
	 * reqCode=0000005
	 */
	public static String getUserInfoUrl(String id) {
		return HTTP + "/shanpao/index.php/Android/index/reqCode/0000005/id/"+id+"/user_id/"+ShanPaoApplication.user_id;
	}
	
}
