/*
 * Wraps the on-demand video, image upload, article and playback statistics endpoints behind
 * package-private methods. Each method builds a parameter map, sends it, and turns the reply into
 * a callback on the caller's listener. The constructor loads uid and token from shared preferences
 * once, and requests carry them in the query string, in the JSON body, or appended to a GET URL by
 * ParamsTool. Most HttpUtil.exec calls use a JsonHttpListener whose onSuccess treats ret "0" as
 * success, forwards any other code to the listener's onFailure, and falls back to fixed text when
 * no body was parsed. The two image uploads skip HttpUtil, post file bytes over HttpURLConnection
 * on the calling thread, and share parseUploadImage to read ret and msg.
 */
package com.zendarel.migudemand;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.wondervolley.http.HttpUtil;
import com.android.wondervolley.http.listener.JsonHttpListener;
import com.zendarel.migudemand.bean.AssociateResponse;
import com.zendarel.migudemand.bean.CommonResponse;
import com.zendarel.migudemand.bean.param.DeleteUgcVideoParams;
import com.zendarel.migudemand.bean.param.ModifyVideoParams;
import com.zendarel.migudemand.bean.param.PhotoAndTextModifyParams;
import com.zendarel.migudemand.bean.param.PhotoAndTextSaveParams;
import com.zendarel.migudemand.bean.param.PlayerInfoStatisticParam;
import com.zendarel.migudemand.bean.param.QueryChannelIdListParams;
import com.zendarel.migudemand.bean.param.QueryListByTagsParams;
import com.zendarel.migudemand.bean.param.QueryListByUserIdParams;
import com.zendarel.migudemand.bean.param.QueryVideoListParams;
import com.zendarel.migudemand.bean.param.RealAddressParams;
import com.zendarel.migudemand.bean.param.UgcListParams;
import com.zendarel.migudemand.bean.param.UploadImageParams;
import com.zendarel.migudemand.bean.param.VideoPublishParam;
import com.zendarel.migudemand.bean.photoinfo.PhotoAndTextCommonResponse;
import com.zendarel.migudemand.bean.photoinfo.PhotoAndTextDeleteInfo;
import com.zendarel.migudemand.bean.photoinfo.PhotoAndTextModifyInfo;
import com.zendarel.migudemand.bean.photoinfo.QueryByTagsInfo;
import com.zendarel.migudemand.bean.photoinfo.QueryByUserIdInfo;
import com.zendarel.migudemand.bean.realaddr.RealAddressResponse;
import com.zendarel.migudemand.bean.snapshotinfo.SnapShotResponse;
import com.zendarel.migudemand.bean.transinfo.TransCodeProgressResponse;
import com.zendarel.migudemand.bean.transinfo.TransCodeStatusResponse;
import com.zendarel.migudemand.bean.videoinfo.MyVideoResponse;
import com.zendarel.migudemand.bean.videoinfo.PlayerInfoStatisticResponse;
import com.zendarel.migudemand.bean.videoinfo.SearchVideoResponse;
import com.zendarel.migudemand.bean.videoinfo.VideoResponse;
import com.zendarel.migudemand.bean.videoinfo.VideoVidResponse;
import com.zendarel.migudemand.listener.AssociateUgcListener;
import com.zendarel.migudemand.listener.CommonResponseListener;
import com.zendarel.migudemand.listener.DeleteUgcVideoListener;
import com.zendarel.migudemand.listener.GetQueryVideoListener;
import com.zendarel.migudemand.listener.GetRealAddressListener;
import com.zendarel.migudemand.listener.GetTransCodeProgressListener;
import com.zendarel.migudemand.listener.GetTransCodeStatusListener;
import com.zendarel.migudemand.listener.GetUgcVideoListener;
import com.zendarel.migudemand.listener.GetVideoSnapShotListener;
import com.zendarel.migudemand.listener.GetVideoVidListener;
import com.zendarel.migudemand.listener.PhotoAndTextDeleteListener;
import com.zendarel.migudemand.listener.PhotoAndTextDetailListener;
import com.zendarel.migudemand.listener.PhotoAndTextModifyListener;
import com.zendarel.migudemand.listener.PhotoAndTextSaveListener;
import com.zendarel.migudemand.listener.PlayerInfoStatisticListener;
import com.zendarel.migudemand.listener.QueryListByTagListener;
import com.zendarel.migudemand.listener.QueryListByUserIDListener;
import com.zendarel.migudemand.listener.SearchVideoListener;
import com.zendarel.migudemand.listener.UploadImageListener;
import com.zendarel.migudemand.listener.VerifyTokenListener;
import com.zendarel.migudemand.utils.ParamsTool;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private facade holding one user's credentials. The methods share no state except uid,
 * token, envTest and the static SysConstant.addressOfServer, so calls can be made in any order
 * after construction. In every method that takes a listener, a null listener means no request is
 * sent at all.
 */
class DemandUtil {

	/**
	 * Used only as the tag for the verbose log line in playerInfoStatistics.
	 */
	private static final String TAG = "DemandUtil";
	/**
	 * Success code for the UGC list endpoint only, whose reply reports resultCode rather than the
	 * "0" ret checked everywhere else.
	 */
	private static final String RESPONSE_RET_SUCCESS = "0000";
	/**
	 * Set once by the constructor. When true, each method that builds its URL from
	 * SysConstant.addressOfServer first overwrites that static with addressOfServerTest. Nothing
	 * here writes the original value back.
	 */
	private boolean envTest = false;

	/**
	 * The application context is kept rather than the one passed in. uid and token are read here
	 * and only here, so credentials written to preferences later are not seen by this instance. A
	 * missing key yields an empty string, which is then sent as-is.
	 */
	DemandUtil(Context context, boolean envTest) {
		mContext = context.getApplicationContext();
		this.envTest = envTest;
		uid = pref().getString("uid", "");
		token = pref().getString("atoken", "");
	}

	/**
	 * Cached at construction and reused by every request; no method here changes them.
	 */
	private String uid;
	private String token;

	private Context mContext;

	/**
	 * Goes through the application context again, so the preferences lookup works the same
	 * whichever context the caller supplied.
	 */
	private SharedPreferences pref() {
		return GetSharedPreferences.prefs(mContext.getApplicationContext());
	}

	/**
	 * Posts the vid as a JSON body, with uid and token in the query string. The listener gets
	 * onSuccess only when ret is "0" and a result object is present.
	 */
	void searchVideoList(String vid, SearchVideoListener listener) {
		if (listener != null) {
			final Map<String, Object> params = new HashMap<String, Object>(1);
			params.put("vid", vid);
			String param = ParamsTool.getJsonParams(params);
			// Set before exec because the body is a JSON string rather than form fields.
			HttpUtil.addHeader("Content-Type", "application/json");
			// This must run before the URL is concatenated below, or the request would still go to
			// the previous host.
			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			LogUtil.getInstance().info("GET_DEMAND_LIST:" + param);
			// Credentials are concatenated without URL encoding, so they reach the server exactly
			// as stored in preferences.
			String url = SysConstant.addressOfServer + "/vod2/v0/query_videolist?uid="
					+ uid + "&token=" + token;
			HttpUtil.exec(url, param, new JsonHttpListener<SearchVideoResponse>() {
				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers,
										 SearchVideoResponse response, JSONObject cookieObj,
										 boolean fromCache) {
					// Three outcomes: ret "0" with a result calls onSuccess; a non-"0" ret is
					// passed through as the failure text; a missing body, an empty ret, or ret "0"
					// with no result all give the fixed failure text.
					if (response != null && !TextUtils.isEmpty(response.getRet())) {
						if (response.getRet().equals("0")) {
							if (response.getResult() != null) {
								listener.onSuccess(response);
							} else {
								listener.onFailure("获取失败");
							}
						} else {
							listener.onFailure(response.getRet());
						}
					} else {
						listener.onFailure("获取失败");
					}
				}

				@Override
				protected void onFailure(Throwable throwable, SearchVideoResponse response) {
					if (response != null) {
						listener.onFailure("");
					} else {
						listener.onFailure("获取失败");
					}
				}
			});
		}
	}

	/**
	 * Advanced list query with paging and filters; every argument is placed in the body even when
	 * null, leaving its handling to ParamsTool.getJsonParams.
	 */
	void getDemandList(String vid, int pageSize, int pageNum,
			int publicFlag, int status, String child, String tags, String catalogId, String title,
			String startDate, String endDate, GetQueryVideoListener listener) {
		if (listener != null) {
			// Sized for the eleven keys put below.
			final Map<String, Object> params = new HashMap<String, Object>(11);
			params.put("vid", vid);
			params.put("page_number", pageNum);
			params.put("page_size", pageSize);
			params.put("public_flag", publicFlag);
			params.put("status", status);
			params.put("tags", tags);
			params.put("catalog_id", catalogId);
			params.put("child", child);
			params.put("title", title);
			params.put("start_date", startDate);
			params.put("end_date", endDate);
			String param = ParamsTool.getJsonParams(params);
			HttpUtil.addHeader("Content-Type", "application/json");
			// onStart fires before the request is issued, so the listener sees it even when the
			// call later fails.
			listener.onStart();
			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			LogUtil.getInstance().info("getDemandList:" + param);
			String url = SysConstant.addressOfServer + "/vod2/v0/query_videolist_advanced?uid="
					+ uid + "&token=" + token;
			HttpUtil.exec(url, param, new JsonHttpListener<VideoResponse>() {
				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers,
						VideoResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null && !TextUtils.isEmpty(response.getRet())) {
						// For example, a reply with ret "0" and a non-null result reaches
						// onSuccess, while ret "1" reaches onFailure with the text "1".
						if (response.getRet().equals("0")) {
							if (response.getResult() != null) {
								listener.onSuccess(response);
							} else {
								listener.onFailure("获取失败");
							}
						} else {
							listener.onFailure(response.getRet());
						}
					} else {
						listener.onFailure("获取失败");
					}
				}

				@Override
				protected void onFailure(Throwable throwable, VideoResponse response) {
					// On transport or parse failure the server's msg is preferred when a body was
					// parsed, otherwise the fixed text is used.
					if (response != null && !TextUtils.isEmpty(response.getMsg())) {
						listener.onFailure(response.getMsg());
					} else {
						listener.onFailure("获取失败");
					}
				}
			});
		}
	}

	/**
	 * Same request and callback handling as the argument-list overload, with the values taken from
	 * a QueryVideoListParams object.
	 */
	void getDemandList(QueryVideoListParams listParams, GetQueryVideoListener listener) {
		if (listener != null) {
			final Map<String, Object> params = new HashMap<String, Object>(11);
			params.put("vid", listParams.getVid());
			params.put("page_number", listParams.getPageNum());
			params.put("page_size", listParams.getPageSize());
			params.put("public_flag", listParams.getPublicFlag());
			params.put("status", listParams.getStatus());
			params.put("tags", listParams.getTags());
			// The getter name is used as the params class declares it.
			params.put("catalog_id", listParams.getCatalagId());
			params.put("child", listParams.getChild());
			params.put("title", listParams.getTitle());
			params.put("start_date", listParams.getStartDate());
			params.put("end_date", listParams.getEndDate());
			String param = ParamsTool.getJsonParams(params);
			HttpUtil.addHeader("Content-Type", "application/json");
			listener.onStart();
			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			LogUtil.getInstance().info("getDemandList:" + param);
			String url = SysConstant.addressOfServer + "/vod2/v0/query_videolist_advanced?uid="
					+ uid + "&token=" + token;
			HttpUtil.exec(url, param, new JsonHttpListener<VideoResponse>() {
				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers, VideoResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null && !TextUtils.isEmpty(response.getRet())) {
						if (response.getRet().equals("0")) {
							if (response.getResult() != null) {
								listener.onSuccess(response);
							} else {
								listener.onFailure("获取失败");
							}
						} else {
							listener.onFailure(response.getRet());
						}
					} else {
						listener.onFailure("获取失败");
					}
				}

				@Override
				protected void onFailure(Throwable throwable, VideoResponse response) {
					if (response != null && !TextUtils.isEmpty(response.getMsg())) {
						listener.onFailure(response.getMsg());
					} else {
						listener.onFailure("获取失败");
					}
				}
			});
		}
	}

	/**
	 * Channel-based vid listing under the /l2/record path. Unlike getDemandList it calls no
	 * onStart.
	 */
	void queryVidList(String channelId, int pageSize, int pageNum,
			GetVideoVidListener listener) {
		if (listener != null) {
			// Three keys: channelId, page_size and page_number.
			final Map<String, Object> params = new HashMap<String, Object>(3);
			params.put("channelId", channelId);
			params.put("page_size", pageSize);
			params.put("page_number", pageNum);
			String param = ParamsTool.getJsonParams(params);
			HttpUtil.addHeader("Content-Type", "application/json");
			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			LogUtil.getInstance().info("getVideoVidList:" + param);
			// Uses the same query-string credential scheme as the vod2 list calls.
			String url = SysConstant.addressOfServer + "/l2/record/queryVidList?uid="
					+ uid + "&token=" + token;
			HttpUtil.exec(url, param, new JsonHttpListener<VideoVidResponse>() {

				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers,
						VideoVidResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null && !TextUtils.isEmpty(response.getRet())) {
						// The success path requires both ret "0" and a non-null result; a "0"
						// reply without a result counts as a failure.
						if (response.getRet().equals("0")) {
							if (response.getResult() != null) {
								listener.onSuccess(response);
							} else {
								listener.onFailure("获取失败");
							}
						} else {
							listener.onFailure(response.getRet());
						}
					} else {
						listener.onFailure("获取失败");
					}
				}

				@Override
				protected void onFailure(Throwable throwable, VideoVidResponse response) {
					if (response != null && !TextUtils.isEmpty(response.getMsg())) {
						listener.onFailure(response.getMsg());
					} else {
						listener.onFailure("获取失败");
					}
				}
			});
		}
	}

	/**
	 * Object-parameter form of queryVidList, identical apart from reading channelId and paging
	 * from QueryChannelIdListParams.
	 */
	void queryVidList(QueryChannelIdListParams vidListParams, GetVideoVidListener listener) {
		if (listener != null) {
			final Map<String, Object> params = new HashMap<String, Object>(3);
			params.put("channelId", vidListParams.getChannelId());
			params.put("page_size", vidListParams.getPageSize());
			params.put("page_number", vidListParams.getPageNum());
			String param = ParamsTool.getJsonParams(params);
			HttpUtil.addHeader("Content-Type", "application/json");
			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			LogUtil.getInstance().info("getVideoVidList:" + param);
			String url = SysConstant.addressOfServer + "/l2/record/queryVidList?uid="
					+ uid + "&token=" + token;
			HttpUtil.exec(url, param, new JsonHttpListener<VideoVidResponse>() {

				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers, VideoVidResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null && !TextUtils.isEmpty(response.getRet())) {
						if (response.getRet().equals("0")) {
							if (response.getResult() != null) {
								listener.onSuccess(response);
							} else {
								listener.onFailure("获取失败");
							}
						} else {
							listener.onFailure(response.getRet());
						}
					} else {
						listener.onFailure("获取失败");
					}
				}

				@Override
				protected void onFailure(Throwable throwable, VideoVidResponse response) {
					if (response != null && !TextUtils.isEmpty(response.getMsg())) {
						listener.onFailure(response.getMsg());
					} else {
						listener.onFailure("获取失败");
					}
				}
			});
		}
	}

	/**
	 * Requires a non-empty vid. With an empty or null vid nothing happens, not even onStart, so
	 * the listener gets no callback.
	 */
	void getMediaScreenshot(final String vid, GetVideoSnapShotListener listener) {
		if (!TextUtils.isEmpty(vid)) {
			if (listener != null) {
				listener.onStart();
				final Map<String, Object> params = new HashMap<String, Object>(3);
				// Here uid and token travel inside the JSON body, not the query string, and the
				// path has no /vod2 prefix.
				params.put("uid", uid);
				params.put("token", token);
				params.put("vid", vid);
				String param = ParamsTool.getJsonParams(params);
				if(envTest){
					SysConstant.addressOfServer = SysConstant.addressOfServerTest;
				}
				HttpUtil.addHeader("Content-Type", "application/json");
				String url = SysConstant.addressOfServer + "/v0/query_videolist";
				HttpUtil.exec(url, param, new JsonHttpListener<SnapShotResponse>() {
					@Override
					protected void onFailure(Throwable throwable, SnapShotResponse response) {
						if (response != null && !TextUtils.isEmpty(response.getMsg())) {
							listener.onFailure(response.getMsg());
						} else {
							listener.onFailure("获取失败");
						}
					}

					@Override
					protected void onSuccess(int statusCode, Map<String, String> headers,
							SnapShotResponse response, JSONObject cookieObj, boolean fromCache) {
						// Logs the parsed response object as text, which shows whatever its
						// toString produces.
						LogUtil.getInstance().debug("获取视频截图返回信息:" + response);
						if (response != null && !TextUtils.isEmpty(response.getRet())) {
							if (response.getRet().equals("0")) {
								if (response.getResult() != null) {
									listener.onSuccess(response);
								} else {
									listener.onFailure("获取失败");
								}
							} else {
								// Unlike the list queries, a non-"0" ret reports the server msg
								// instead of the ret code.
								listener.onFailure(response.getMsg());
							}
						} else {
							listener.onFailure("获取失败");
						}
					}
				});
			}

		}
	}

	/**
	 * Sends the editable metadata fields for a vid. A null params object or null listener makes
	 * the call do nothing.
	 */
	void modifyMedia(ModifyVideoParams modifyParams, CommonResponseListener listener) {
		if (modifyParams != null) {
			if (listener != null) {
				// Eight keys, matching the eight fields copied from ModifyVideoParams.
				final Map<String, Object> params = new HashMap<String, Object>(8);
				params.put("vid", modifyParams.getVid());
				params.put("title", modifyParams.getTitle());
				params.put("tags", modifyParams.getTags());
				params.put("summary", modifyParams.getSummary());
				params.put("introduction", modifyParams.getIntroduction());
				params.put("cover_img", modifyParams.getCover_img());
				params.put("catalog_id", modifyParams.getCatalog_id());
				params.put("catalog_name", modifyParams.getCatalog_name());
				String param = ParamsTool.getJsonParams(params);
				if(envTest){
					SysConstant.addressOfServer = SysConstant.addressOfServerTest;
				}
				HttpUtil.addHeader("Content-Type", "application/json");
				LogUtil.getInstance().info("modifyMedia:" + param);
				String url = SysConstant.addressOfServer + "/vod2/v0/edit_video?uid=" + uid
						+ "&token=" + token;
				HttpUtil.exec(url, param, new JsonHttpListener<CommonResponse>() {
					@Override
					protected void onSuccess(int statusCode, Map<String, String> headers,
							CommonResponse response, JSONObject cookieObj, boolean fromCache) {
						// A parsed reply with ret "0" is success; any other ret reports the server
						// msg; no body at all gives the fixed edit-failure text.
						if (response != null) {
							if (response.getRet().equals("0")) {
								listener.onSuccess(response);
							} else {
								listener.onFailure(response.getMsg());
							}
						} else {
							listener.onFailure("编辑失败");
						}
					}

					@Override
					protected void onFailure(Throwable throwable, CommonResponse response) {
						if (response != null && !TextUtils.isEmpty(response.getMsg())) {
							listener.onFailure(response.getMsg());
						} else {
							listener.onFailure("编辑失败");
						}
					}
				});
			}
		}
	}

	/**
	 * Deletes by vid with the vid in the JSON body and credentials in the query string.
	 */
	void deleteMedia(String vid, CommonResponseListener listener) {
		if (listener != null) {
			final Map<String, Object> params = new HashMap<String, Object>(1);
			params.put("vid", vid);
			String param = ParamsTool.getJsonParams(params);
			LogUtil.getInstance().info("deleteMedia:" + param);
			HttpUtil.addHeader("Content-Type", "application/json");
			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			String url = SysConstant.addressOfServer + "/vod2/v0/delete_video?uid=" + uid
					+ "&token=" + token;
			HttpUtil.exec(url, param, new JsonHttpListener<CommonResponse>() {
				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers,
						CommonResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null) {
						// Non-"0" replies report the ret code rather than msg, the same as the
						// list queries.
						if (response.getRet().equals("0")) {
							listener.onSuccess(response);
						} else {
							listener.onFailure(response.getRet());
						}
					} else {
						listener.onFailure("删除失败");
					}
				}

				@Override
				protected void onFailure(Throwable throwable, CommonResponse response) {
					if (response != null && !TextUtils.isEmpty(response.getMsg())) {
						listener.onFailure(response.getMsg());
					} else {
						listener.onFailure("删除失败");
					}
				}
			});
		}
	}

	/**
	 * Resolves a vid to its playable address with a GET request. All five entries, including uid
	 * and token, are appended to the URL by ParamsTool.getAppendJsonParams.
	 */
	void getDemandURL(String vid, String vType, String source, GetRealAddressListener listener) {
		if (listener != null) {
			HashMap<String, Object> param = new HashMap<String, Object>(5);
			param.put("uid", uid);
			param.put("token", token);
			param.put("vid", vid);
			param.put("vtype", vType);
			param.put("source", source);

			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			// The base path plus the appended map forms the whole request; there is no body, so
			// exec is called without one.
			String url = ParamsTool.getAppendJsonParams(SysConstant.addressOfServer + "/vod2/v1/query_spotviurl", param);
			// Only the base path is logged, so the appended credentials do not reach the log.
			LogUtil.getInstance().debug("DemandUtil获取真实点播地址:url = " + SysConstant.addressOfServer + "/vod2/v1/query_spotviurl");

			HttpUtil.exec(url, new JsonHttpListener<RealAddressResponse>() {
				@Override
				protected void onFailure(Throwable throwable, RealAddressResponse response) {
					if (response != null && !TextUtils.isEmpty(response.getMsg())) {
						listener.onFailure(response.getMsg());
					} else {
						listener.onFailure("获取失败");
					}
				}

				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers, RealAddressResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null) {
						if (response.getRet().equals("0")) {
							listener.onSuccess(response);
						} else {
							listener.onFailure(response.getRet());
						}
					} else {
						listener.onFailure("获取失败");
					}
				}
			});
		}
	}

	/**
	 * Same request as the four-argument form but with no source key at all, so the URL carries
	 * uid, token, vid and vtype only.
	 */
	void getDemandURL(String vid, String vType,GetRealAddressListener listener) {
		if (listener != null) {
			HashMap<String, Object> param = new HashMap<String, Object>(5);
			param.put("uid", uid);
			param.put("token", token);
			param.put("vid", vid);
			param.put("vtype", vType);
			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			String url = ParamsTool.getAppendJsonParams(SysConstant.addressOfServer + "/vod2/v1/query_spotviurl", param);
			LogUtil.getInstance().debug("DemandUtil获取真实点播地址:url = " + SysConstant.addressOfServer + "/vod2/v1/query_spotviurl");
			HttpUtil.exec(url, new JsonHttpListener<RealAddressResponse>() {
				@Override
				protected void onFailure(Throwable throwable, RealAddressResponse response) {
					if (response != null && !TextUtils.isEmpty(response.getMsg())) {
						listener.onFailure(response.getMsg());
					} else {
						listener.onFailure("获取失败");
					}
				}

				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers, RealAddressResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null) {
						if (response.getRet().equals("0")) {
							listener.onSuccess(response);
						} else {
							listener.onFailure(response.getRet());
						}
					} else {
						listener.onFailure("获取失败");
					}
				}
			});
		}
	}

	/**
	 * Sends source only when hotlink use is off. With isUseHotlink() true the map holds uid,
	 * token, vid and vtype; with it false, source is added as a fifth entry.
	 */
	void getDemandURL(RealAddressParams params, GetRealAddressListener listener) {
		if (listener != null) {
			HashMap<String, Object> param = new HashMap<String, Object>(5);
			param.put("uid", uid);
			param.put("token", token);
			param.put("vid", params.getVid());
			param.put("vtype", params.getvType());
			// The source key is omitted rather than sent as null, so the server sees no source
			// parameter in the hotlink case.
			if (!params.isUseHotlink()) {
				param.put("source", params.getSource());
			}

			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			String url = ParamsTool.getAppendJsonParams(SysConstant.addressOfServer + "/vod2/v1/query_spotviurl", param);
			LogUtil.getInstance().debug("DemandUtil获取真实点播地址:url = " + SysConstant.addressOfServer + "/vod2/v1/query_spotviurl");

			HttpUtil.exec(url, new JsonHttpListener<RealAddressResponse>() {
				@Override
				protected void onFailure(Throwable throwable, RealAddressResponse response) {
					if (response != null && !TextUtils.isEmpty(response.getMsg())) {
						listener.onFailure(response.getMsg());
					} else {
						listener.onFailure("获取失败");
					}
				}

				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers, RealAddressResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null) {
						if (response.getRet().equals("0")) {
							listener.onSuccess(response);
						} else {
							listener.onFailure(response.getRet());
						}
					} else {
						listener.onFailure("获取失败");
					}
				}
			});
		}
	}

	/**
	 * Lists one user's UGC videos with a GET request. This endpoint answers with resultCode and
	 * resultDesc instead of ret and msg.
	 */
	void getUgcVideoList(String userId, int start, int limit, int orderBy, String labels, String name,
	                     GetUgcVideoListener listener) {
		if (listener != null) {
			HashMap<String, Object> params = new HashMap<String, Object>(8);
			params.put("uid", uid);
			params.put("token", token);
			params.put("userid", userId);
			params.put("start", start);
			params.put("limit", limit);
			params.put("orderby", orderBy);
			// The key is sent spelled as written here; the server side reads it under that name.
			params.put("lables", labels);
			params.put("name", name);

			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			// start, limit and orderby are ints and are appended as they are.
			String url = ParamsTool.getAppendJsonParams(SysConstant.addressOfServer + "/vod2/v0/get_ugc_mgvideo_list", params);
			LogUtil.getInstance().debug("DemandUtil获取我的点播列表:url = " + SysConstant.addressOfServer + "/vod2/v0/get_ugc_mgvideo_list");
			HttpUtil.exec(url, new JsonHttpListener<MyVideoResponse>() {
				@Override
				protected void onFailure(Throwable throwable, MyVideoResponse response) {
					// On failure the server description is used only when a body was parsed and
					// its code is not "0000"; otherwise the fixed text is used.
					if (response != null && !response.getResultCode().equals(RESPONSE_RET_SUCCESS)) {
						listener.onFailure(response.getResultDesc());
					} else {
						listener.onFailure("获取失败");
					}
				}

				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers, MyVideoResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null) {
						// Success needs resultCode "0000" and a non-null resultDesc. For example,
						// code "0000" with a null desc still goes to onFailure, and code "1001"
						// reaches onFailure as the text "1001".
						if (response.getResultCode().equals(RESPONSE_RET_SUCCESS)) {
							if (response.getResultDesc() != null) {
								listener.onSuccess(response);
							} else {
								listener.onFailure("获取失败");
							}
						} else {
							listener.onFailure(response.getResultCode() + "");
						}
					} else {
						listener.onFailure("获取失败");
					}
				}
			});
		}
	}

	/**
	 * Object-parameter form of getUgcVideoList with the same URL, keys and result handling.
	 */
	void getUgcVideoList(UgcListParams listParams, GetUgcVideoListener listener){
		if(listener != null){
			HashMap<String, Object> params = new HashMap<String, Object>(8);
			params.put("uid", uid);
			params.put("token", token);
			params.put("userid", listParams.getUserId());
			params.put("start", listParams.getStart());
			params.put("limit", listParams.getLimit());
			params.put("orderby", listParams.getOrderBy());
			params.put("lables", listParams.getLabels());
			params.put("name", listParams.getName());
			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			String url = ParamsTool.getAppendJsonParams(SysConstant.addressOfServer + "/vod2/v0/get_ugc_mgvideo_list", params);
			LogUtil.getInstance().debug("DemandUtil获取我的点播列表:url = " + SysConstant.addressOfServer + "/vod2/v0/get_ugc_mgvideo_list");
			HttpUtil.exec(url, new JsonHttpListener<MyVideoResponse>() {
				@Override
				protected void onFailure(Throwable throwable, MyVideoResponse response) {
					if (response != null && !response.getResultCode().equals(RESPONSE_RET_SUCCESS)) {
						listener.onFailure(response.getResultDesc());
					} else {
						listener.onFailure("获取失败");
					}
				}

				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers, MyVideoResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null) {
						if (response.getResultCode().equals(RESPONSE_RET_SUCCESS)) {
							if (response.getResultDesc() != null) {
								listener.onSuccess(response);
							} else {
								listener.onFailure("获取失败");
							}
						} else {
							listener.onFailure(response.getResultCode() + "");
						}
					} else {
						listener.onFailure("获取失败");
					}
				}
			});
		}
	}

	/**
	 * Removes one UGC video for the given user id. vid, userid and the stored credentials are all
	 * appended to a GET URL.
	 */
	void deleteMediaUgc(String userId, String vid, DeleteUgcVideoListener listener) {
		if (listener != null) {
			HashMap<String, Object> params = new HashMap<String, Object>(4);
			params.put("uid", uid);
			params.put("vid", vid);
			params.put("userid", userId);
			params.put("token", token);
			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			String url = ParamsTool.getAppendJsonParams(SysConstant.addressOfServer + "/vod2/v0/delete_ugc_mgvideo", params);
			// The response type is fully qualified in place; it is not imported at the top.
			HttpUtil.exec(url, new JsonHttpListener<com.zendarel.migudemand.bean.videoinfo.DeleteMyVideoResponse>() {
				@Override
				protected void onFailure(Throwable throwable, com.zendarel.migudemand.bean.videoinfo.DeleteMyVideoResponse response) {
					if (response != null && !TextUtils.isEmpty(response.getMsg())) {
						listener.onFailure(response.getMsg());
					} else {
						listener.onFailure("删除失败");
					}
				}

				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers, com.zendarel.migudemand.bean.videoinfo.DeleteMyVideoResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null) {
						// Success is judged on ret "0" here, not on the "0000" code used by the
						// UGC list.
						if (response.getRet().equals("0")) {
							listener.onSuccess(response);
						} else {
							listener.onFailure(response.getRet());
						}
					} else {
						listener.onFailure("删除失败");
					}
				}
			});
		}
	}

	/**
	 * Object-parameter form of deleteMediaUgc; only the insertion order of the keys differs.
	 */
	void deleteMediaUgc(DeleteUgcVideoParams videoParams, DeleteUgcVideoListener listener){
		if(listener != null){
			HashMap<String, Object> params = new HashMap<String, Object>(4);
			params.put("uid", uid);
			params.put("token", token);
			params.put("vid", videoParams.getVid());
			params.put("userid", videoParams.getUserId());
			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			String url = ParamsTool.getAppendJsonParams(SysConstant.addressOfServer + "/vod2/v0/delete_ugc_mgvideo", params);
			HttpUtil.exec(url, new JsonHttpListener<com.zendarel.migudemand.bean.videoinfo.DeleteMyVideoResponse>() {
				@Override
				protected void onFailure(Throwable throwable, com.zendarel.migudemand.bean.videoinfo.DeleteMyVideoResponse response) {
					if (response != null && !TextUtils.isEmpty(response.getMsg())) {
						listener.onFailure(response.getMsg());
					} else {
						listener.onFailure("删除失败");
					}
				}

				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers, com.zendarel.migudemand.bean.videoinfo.DeleteMyVideoResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null) {
						if (response.getRet().equals("0")) {
							listener.onSuccess(response);
						} else {
							listener.onFailure(response.getRet());
						}
					} else {
						listener.onFailure("删除失败");
					}
				}
			});
		}
	}

	/**
	 * Calls the /n1 get_mgvideo_mask endpoint for a vid and user id with the same GET parameter
	 * set as deleteMediaUgc. It reports through AssociateUgcListener.
	 */
	void associatedSubUser(String userId, String vid,
	                       AssociateUgcListener listener) {
		if (listener != null) {
			HashMap<String, Object> params = new HashMap<String, Object>(4);
			params.put("uid", uid);
			params.put("vid", vid);
			params.put("userid", userId);
			params.put("token", token);
			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			// Credentials go into the appended query; the log line below prints only the base
			// path.
			String url = ParamsTool.getAppendJsonParams(SysConstant.addressOfServer + "/vod2/n1/get_mgvideo_mask", params);
			LogUtil.getInstance().debug("DemandUtil关联子用户标识:url = " + SysConstant.addressOfServer + "/vod2/n1/get_mgvideo_mask");
			HttpUtil.exec(url, new JsonHttpListener<AssociateResponse>() {
				@Override
				protected void onFailure(Throwable throwable, AssociateResponse response) {
					if (response != null && !TextUtils.isEmpty(response.getMsg())) {
						listener.onFailure(response.getMsg());
					} else {
						listener.onFailure("删除失败");
					}
				}

				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers, AssociateResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null) {
						if (response.getRet().equals("0")) {
							listener.onSuccess(response);
						} else {
							listener.onFailure(response.getRet());
						}
					} else {
						listener.onFailure("删除失败");
					}
				}
			});
		}
	}

	/**
	 * Posts uid, vid and token as a JSON body to the trans_query_status path, which has no /vod2
	 * prefix.
	 */
	void getTransCodeStatus(final String vid, GetTransCodeStatusListener listener) {
		if (listener != null) {
			final Map<String, Object> params = new HashMap<String, Object>(3);
			params.put("uid", uid);
			params.put("vid", vid);
			params.put("token", token);
			String param = ParamsTool.getJsonParams(params);
			HttpUtil.addHeader("Content-Type", "application/json");

			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			String url = SysConstant.addressOfServer + "/v0/trans_query_status";
			// The trailing false is an extra exec argument that only these two transcode calls
			// pass; its effect is defined inside HttpUtil.
			HttpUtil.exec(url, param, new JsonHttpListener<TransCodeStatusResponse>() {

				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers,
						TransCodeStatusResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null) {
						// ret "0" delivers the whole status response; any other ret is passed
						// through as the failure text.
						if (response.getRet().equals("0")) {
							listener.onSuccess(response);
						} else {
							listener.onFailure(response.getRet());
						}
					} else {
						listener.onFailure("获取失败");
					}
				}

				@Override
				protected void onFailure(Throwable throwable, TransCodeStatusResponse response) {
					if (response != null && !TextUtils.isEmpty(response.getMsg())) {
						listener.onFailure(response.getMsg());
					} else {
						listener.onFailure("获取失败");
					}
				}
			}, false);
		}
	}

	/**
	 * Transcode progress query. Despite the Content-Type header, it is a GET with uid, vid and
	 * token appended to the URL.
	 */
	void getMediaTransCode(String vid, GetTransCodeProgressListener listener) {
		if (listener != null) {
			final Map<String, Object> params = new HashMap<String, Object>(3);
			params.put("uid", uid);
			params.put("vid", vid);
			params.put("token", token);
			HttpUtil.addHeader("Content-Type", "application/json");
			// onStart fires before the URL is built, so even this call's fast failures follow an
			// onStart.
			listener.onStart();
			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			String url = SysConstant.addressOfServer + "/vod2/t1/query/queryTransPercent";
			// The local named param holds the complete request URL, not a body.
			String param = ParamsTool.getAppendJsonParams(url, params);
			HttpUtil.exec(param, new JsonHttpListener<TransCodeProgressResponse>() {

				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers,
										 TransCodeProgressResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null) {
						if (response.getRet().equals("0")) {
							listener.onSuccess(response);
						} else {
							listener.onFailure(response.getRet());
						}
					} else {
						listener.onFailure("获取失败");
					}
				}

				@Override
				protected void onFailure(Throwable throwable, TransCodeProgressResponse response) {
					if (response != null && !TextUtils.isEmpty(response.getMsg())) {
						listener.onFailure(response.getMsg());
					} else {
						listener.onFailure("获取失败");
					}
				}
			}, false);
		}
	}

	/**
	 * Sets a vid's publish state by posting uid, token, vid and publishstatus as a JSON body.
	 */
	void setVideoPublish(VideoPublishParam params, CommonResponseListener listener) {
		if (listener != null) {
			Map<String, Object> map = new HashMap<String, Object>(4);
			map.put("uid", uid);
			map.put("token", token);
			map.put("vid", params.getVid());
			map.put("publishstatus", params.getPublishStatus());
			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			String param = ParamsTool.getJsonParams(map);
			// No Content-Type header is set in this method before exec.
			String url = SysConstant.addressOfServer + "/v0/video_publish";
			HttpUtil.exec(url, param, new JsonHttpListener<com.zendarel.migudemand.bean.CommonResponse>() {
				@Override
				protected void onFailure(Throwable throwable, com.zendarel.migudemand.bean.CommonResponse commonResponse) {
					if (commonResponse != null && !TextUtils.isEmpty(commonResponse.getMsg())) {
						listener.onFailure(commonResponse.getMsg());
					} else {
						listener.onFailure("设置失败");
					}
				}

				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers, com.zendarel.migudemand.bean.CommonResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null) {
						// ret "0" is success; otherwise the server msg is forwarded when it is
						// non-empty.
						if (response.getRet().equals("0")) {
							listener.onSuccess(response);
						} else if (!TextUtils.isEmpty(response.getMsg())) {
							listener.onFailure(response.getMsg());
						}
					} else {
						listener.onFailure("设置失败");
					}
				}
			});
		}
	}

	/**
	 * Saves a new article. It uses the fixed SysConstant.PHOTO_AND_TEXT_SAVE URL and does not read
	 * addressOfServer, so envTest has no effect here.
	 */
	void getPhontAndTextSave(PhotoAndTextSaveParams mPhotoAndTextSaveParams, PhotoAndTextSaveListener listener) {
		if (mPhotoAndTextSaveParams != null) {
			if (listener != null) {
				final Map<String, Object> params = new HashMap<String, Object>(11);
				params.put("uid", uid);
				params.put("token", token);
				// Overwrites the "uid" entry put two lines above, because a HashMap keeps the last
				// value for a key. The body therefore carries the params' user id, for example
				// "u2" rather than the stored "u1", next to the stored token.
				params.put("uid", mPhotoAndTextSaveParams.getUserId());
				params.put("title", mPhotoAndTextSaveParams.getTitle());
				params.put("content", mPhotoAndTextSaveParams.getContent());
				params.put("author", mPhotoAndTextSaveParams.getAuthor());
				params.put("summary", mPhotoAndTextSaveParams.getSummary());
				params.put("topicTags", mPhotoAndTextSaveParams.getTopicTags());
				params.put("filterType", mPhotoAndTextSaveParams.getFilterType());
				params.put("clientId", mPhotoAndTextSaveParams.getClientId());
				params.put("category", mPhotoAndTextSaveParams.getCategory());
				String param = ParamsTool.getJsonParams(params);
				// Credentials go only in the JSON body; no query string is added to this URL.
				HttpUtil.exec(SysConstant.PHOTO_AND_TEXT_SAVE, param, new JsonHttpListener<PhotoAndTextCommonResponse>() {
					@Override
					protected void onFailure(Throwable throwable, PhotoAndTextCommonResponse response) {
						if (response != null && !TextUtils.isEmpty(response.getMsg())) {
							listener.onFailure(response.getMsg());
						} else {
							listener.onFailure("保存失败");
						}
					}

					@Override
					protected void onSuccess(int statusCode, Map<String, String> headers, PhotoAndTextCommonResponse response, JSONObject cookieObj, boolean fromCache) {
						if (response != null) {
							// A non-"0" ret reaches onFailure as the ret code itself.
							if (response.getRet().equals("0")) {
								listener.onSuccess(response);
							} else {
								listener.onFailure(response.getRet());
							}
						} else {
							listener.onFailure("保存失败");
						}
					}
				});
			}
		}
	}

	/**
	 * Pages through a user's articles. The stored uid is again replaced by the params' user id
	 * under the same key, so only token comes from the stored credentials.
	 */
	void getQueryListByUserId(QueryListByUserIdParams mQueryListByUserIdParams, QueryListByUserIDListener listener) {
		if (mQueryListByUserIdParams != null) {
			if (listener != null) {
				final Map<String, Object> params = new HashMap<String, Object>(5);
				params.put("uid", uid);
				params.put("token", token);
				params.put("page_size", mQueryListByUserIdParams.getPageSize());
				params.put("page_number", mQueryListByUserIdParams.getPageNum());
				params.put("uid", mQueryListByUserIdParams.getUserId());
				String param = ParamsTool.getJsonParams(params);
				// Like the other article calls, the URL is a fixed constant and is not switched by
				// envTest.
				HttpUtil.exec(SysConstant.QUERY_BY_USER_ID, param, new JsonHttpListener<QueryByUserIdInfo>() {
					@Override
					protected void onFailure(Throwable throwable, QueryByUserIdInfo response) {
						if (response != null && !TextUtils.isEmpty(response.getMsg())) {
							listener.onFailure(response.getMsg());
						} else {
							listener.onFailure("获取数据失败");
						}
					}

					@Override
					protected void onSuccess(int statusCode, Map<String, String> headers, QueryByUserIdInfo response, JSONObject cookieObj, boolean fromCache) {
						if (response != null) {
							if (response.getRet().equals("0")) {
								listener.onSuccess(response);
							} else {
								listener.onFailure(response.getRet());
							}
						} else {
							listener.onFailure("获取数据失败");
						}
					}
				});
			}
		}
	}

	/**
	 * Pages through articles by tags. Unlike the user-id query, the stored uid is kept because no
	 * later put reuses its key.
	 */
	void getQueryListByTags(QueryListByTagsParams mQueryListByTagsParams, QueryListByTagListener listener) {
		if (mQueryListByTagsParams != null) {
			if (listener != null) {
				final Map<String, Object> params = new HashMap<String, Object>(5);
				params.put("uid", uid);
				params.put("token", token);
				params.put("page_size", mQueryListByTagsParams.getPageSize());
				params.put("page_number", mQueryListByTagsParams.getPageNum());
				params.put("tags", mQueryListByTagsParams.getTags());
				String param = ParamsTool.getJsonParams(params);
				HttpUtil.exec(SysConstant.QUERY_BY_USER_TAGS, param, new JsonHttpListener<QueryByTagsInfo>() {
					@Override
					protected void onFailure(Throwable throwable, QueryByTagsInfo response) {
						if (response != null && !TextUtils.isEmpty(response.getMsg())) {
							listener.onFailure(response.getMsg());
						} else {
							listener.onFailure("获取数据失败");
						}
					}

					@Override
					protected void onSuccess(int statusCode, Map<String, String> headers, QueryByTagsInfo response, JSONObject cookieObj, boolean fromCache) {
						if (response != null) {
							if (response.getRet().equals("0")) {
								listener.onSuccess(response);
							} else {
								listener.onFailure(response.getRet());
							}
						} else {
							listener.onFailure("获取数据失败");
						}
					}
				});
			}
		}
	}

	/**
	 * Fetches one article by id. An empty articleId skips the request with no callback.
	 */
	void getPhotoTextDetail(final String articleId, PhotoAndTextDetailListener listener) {
		if (!TextUtils.isEmpty(articleId)) {
			if (listener != null) {
				final Map<String, Object> params = new HashMap<String, Object>(3);
				params.put("uid", uid);
				params.put("token", token);
				params.put("articleId", articleId);
				String param = ParamsTool.getJsonParams(params);
				// The reply is parsed into QueryByTagsInfo, the same type the tag query uses, and
				// handed to the detail listener in that form.
				HttpUtil.exec(SysConstant.PHOTO_AND_TEXT_DETAIL, param, new JsonHttpListener<QueryByTagsInfo>() {
					@Override
					protected void onFailure(Throwable throwable, QueryByTagsInfo response) {
						if (response != null && !TextUtils.isEmpty(response.getMsg())) {
							listener.onFailure(response.getMsg());
						} else {
							listener.onFailure("获取数据失败");
						}
					}

					@Override
					protected void onSuccess(int statusCode, Map<String, String> headers, QueryByTagsInfo response, JSONObject cookieObj, boolean fromCache) {
						if (response != null) {
							if (response.getRet().equals("0")) {
								listener.onSuccess(response);
							} else {
								listener.onFailure(response.getRet());
							}
						} else {
							listener.onFailure("获取数据失败");
						}
					}
				});
			}
		}
	}

	/**
	 * Edits an article identified by id. Unlike the save call, no author field is sent and the
	 * stored uid is not overwritten.
	 */
	void getPhotoAndTextModify(PhotoAndTextModifyParams mPhotoAndTextModifyParams, PhotoAndTextModifyListener listener) {
		if (mPhotoAndTextModifyParams != null) {
			if (listener != null) {
				final Map<String, Object> params = new HashMap<String, Object>(10);
				params.put("uid", uid);
				params.put("token", token);
				params.put("id", mPhotoAndTextModifyParams.getId());
				params.put("title", mPhotoAndTextModifyParams.getTitle());
				params.put("content", mPhotoAndTextModifyParams.getContent());
				params.put("summary", mPhotoAndTextModifyParams.getSummary());
				params.put("topicTags", mPhotoAndTextModifyParams.getTopicTags());
				params.put("filterType", mPhotoAndTextModifyParams.getFilterType());
				params.put("clientId", mPhotoAndTextModifyParams.getClientId());
				params.put("category", mPhotoAndTextModifyParams.getCategory());
				String param = ParamsTool.getJsonParams(params);
				HttpUtil.exec(SysConstant.PHOTO_AND_TEXT_MODIFY, param, new JsonHttpListener<PhotoAndTextModifyInfo>() {
					// The parameter name inside this callback does not describe the type; it holds
					// the parsed modify reply.
					@Override
					protected void onFailure(Throwable throwable, PhotoAndTextModifyInfo createChannelInfo) {
						if (createChannelInfo != null && !TextUtils.isEmpty(createChannelInfo.getMsg())) {
							listener.onFailure(createChannelInfo.getMsg());
						} else {
							listener.onFailure("图文修改失败");
						}
					}

					@Override
					protected void onSuccess(int statusCode, Map<String, String> headers, PhotoAndTextModifyInfo response, JSONObject cookieObj, boolean fromCache) {
						if (response != null) {
							if (response.getRet().equals("0")) {
								listener.onSuccess(response);
							} else {
								listener.onFailure(response.getRet());
							}
						} else {
							listener.onFailure("图文修改失败");
						}
					}
				});
			}
		}
	}

	/**
	 * Deletes an article by id. An empty id skips the request entirely, so the listener gets no
	 * callback.
	 */
	void getPhotoAndTextDelete(final String articleId, PhotoAndTextDeleteListener listener) {
		if (!TextUtils.isEmpty(articleId)) {
			if (listener != null) {
				final Map<String, Object> params = new HashMap<String, Object>(3);
				params.put("uid", uid);
				params.put("token", token);
				params.put("articleId", articleId);
				String param = ParamsTool.getJsonParams(params);
				HttpUtil.exec(SysConstant.PHOTO_AND_TEXT_DELETE, param, new JsonHttpListener<PhotoAndTextDeleteInfo>() {
					@Override
					protected void onFailure(Throwable throwable, PhotoAndTextDeleteInfo response) {
						if (response != null && !TextUtils.isEmpty(response.getMsg())) {
							listener.onFailure(response.getMsg());
						} else {
							listener.onFailure("图文删除失败");
						}
					}

					@Override
					protected void onSuccess(int statusCode, Map<String, String> headers, PhotoAndTextDeleteInfo response, JSONObject cookieObj, boolean fromCache) {
						if (response != null) {
							if (response.getRet().equals("0")) {
								listener.onSuccess(response);
							} else {
								listener.onFailure(response.getRet());
							}
						} else {
							listener.onFailure("图文删除失败");
						}
					}
				});
			}
		}
	}

	/**
	 * Checks the stored token with the server by GET. The token is sent under the key atoken, and
	 * the listener receives a boolean plus whatever reply was parsed.
	 */
	void verifyToken(VerifyTokenListener listener) {
		if (listener != null) {
			Map<String, Object> map = new HashMap<String, Object>(2);
			map.put("uid", uid);
			map.put("atoken", token);
			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			String url = ParamsTool.getAppendJsonParams(SysConstant.addressOfServer + "/a0/user/atoken/verify", map);
			// This callback has no separate failure path: every outcome is folded into
			// result(boolean, response).
			HttpUtil.exec(url, new JsonHttpListener<com.zendarel.migudemand.bean.CommonResponse>() {
				@Override
				protected void onFailure(Throwable throwable, com.zendarel.migudemand.bean.CommonResponse commonResponse) {
					// Transport failure always reports false, with the parsed body when there is
					// one and null otherwise.
					if(commonResponse!=null){
						listener.result(false, commonResponse);
					}else{
						listener.result(false, null);
					}
				}

				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers, com.zendarel.migudemand.bean.CommonResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null) {
						// Only ret "0" yields true. Any other ret yields false with the response,
						// and no body yields false with null.
						if (response.getRet().equals("0")) {
							listener.result(true, response);
						} else {
							listener.result(false, response);
						}
					} else {
						listener.result(false, null);
					}
				}
			});
		}
	}

	/**
	 * Only an HTTP 200 reply is read; any other status leaves the result string null.
	 */
	private static final int UPLOAD_IMAGE_REQUEST_SUCCESS = 200;
	// byte order mark that may precede the JSON body
	private static final String JSON_STR = "\uFEFF";
	/**
	 * Connect timeout in milliseconds: 1000 * 10 = 10 seconds.
	 */
	private static final int UPLOAD_IMAGE_TIMEOUT = 1000 * 10;
	/**
	 * Read timeout in milliseconds: 1000 * 60 = 60 seconds, longer than the connect timeout
	 * because the reply comes after the whole file is sent.
	 */
	private static final int UPLOAD_IMAGE_READ_TIMEOUT = 1000 * 60;

	/**
	 * Uploads a file synchronously and returns a map holding ret and msg, or null on any failure.
	 * Because it does network I/O on the calling thread, it must not run on Android's main thread,
	 * where such calls are refused by default.
	 */
	HashMap uploadImage(String filePath, String type, String ugcType) {
		Map<String, Object> map = new HashMap<String, Object>(4);
		map.put("uid", uid);
		map.put("token", token);
		map.put("type", type);
		map.put("file_ugc_type", ugcType);
		if(envTest){
			SysConstant.addressOfServer = SysConstant.addressOfServerTest;
		}
		// uid, token, type and file_ugc_type go into the URL, leaving the POST body free for the
		// raw file bytes.
		final String requestURL = ParamsTool.getAppendJsonParams(SysConstant.addressOfServer + SysConstant.PHOTO_UPLOAD_URL, map);
		HttpURLConnection conn = null;
		String strResult = null;
		LogUtil.getInstance().info("DemandUtil上传图片路径:url = " + SysConstant.addressOfServer + SysConstant.PHOTO_UPLOAD_URL);
		try {
			// The whole file is read into memory before the connection opens, so its size is
			// bounded by available heap.
			byte[] buffer = Tools.readFile(filePath);
			URL url = new URL(requestURL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(UPLOAD_IMAGE_TIMEOUT);
			conn.setReadTimeout(UPLOAD_IMAGE_READ_TIMEOUT);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setInstanceFollowRedirects(true);
			// The raw file bytes are sent with this header; no multipart wrapping is added.
			conn.setRequestProperty("Content-Type", "application/json");
			conn.connect();
			OutputStream os = conn.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			dos.write(buffer);
			dos.flush();
			// Closing the stream ends the request body before getResponseCode is asked for the
			// reply.
			dos.close();
			if (conn.getResponseCode() == UPLOAD_IMAGE_REQUEST_SUCCESS) {
				strResult = Tools.streamToString(conn.getInputStream());
			}
			conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including after an exception, so the connection is always
			// released.
			if (conn != null) {
				conn.disconnect();
			}
		}
		// parseUploadImage turns a null or empty result into a null return.
		return parseUploadImage(strResult);
	}

	/**
	 * Listener form of the upload with the same URL and body. It still runs entirely on the
	 * calling thread, and each callback fires before this method returns.
	 */
	void uploadImage(UploadImageParams params, final UploadImageListener listener) {
		if (params != null) {
			if (listener != null) {
				Map<String, Object> map = new HashMap<String, Object>(4);
				map.put("uid", uid);
				map.put("token", token);
				map.put("type", params.getType());
				map.put("file_ugc_type", params.getFileUgcType());
				if(envTest){
					SysConstant.addressOfServer = SysConstant.addressOfServerTest;
				}
				final String requestURL = ParamsTool.getAppendJsonParams(SysConstant.addressOfServer + SysConstant.PHOTO_UPLOAD_URL, map);
				HttpURLConnection conn = null;
				String strResult = null;
				LogUtil.getInstance().info("DemandUtil上传图片路径:url = " + SysConstant.addressOfServer + SysConstant.PHOTO_UPLOAD_URL);
				try {
					byte[] buffer = Tools.readFile(params.getFilePath());
					URL url = new URL(requestURL);
					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(UPLOAD_IMAGE_TIMEOUT);
					conn.setReadTimeout(UPLOAD_IMAGE_READ_TIMEOUT);
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.setInstanceFollowRedirects(true);
					conn.setRequestProperty("Content-Type", "application/json");
					conn.connect();
					OutputStream os = conn.getOutputStream();
					DataOutputStream dos = new DataOutputStream(os);
					dos.write(buffer);
					dos.flush();
					dos.close();
					if (conn.getResponseCode() == UPLOAD_IMAGE_REQUEST_SUCCESS) {
						strResult = Tools.streamToString(conn.getInputStream());
					} else {
						// Returning from inside the try still runs the finally block, so the
						// connection is disconnected.
						listener.onFailure("Request Fail");
						return;
					}
					conn.disconnect();
				} catch (MalformedURLException e) {
					e.printStackTrace();
					// The failure text is the exception type's name, so callers can tell a bad
					// URL, a timeout and other I/O errors apart.
					listener.onFailure("MalformedURLException");
					return;
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
					listener.onFailure("SocketTimeoutException");
					return;
				} catch (IOException e) {
					e.printStackTrace();
					listener.onFailure("IOException");
					return;
				} catch (Exception e) {
					e.printStackTrace();
					listener.onFailure("Exception");
					return;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}

				// onSuccess fires whenever the body parses, whatever ret contains, so the listener
				// must check ret itself. For example, a body with ret "1" still arrives through
				// onSuccess with ret set to "1".
				HashMap parseMap = parseUploadImage(strResult);
				com.zendarel.migudemand.bean.CommonResponse response = new com.zendarel.migudemand.bean.CommonResponse();
				if (parseMap != null) {
					response.setRet((String) parseMap.get("ret"));
					response.setMsg((String) parseMap.get("msg"));
					listener.onSuccess(response);
				} else {
					listener.onFailure("response-parseMap==null");
				}
			}
		}
	}

	/**
	 * Parses the upload reply. Returns null for empty text or invalid JSON, otherwise a two-entry
	 * map of ret and msg read through ParamsTool.
	 */
	private HashMap parseUploadImage(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		}

		// Only one leading mark is removed. Without this step, org.json would reject the text,
		// because the object must begin with an opening brace.
		if (jsonStr.startsWith(JSON_STR)) {
			jsonStr = jsonStr.substring(1);
		}
		JSONObject object = null;
		try {
			// A JSONException is printed and turned into a null return, which the listener upload
			// reports as a parse failure.
			object = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		// Values are read through ParamsTool rather than JSONObject directly; its handling of
		// missing keys decides what ends up in the map.
		String ret = ParamsTool.getStringFromJson(object, "ret");
		String msg = ParamsTool.getStringFromJson(object, "msg");
		LogUtil.getInstance().info("DemandUtilimagePath ret = " + ret);
		LogUtil.getInstance().info("DemandUtilimagePath = " + msg);

		HashMap<String, String> map = new HashMap<String, String>(2);
		map.put("ret", ret);
		map.put("msg", msg);
		return map;
	}

	/**
	 * Reports one playback session. The body's uid comes from the statistic parameters, while the
	 * query string carries the stored uid and token.
	 */
	void playerInfoStatistics(PlayerInfoStatisticParam statisticParam, PlayerInfoStatisticListener listener) {
		if (listener != null) {
			Map<String, Object> params = new HashMap<String, Object>(6);
			// This uid may differ from the stored one in the query string below; both are sent.
			params.put("uid", statisticParam.getUid());
			params.put("vid", statisticParam.getVid());
			params.put("beginTime", statisticParam.getBeginTime());
			params.put("endTime", statisticParam.getEndTime());
			params.put("time", statisticParam.getTime());
			params.put("netType", statisticParam.getNetType());
			String param = ParamsTool.getJsonParams(params);
			// Logs the complete JSON body at verbose level under TAG.
			Log.v(TAG, "PLAYER_INFO_STATISTICS:" + param);
			HttpUtil.addHeader("Content-Type", "application/json");
			if(envTest){
				SysConstant.addressOfServer = SysConstant.addressOfServerTest;
			}
			String url = SysConstant.addressOfServer + "/stats/upload/savePlayTime?uid=" + uid + "&token=" + token;
			HttpUtil.exec(url, param, new JsonHttpListener<PlayerInfoStatisticResponse>() {
				@Override
				protected void onFailure(Throwable throwable, PlayerInfoStatisticResponse response) {
					if (response != null && !TextUtils.isEmpty(response.getMsg())) {
						listener.onFailure(response.getMsg());
					} else {
						listener.onFailure("统计上报失败");
					}
				}

				@Override
				protected void onSuccess(int statusCode, Map<String, String> headers, PlayerInfoStatisticResponse response, JSONObject cookieObj, boolean fromCache) {
					if (response != null) {
						// A non-"0" ret reports the server msg, not the ret code.
						if (response.getRet().equals("0")) {
							listener.onSuccess(response);
						} else {
							listener.onFailure(response.getMsg());
						}
					} else {
						listener.onFailure("统计上报失败");
					}
				}
			});

		}
	}
}
