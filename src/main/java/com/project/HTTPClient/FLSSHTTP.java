package com.project.HTTPClient;

import cn.zendarel.component.network.NetworkConfig;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.milelio.jni.des.DES;
import com.project.utils.HttpUtils_2;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 赛事报名接口。每个请求是一个 {cmd, opt, 参数} 的 JSON，经 DES 加密后作为 APIDATA 表单字段
 * POST 到接口地址（{@link NetworkConfig#getServerUrl()}）；服务器回的 JSON 原样交给
 * {@link FLHttpListener#onHttpDone}，其中 APIDATA 由调用方解密。网络失败或回的不是 JSON 时
 * 调用 onHttpErr。
 */
public class FLSSHTTP {

	private static final String CMD = "Match";

	/** 赛事首页：赛事日历与热搜 */
	public void getSSInfo(String userid, FLHttpListener listener) {
		JSONObject obj = create("getSSInfo");
		put(obj, "user_id", userid);
		post(obj, listener);
	}

	/** 赛事筛选项：类型、费用、报名状态、距离 */
	public void getSSFilterInfo(String userid, FLHttpListener listener) {
		JSONObject obj = create("getSSFilterInfo");
		put(obj, "user_id", userid);
		post(obj, listener);
	}

	/** 全部赛事（分页） */
	public void getAllMatchInfo(String userid, int type, int page, int fee, int enroll, int matchDist,
			String matchType, double lng, double lat, String key, FLHttpListener listener) {
		JSONObject obj = create("getAllMatchInfo");
		putFilter(obj, userid, type, fee, enroll, matchDist, matchType, lng, lat, key);
		put(obj, "page", page);
		post(obj, listener);
	}

	/** 按关键字搜索赛事 */
	public void getSearchMatchInfo(String userid, int type, int fee, int enroll, int matchDist,
			String matchType, double lng, double lat, String key, FLHttpListener listener) {
		JSONObject obj = create("getSearchMatchInfo");
		putFilter(obj, userid, type, fee, enroll, matchDist, matchType, lng, lat, key);
		post(obj, listener);
	}

	/** 我的赛事（分页），type 为订单状态 */
	public void getMyMatchInfo(String userid, int page, int type, FLHttpListener listener) {
		JSONObject obj = create("getMyMatchInfo");
		put(obj, "user_id", userid);
		put(obj, "page", page);
		put(obj, "type", type);
		post(obj, listener);
	}

	/** 赛事详情 */
	public void getDetailInfo(String userid, int matchID, FLHttpListener listener) {
		JSONObject obj = create("getDetailInfo");
		put(obj, "user_id", userid);
		put(obj, "id", matchID);
		post(obj, listener);
	}

	/** 报名时已填的个人信息 */
	public void getBaomingInfo(String userid, int matchID, FLHttpListener listener) {
		JSONObject obj = create("getBaomingInfo");
		put(obj, "user_id", userid);
		put(obj, "id", matchID);
		post(obj, listener);
	}

	/** 参赛好友（isFriend 为 1）或全部参赛者（分页） */
	public void getMoreFriend(int matchID, int isFriend, int page, FLHttpListener listener) {
		JSONObject obj = create("getMoreFriend");
		put(obj, "id", matchID);
		put(obj, "is_friend", isFriend);
		put(obj, "page", page);
		post(obj, listener);
	}

	/** 提交报名信息 */
	public void uploadData(JSONObject dict, FLHttpListener listener) {
		JSONObject obj = create("uploadData");
		put(obj, "info", dict);
		post(obj, listener);
	}

	/** 报名订单的支付信息 */
	public void getPayInfo(int id, FLHttpListener listener) {
		JSONObject obj = create("getPayInfo");
		put(obj, "id", id);
		post(obj, listener);
	}

	/** 支付完成后按订单号验证 */
	public void getPayInfo2(int id, String orderSn, FLHttpListener listener) {
		JSONObject obj = create("getPayInfo2");
		put(obj, "id", id);
		put(obj, "order_sn", orderSn);
		post(obj, listener);
	}

	private static JSONObject create(String opt) {
		JSONObject obj = new JSONObject();
		put(obj, "cmd", CMD);
		put(obj, "opt", opt);
		return obj;
	}

	private static void putFilter(JSONObject obj, String userid, int type, int fee, int enroll,
			int matchDist, String matchType, double lng, double lat, String key) {
		put(obj, "user_id", userid);
		put(obj, "type", type);
		put(obj, "fee", fee);
		put(obj, "enroll", enroll);
		put(obj, "matchDist", matchDist);
		put(obj, "matchType", matchType);
		put(obj, "lng", lng);
		put(obj, "lat", lat);
		put(obj, "key", key);
	}

	private static void put(JSONObject obj, String name, Object value) {
		try {
			obj.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void post(JSONObject obj, FLHttpListener listener) {
		final FLHttpTask task = new FLHttpTask(listener);
		RequestParams params = new RequestParams();
		try {
			params.put("APIDATA", DES.encryptDES(obj.toString()));
		} catch (Throwable e) {
			task.listener.onHttpErr(e.toString());
			return;
		}
		HttpUtils_2.getClient().post(NetworkConfig.getServerUrl(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				try {
					task.listener.onHttpDone(new JSONObject(new String(body, "UTF-8")));
				} catch (Exception e) {
					task.listener.onHttpErr(e.toString());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				task.listener.onHttpErr(error != null ? error.toString() : "HTTP " + statusCode);
			}
		});
	}
}
