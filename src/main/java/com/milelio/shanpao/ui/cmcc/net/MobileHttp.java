/*
 * Sends user-service requests to a server over OkHttp and turns the replies into response beans. A
 * public post picks an action name from the request bean's class. The private post then sends the
 * action, "##" and the DES-encrypted text of req.toString() asynchronously. Each reply is
 * decrypted, XML-parsed, checked by checkResultStatus and mapped to a bean by parset, all on the
 * main looper. One shared instance holds the client, handler and default URL.
 */
package com.milelio.shanpao.ui.cmcc.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.zendarel.component.developer.see.See;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.user.XmlParser;
import cn.zendarel.component.user.bean.AuthenticateReq;
import cn.zendarel.component.user.bean.AuthenticateRsp;
import cn.zendarel.component.user.bean.RegisterReq;
import cn.zendarel.component.user.bean.RegisterRsp;
import cn.zendarel.component.user.bean.TokenValidate;
import cn.zendarel.component.user.bean.TokenValidateRsp;
import cn.zendarel.library.base.config.SPConstants;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.jni.des.DESOldUtils;
import com.milelio.shanpao.ui.cmcc.bean.GetUserInfoReq;
import com.milelio.shanpao.ui.cmcc.bean.GetUserInfoRsp;
import com.milelio.shanpao.ui.cmcc.bean.ImplicitAuthReq;
import com.milelio.shanpao.ui.cmcc.bean.ImplicitAuthRsp;
import com.milelio.shanpao.ui.cmcc.bean.LoginReq;
import com.milelio.shanpao.ui.cmcc.bean.LoginRsp;
import com.milelio.shanpao.ui.cmcc.bean.LogoutReq;
import com.milelio.shanpao.ui.cmcc.bean.LogoutRsp;
import com.milelio.shanpao.ui.cmcc.bean.ModifyPasswordReq;
import com.milelio.shanpao.ui.cmcc.bean.ModifyPasswordRsp;
import com.milelio.shanpao.ui.cmcc.bean.ResetPasswordReq;
import com.milelio.shanpao.ui.cmcc.bean.ResetPasswordRsp;
import com.milelio.shanpao.ui.cmcc.bean.ServicePassportUpgradeReq;
import com.milelio.shanpao.ui.cmcc.bean.ServicePassportUpgradeRsp;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeLoginReq;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeLoginRsp;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeReq;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeResp;
import com.milelio.shanpao.ui.cmcc.bean.SmsOTPRequestReq;
import com.milelio.shanpao.ui.cmcc.bean.SmsOTPRequestRsp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXParseException;

/***********************************************************************
 * 移动请求接口
 * 
 ***********************************************************************/

public class MobileHttp implements SPSerializable {

	private static MobileHttp mHttp = null;

	/**
	 * Builds the instance on the first call, so later calls share the same client, handler and
	 * default URL.
	 */
	public static MobileHttp getInstance() {
		if (mHttp == null)
			mHttp = new MobileHttp();
		return mHttp;
	}

	private static final MediaType xmlMedieType = MediaType.parse("application/octet-stream");

	/**
	 * Default endpoint, read from NetworkConfig once when the instance is built. The overloads
	 * fall back to it.
	 */
	private String mobile_server_url = NetworkConfig.getCmccServerUrl();

	/**
	 * Each action name is sent before "##" in the body and also selects the branch in parset, so
	 * changing one changes both the wire text and the parsing.
	 */
	public static final String tokenValidate = "tokenValidate";
	public static final String smsCode2 = "smsCode";// 验证码
	public static final String smsOTPRequest = "smsOTPRequest";// 短信登陆验证码
	public static final String smsCodeLogin = "smsCodeLogin";// 手机号登陆
	public static final String register = "bind";// 绑定手机号
	public static final String authenticate = "authenticate";// 认证接口
	public static final String implicitAuth = "implicitAuth";// 隐式认证
	public static final String getUserInfo = "getUserInfo";// 查询手机号码
	public static final String resetPW = "resetPassword";// 重置密码
	public static final String modifyPW = "modifyPassword";// 修改密码
	public static final String login = "login";
	public static final String logout = "logout";
	public static final String servicePassportUpgrade = "servicePassportUpgrade";// 标准账号校验

	private OkHttpClient mOkHttpClient;

	/**
	 * Handler on the main looper. Both network callbacks post their work to it, so ResCallBack
	 * hears about network results on the main thread.
	 */
	Handler mHandler;

	private MobileHttp() {
		mOkHttpClient = new OkHttpClient();
		mHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Posts a LoginReq to the default URL with no callback, so the reply is processed but reported
	 * to no one. Any exception is only logged.
	 */
	public void cmccLogin(String identityID) {
		try {
			LoginReq req = new LoginReq(identityID);
			post(mobile_server_url, req.toString(), login, null);
		} catch (Exception e) {

			SLog.e(e);
		}
	}

	public boolean post(Object req, ResCallBack callBack) {
		return post(mobile_server_url, req, callBack);
	}

	/**
	 * Maps the request class to its action name and sends req.toString(). Returns true once the
	 * call is queued. Returns false if the class is unknown or sending throws, after
	 * callBack.onFailure has run on the caller's thread. The first instanceof match wins.
	 */
	public boolean post(String url, Object req, ResCallBack callBack) {
		// A null or empty url falls back to the default endpoint.
		if (TextUtils.isEmpty(url)) {
			url = mobile_server_url;
		}
		String action = "";
		if (req instanceof AuthenticateReq)
			action = authenticate;
		else if (req instanceof GetUserInfoReq)
			action = getUserInfo;
		else if (req instanceof ImplicitAuthReq)
			action = implicitAuth;
		else if (req instanceof LoginReq)
			action = login;
		else if (req instanceof LogoutReq)
			action = logout;
		else if (req instanceof ModifyPasswordReq)
			action = modifyPW;
		else if (req instanceof RegisterReq)
			action = register;
		else if (req instanceof ResetPasswordReq)
			action = resetPW;
		else if (req instanceof SmsOTPRequestReq)
			action = smsOTPRequest;
		else if (req instanceof SmsCodeLoginReq)
			action = smsCodeLogin;
		else if (req instanceof ServicePassportUpgradeReq)
			action = servicePassportUpgrade;
		else if (req instanceof SmsCodeReq)
			action = smsCode2;
		else if (req instanceof TokenValidate)
			action = tokenValidate;
		else {
			callBack.onFailure(0, "参数错误", null);
			return false;
		}
		try {
			// Exceptions from toString, encryption or request building go to onFailure instead of
			// propagating.
			post(url, req.toString(), action, callBack);
		} catch (Exception e) {
			SLog.e(e);
			callBack.onFailure(0, "参数错误", e);
			return false;
		}
		// True means queued, not that the server succeeded.
		return true;
	}

	/**
	 * Logs the plain request and builds the body, so action login gives "login##" followed by the
	 * cipher text. It then queues the call, and results arrive only through callBack, which may be
	 * null.
	 */
	private void post(String url, String dataStr, final String action, final ResCallBack callBack) throws Exception {
		// logId links this request's log entry to the matching success or error entry in the
		// callbacks.
		final int logId = See.generateLogId();
		final String tag = action;
		See.showNormal(logId, tag, dataStr);

		SLog.d("bodyXml = " + dataStr);
		StringBuffer requeStr = new StringBuffer();
		requeStr.append(action).append("##").append(DESOldUtils.encryptDES(dataStr));

		RequestBody body = RequestBody.create(xmlMedieType, requeStr.toString());

		Request.Builder builder = new Request.Builder();
		builder.url(url);
		builder.header("Content-Type", "text/xml; charset=UTF-8");
		// Content-Length is taken from the built body so it matches the encoded text.
		builder.header("Content-Length", Long.toString(body.contentLength()));
		builder.post(body);

		Request request = builder.build();

		final Call mcall = mOkHttpClient.newCall(request);

		// enqueue returns at once, and OkHttp runs these callbacks on its own thread.
		mcall.enqueue(new Callback() {

			@Override
			public void onFailure(final Call call, final IOException e) {
				See.showError(logId, tag, e);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// 在这里执行UI操作
						SLog.d("onFailure:" + call.request().toString());
						if (callBack != null) {
							String errorInfo = "网络错误";
							if (e instanceof SocketTimeoutException) {
								errorInfo = "请求超时";
							}
							callBack.onFailure(0, errorInfo, e);
						}
					}
				});
			}

			@Override
			public void onResponse(final Call call, Response response) throws IOException {
				// string() reads from the network, so it runs here on OkHttp's thread, and only
				// the finished text is handed to the main thread.
				final String responeStr = response.body().string();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							// 使用DES解密
							String decodeStr = null;
							// Uses the same DES helper as the request side, and it must run before
							// the text can be parsed as XML.
							decodeStr = DESOldUtils.decryptDES(responeStr);
							See.showSuccess(logId, tag, decodeStr);
							SLog.d(decodeStr);
							DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
							DocumentBuilder db = dbf.newDocumentBuilder();

							// Parses the bytes in SPConstants.DEFAULT_CHARSET. Non-XML text throws
							// SAXParseException, which the catch below handles.
							Document document = db.parse(new ByteArrayInputStream(decodeStr.getBytes(SPConstants.DEFAULT_CHARSET)));

							// A missing or non-"0" status has already been reported by
							// checkResultStatus, so processing stops without onSuccess.
							if (!checkResultStatus(document, callBack)) {
								return;
							}
							// onSuccess receives the parsed bean, which is null when parset finds
							// no match, together with the decrypted XML text.
							if (callBack != null)
								callBack.onSuccess(parset(action, document), decodeStr);
						} catch (Exception e) {
							// Any decrypt, parse or bean-building failure lands here, including a
							// NullPointerException when an expected element is absent. The message
							// is a parse-failure prefix plus the exception's message, with fixed
							// texts for the three listed types.
							See.showError(logId, tag, e);
							SLog.e(e);
							String errMsg = "数据解析失败：" + e.getMessage();
							if (e instanceof UnknownHostException) {
								errMsg = "网络连接出错,请检查网络状况";
							} else if (e instanceof ConnectTimeoutException) {
								errMsg = "网络连接超时,请检查网络状况";
							} else if (e instanceof SAXParseException) {
								errMsg = "数据格式错误";
							}
							if (callBack != null)
								callBack.onFailure(0, errMsg, e);
						}
					}
				});
			}
		});

	}

	/**
	 * Takes the status from the first resultCode element, or from the first status element if
	 * there is none. If neither exists, it calls onFailure and returns false. The description is
	 * the first desc text, else the first message text, else empty. Only "0" passes. For example,
	 * "5" with desc "bad" calls onErrCode("5", getErrorMessage("5", "bad")) and returns false.
	 */
	private boolean checkResultStatus(Document document, ResCallBack callBack) {
		NodeList tagStatusList = document.getElementsByTagName("resultCode");
		String description = "";
		if (tagStatusList == null || tagStatusList.getLength() < 1) {
			tagStatusList = document.getElementsByTagName("status");
			if (tagStatusList == null || tagStatusList.getLength() < 1) {
				if (callBack != null)
					callBack.onFailure(0, "网络错误", null);
				return false;
			}
		}
		NodeList resultCodeList = document.getElementsByTagName("desc");
		if (resultCodeList == null || resultCodeList.getLength() < 1) {
			resultCodeList = document.getElementsByTagName("message");
			if (resultCodeList != null && resultCodeList.getLength() >= 1)
				description = resultCodeList.item(0).getTextContent(); // 服务器返回错误信息
		} else {
			description = resultCodeList.item(0).getTextContent(); // 服务器返回错误信息
		}

		String status = tagStatusList.item(0).getTextContent();
		if (!"0".equals(status)) {
			if (callBack != null)
				callBack.onErrCode(status, getErrorMessage(status, description));
			return false;
		}
		return true;
	}

	/**
	 * When Codes.GetCode returns the code itself, the code counts as unmapped and a fallback text
	 * is built. For example, "5" with "bad" ends in 5:bad within full-width parentheses. Otherwise
	 * the mapped text is returned and the description is dropped.
	 */
	private String getErrorMessage(String code, String defuautMessage) {
		String msg = Codes.GetCode(code);
		if (code.equals(msg))
			return " o(╥﹏╥)o 出错啦！（" + code + ":" + defuautMessage + "）";
		return msg;
	}

	/**
	 * 根据动作解析 Document
	 * 
	 * @param action
	 *            请求动作
	 * @return 解析结果，无法解析时为 null
	 * */
	private Object parset(String action, Document document) {
		// Actions with a fixed layout are handled first. tokenValidate parses under
		// tokenValidateRsp and gives null on an XmlParser error. Reset, modify, login and logout
		// return empty beans without reading the document.
		if (tokenValidate.equals(action)) { // token验证
			try {
				return XmlParser.parseObject(TokenValidateRsp.class, document, "tokenValidateRsp");
			} catch (XmlParser.XmlParseException e) {
				SLog.e("", e);
			}
			return null;
		} else if (smsCode2.equals(action)) { // 发送验证码
			// Uses the first smsOTPRequestRsp element anywhere in the document. If there is none,
			// item(0) is null and the caller's catch reports a parse failure.
			SmsCodeResp res = new SmsCodeResp(document.getElementsByTagName("smsOTPRequestRsp").item(0).getChildNodes());
			return res;
		} else if (smsOTPRequest.equals(action)) { // 发送验证码
			// Reads the children of the document's first child, which is the root element unless a
			// leading node such as a comment comes before it.
			SmsOTPRequestRsp req = new SmsOTPRequestRsp(document.getChildNodes().item(0).getChildNodes());
			return req;
		} else if (smsCodeLogin.equals(action)) { // 手机号登陆
			SmsCodeLoginRsp req = new SmsCodeLoginRsp(document.getElementsByTagName("userInfo").item(0).getChildNodes());
			return req;
		} else if (resetPW.equals(action)) { // 重置密码
			ResetPasswordRsp req = new ResetPasswordRsp();
			return req;
		} else if (modifyPW.equals(action)) { // 修改密码
			ModifyPasswordRsp rsp = new ModifyPasswordRsp();
			return rsp;
		} else if (login.equals(action)) { // 登陆
			LoginRsp rsp = new LoginRsp();
			return rsp;
		} else if (logout.equals(action)) { // 退出
			LogoutRsp rsp = new LogoutRsp();
			return rsp;
		}
		// The remaining actions get their bean type from the first child of the first result
		// element whose name matches. The action itself is not consulted here, so the reply
		// decides which bean is returned.
		NodeList nl = document.getElementsByTagName("result");
		if (nl != null && nl.getLength() > 0) {
			nl = nl.item(0).getChildNodes();
			for (int k = 0; k < nl.getLength(); k++) {
				Node node = nl.item(k);
				// equalsIgnoreCase lets both RegisterRsp and registerRsp match.
				if ("registerRsp".equalsIgnoreCase(node.getNodeName())) {
					RegisterRsp res = new RegisterRsp(node.getChildNodes());
					return res;
				} else if ("authenticateRsp".equalsIgnoreCase(node.getNodeName())) {
					AuthenticateRsp res = new AuthenticateRsp(node.getChildNodes());
					return res;
				} else if ("implicitAuthRsp".equalsIgnoreCase(node.getNodeName())) {
					ImplicitAuthRsp res = new ImplicitAuthRsp(node.getChildNodes());
					return res;
				} else if ("getUserInfoRsp".equalsIgnoreCase(node.getNodeName())) {
					GetUserInfoRsp res = new GetUserInfoRsp(node.getChildNodes());
					return res;
				} else if ("servicePassportUpgradeRsp".equalsIgnoreCase(node.getNodeName())) { // 标准账号校验
					ServicePassportUpgradeRsp res = new ServicePassportUpgradeRsp(node.getChildNodes());
					return res;
				} else if ("smsCodeLoginRsp".equalsIgnoreCase(node.getNodeName())) {
					SmsOTPRequestRsp res = new SmsOTPRequestRsp(node.getChildNodes());
					return res;
				}
			}
		} else
			return null;
		// A result element with no matching child also yields null.
		return null;
	}

}
