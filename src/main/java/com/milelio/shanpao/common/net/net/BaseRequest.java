/*
 * Base for requests that answer through a Handler. When online, it posts the body's APIDATA entry
 * plus a fixed api_version through PostUtils. When offline, it replays a cached result instead.
 * The text then goes to the subclass's handleResponse, with isMsg set to true for network text and
 * false for cached text. Subclasses fill titleMap and bodyMap and set request_code before calling
 * sendRequest. Failures become Handler messages whose what is a NetWorkResponCodes value and whose
 * arg1 and arg2 both carry request_code.
 */
package com.milelio.shanpao.common.net.net;

import android.content.Context;
import android.os.Handler;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.tool.NetCheckUtil;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.model.response.ResponseBean;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.IllegalBlockSizeException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 抽象网络请求类
 */
public abstract class BaseRequest implements IRequestCallback {
	/**
	 * 保存业务请求头信息MAP
	 */
	protected Map<String, String> titleMap;

	/**
	 * 保存业务请求数据MAP
	 */
	protected Map<String, String> bodyMap;

	/**
	 * 上下文
	 */
	protected Context context;
	protected Handler handler;
	protected int count_sendreq = 0;//重发次数
	/**
	 * This value is echoed into arg1 and arg2 of every error message, so the receiving Handler can
	 * tell which request failed.
	 */
	protected int request_code = 0;

	public BaseRequest(Handler handler) {
		this.handler = handler;
	}

	protected void sendRequest() {
		doSendRequest();
	}

	/**
	 * 发送请求，无网络时使用缓存
	 */
	private void doSendRequest() {
		boolean isNetLive = NetCheckUtil.isNetLive();
		if (!isNetLive) {
			// The cache is looked up by the body's CACHEAPI entry. A cached result is replayed
			// only if its parsed result equals MessageResponCodes.SUCCESS; any other result, or no
			// entry at all, reports NETWORK_ERROR.
			Cache c = CacheDBHelper.getDB(bodyMap.get("CACHEAPI"));
			if (c != null) {
				ResponseBean responseBean = Parser.parseResponse(c.getResult());
				if (responseBean.getResult().equalsIgnoreCase(
						MessageResponCodes.SUCCESS)) {
					handleResponse(c.getResult(), false);
				} else {
					onConnError(
							NetWorkResponCodes.NETWORK_ERROR,
							ShanPaoApplication.getInstance().getResources()
									.getString(R.string.network_error));
				}
			} else {
				onConnError(
						NetWorkResponCodes.NETWORK_ERROR,
						ShanPaoApplication.getInstance().getResources()
								.getString(R.string.network_error));
			}
		} else {
			String result = "";
			try {
				// Only APIDATA is forwarded from bodyMap, so other entries such as CACHEAPI are
				// never posted.
				HashMap<String, String> bm = new HashMap<String, String>();
				bm.put("APIDATA", bodyMap.get("APIDATA"));
				bm.put("api_version", "1_3");
				result = PostUtils.sendRequstData(titleMap, bm);
			} catch (ConnectTimeoutException e) {
				onConnError(NetWorkResponCodes.NETWORK_TIMEOUT_ERROR,
						ShanPaoApplication.getInstance().getResources()
								.getString(R.string.connect_error));
				return;
			} catch (IllegalBlockSizeException e) {
				onConnError(NetWorkResponCodes.NETWORK_TIMEOUT_ERROR,
						ShanPaoApplication.getInstance().getResources()
								.getString(R.string.connect_error));
				return;
			} catch (Exception e) {
				onConnError(NetWorkResponCodes.NETWORK_TIMEOUT_ERROR,
						ShanPaoApplication.getInstance().getResources()
								.getString(R.string.connect_error));
				return;
			}
			handleResponse(result, true);
		}

	}

	@Override
	public void onError(int code, String msh) {
		if (handler != null) {
			// The code argument is not used, so every call reaches the Handler with what set to
			// OTHER_ERROR.
			handler.sendMessage(handler.obtainMessage(NetWorkResponCodes.OTHER_ERROR, request_code, request_code, msh));
		}
	}

	@Override
	public void onTimeOut(int code, String msg) {
		if (handler != null) {
			// The code argument is not used; what is always NETWORK_TIMEOUT_ERROR.
			handler.sendMessage(handler.obtainMessage(NetWorkResponCodes.NETWORK_TIMEOUT_ERROR, request_code, request_code, msg));
		}

	}

	@Override
	public void onConnError(int code, String msg) {
		if (handler != null) {
			// The code argument is not used, so even the NETWORK_TIMEOUT_ERROR calls made in
			// doSendRequest arrive at the Handler with what set to NETWORK_ERROR.
			handler.sendMessage(handler.obtainMessage(NetWorkResponCodes.NETWORK_ERROR, request_code, request_code, msg));
		}

	}

	protected abstract void handleResponse(String result, boolean isMsg);
}
