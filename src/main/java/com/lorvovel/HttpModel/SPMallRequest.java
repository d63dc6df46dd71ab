/*
 * Builds HTTP requests and delivers their results back through an Android Handler. Body builders
 * set interfaceUrl and turn a map or JSON object into a URL-encoded string, JSON text or multipart
 * entity. The send methods wrap the URL and body in an SP_Mall_ConnectionTask and queue it with
 * ConnectionLogic, passing this object as the status listener and the handler for replies. The
 * handler routes message codes 300, 304, 500 and 520 to allResponseCB when it is set, otherwise to
 * callback. A builder, or setUrl, must run before any send method that reads interfaceUrl.
 */
package com.lorvovel.HttpModel;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.zendarel.component.network.NetworkConfig;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.httpmanage.IStatusListener;
import com.milelio.jni.des.DES;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPMallRequest implements IStatusListener{

	private static final String TAG = "Request";
	/**
	 * Generic failure text passed to every onFailed call below, except when the server's own
	 * "message" field is used in validateHttpData.
	 */
	private static final String ERR_NET = "\u7f51\u7edc\u8bf7\u6c42\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
	/**
	 * Created in each constructor. A null handler makes the send methods that check it do nothing,
	 * and it also silences onConnError and onTimeOut.
	 */
	private Handler handler;
	public int requestType;
	public String interfaceUrl;
	/**
	 * When non-null, this callback takes precedence over callback in every handler branch and
	 * receives the unprocessed response text.
	 */
	public HttpAllResponseCB allResponseCB;
	protected final int LIMIT = 20;
	protected String and = "&";
	protected String equal = "=";
	protected String requestParams;
	/**
	 * Defaults to true, so 300 replies go through validateHttpData unless a constructor or caller
	 * turns it off.
	 */
	public boolean isNeedValidateHttpData = true;
	public HttpCallback callback;
	
	public SPMallRequest(){
		// The no-argument Handler binds to the Looper of the constructing thread, so the object
		// must be built on a thread that has one, and every callback runs on that thread.
		this.handler= new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Code 300 carries a JSONObject, which is either passed whole to allResponseCB,
				// unwrapped by validateHttpData, or passed whole to callback.
				case 300:
				{
					JSONObject response = (JSONObject) msg.obj;
					if (allResponseCB != null) {
						allResponseCB.onSuccess(response.toString());
					} else {
						// Exceptions from validateHttpData, for example a JSONException when "obj"
						// is absent, are only printed, so no callback runs in that case.
						if (isNeedValidateHttpData) {
							try {
								validateHttpData(response);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							callback.onSuccess(response.toString());
						}
					}
				}
					break;
				// Code 304 carries a String. Under callback it is passed to DES.decryptDES, and
				// the "data" object of the result is delivered. A null result, bad JSON or a
				// missing "data" key all end in onFailed(ERR_NET).
				case 304:
				{
					String result = (String) msg.obj;
					if (allResponseCB != null) {
						allResponseCB.onFailed(ERR_NET);
					} else {
						try {
							String decrypted = DES.decryptDES(result);
							if (decrypted == null) {
								callback.onFailed(ERR_NET);
							} else {
								JSONObject resultJson = new JSONObject(decrypted)
										.getJSONObject("data");

								callback.onSuccess(resultJson.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
							callback.onFailed(ERR_NET);
						}
					}
				}
					break;
				// 500 comes from onConnError and 520 from onTimeOut; both report the fixed ERR_NET
				// text, not the message those listener methods received.
				case 500:
				case 520:
					if (allResponseCB != null) {
						allResponseCB.onFailed(ERR_NET);
					} else {
						callback.onFailed(ERR_NET);
					}
					break;
				}
			}
		};
	}
	
	public SPMallRequest(HttpAllResponseCB callBack)
	{
		this.handler= new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 300:
				{
					JSONObject response = (JSONObject) msg.obj;
					if (allResponseCB != null) {
						allResponseCB.onSuccess(response.toString());
					} else {
						if (isNeedValidateHttpData) {
							try {
								validateHttpData(response);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							callback.onSuccess(response.toString());
						}
					}
				}
					break;
				case 304:
				{
					String result = (String) msg.obj;
					if (allResponseCB != null) {
						allResponseCB.onFailed(ERR_NET);
					} else {
						try {
							String decrypted = DES.decryptDES(result);
							if (decrypted == null) {
								callback.onFailed(ERR_NET);
							} else {
								JSONObject resultJson = new JSONObject(decrypted)
										.getJSONObject("data");

								callback.onSuccess(resultJson.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
							callback.onFailed(ERR_NET);
						}
					}
				}
					break;
				case 500:
				case 520:
					if (allResponseCB != null) {
						allResponseCB.onFailed(ERR_NET);
					} else {
						callback.onFailed(ERR_NET);
					}
					break;
				}
			}
		};
		
		// The handler reads the field allResponseCB at message time, so setting it after creating
		// the handler still routes replies here.
		this.allResponseCB = callBack;
	}
	
	public SPMallRequest(HttpCallback callback)
	{
		this.handler= new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 300:
				{
					JSONObject response = (JSONObject) msg.obj;
					if (allResponseCB != null) {
						allResponseCB.onSuccess(response.toString());
					} else {
						if (isNeedValidateHttpData) {
							try {
								validateHttpData(response);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// The field is named explicitly because the constructor parameter
							// callback is in scope here. The field read means a later reassignment
							// of this.callback is seen.
							SPMallRequest.this.callback.onSuccess(response.toString());
						}
					}
				}
					break;
				case 304:
				{
					String result = (String) msg.obj;
					if (allResponseCB != null) {
						allResponseCB.onFailed(ERR_NET);
					} else {
						try {
							String decrypted = DES.decryptDES(result);
							if (decrypted == null) {
								SPMallRequest.this.callback.onFailed(ERR_NET);
							} else {
								JSONObject resultJson = new JSONObject(decrypted)
										.getJSONObject("data");

								SPMallRequest.this.callback.onSuccess(resultJson.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
							SPMallRequest.this.callback.onFailed(ERR_NET);
						}
					}
				}
					break;
				case 500:
				case 520:
					if (allResponseCB != null) {
						allResponseCB.onFailed(ERR_NET);
					} else {
						SPMallRequest.this.callback.onFailed(ERR_NET);
					}
					break;
				}
			}
		};
		
		this.callback = callback;
	}
	public SPMallRequest(HttpCallback callback,boolean isNeedValidateHttpData)
	{
		this.handler= new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 300:
				{
					JSONObject response = (JSONObject) msg.obj;
					if (allResponseCB != null) {
						allResponseCB.onSuccess(response.toString());
					} else {
						// Reads the field, not the parameter, so changes to isNeedValidateHttpData
						// after construction still apply.
						if (SPMallRequest.this.isNeedValidateHttpData) {
							try {
								validateHttpData(response);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							SPMallRequest.this.callback.onSuccess(response.toString());
						}
					}
				}
					break;
				case 304:
				{
					String result = (String) msg.obj;
					if (allResponseCB != null) {
						allResponseCB.onFailed(ERR_NET);
					} else {
						try {
							String decrypted = DES.decryptDES(result);
							if (decrypted == null) {
								SPMallRequest.this.callback.onFailed(ERR_NET);
							} else {
								JSONObject resultJson = new JSONObject(decrypted)
										.getJSONObject("data");

								SPMallRequest.this.callback.onSuccess(resultJson.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
							SPMallRequest.this.callback.onFailed(ERR_NET);
						}
					}
				}
					break;
				case 500:
				case 520:
					if (allResponseCB != null) {
						allResponseCB.onFailed(ERR_NET);
					} else {
						SPMallRequest.this.callback.onFailed(ERR_NET);
					}
					break;
				}
			}
		};
		
		this.callback = callback;
		this.isNeedValidateHttpData = isNeedValidateHttpData;
	}
	
	public SPMallRequest(String interfaceUrl){
		this.handler= new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 300:
				{
					JSONObject response = (JSONObject) msg.obj;
					if (allResponseCB != null) {
						allResponseCB.onSuccess(response.toString());
					} else {
						if (isNeedValidateHttpData) {
							try {
								validateHttpData(response);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							callback.onSuccess(response.toString());
						}
					}
				}
					break;
				case 304:
				{
					String result = (String) msg.obj;
					if (allResponseCB != null) {
						allResponseCB.onFailed(ERR_NET);
					} else {
						try {
							String decrypted = DES.decryptDES(result);
							if (decrypted == null) {
								callback.onFailed(ERR_NET);
							} else {
								JSONObject resultJson = new JSONObject(decrypted)
										.getJSONObject("data");

								callback.onSuccess(resultJson.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
							callback.onFailed(ERR_NET);
						}
					}
				}
					break;
				case 500:
				case 520:
					if (allResponseCB != null) {
						allResponseCB.onFailed(ERR_NET);
					} else {
						callback.onFailed(ERR_NET);
					}
					break;
				}
			}
		};
		// This constructor sets only the URL, so callback or allResponseCB must be assigned before
		// a reply arrives.
		this.interfaceUrl = interfaceUrl;
	}
	
	public void validateHttpData(JSONObject object) throws Exception {
		// The exact-class check also rejects subclasses of JSONObject, which are reported as a
		// network error.
		if (object == null || object.getClass() != JSONObject.class) {
			callback.onFailed(ERR_NET);
			return;
		}

		// optInt returns 0 when "success" is missing or not numeric, so such replies take the
		// failure branch. For example, {"success":1,"obj":[1,2]} delivers "[1,2]", while
		// {"success":0} delivers ERR_NET.
		int resultFlag = object.optInt("success");
		if (resultFlag == 1) {
			Object bodyJson = object.get("obj");
			if (bodyJson instanceof JSONArray) {
				callback.onSuccess(bodyJson.toString());
			} else if (bodyJson instanceof JSONObject) {
				callback.onSuccess(bodyJson.toString());
			} else {
				// Any "obj" that is neither an object nor an array, such as a string, number or
				// JSON null, is reported as success with an empty string.
				callback.onSuccess("");
			}
		} else {
			// Uses the server's "message" text when present, otherwise the generic ERR_NET text.
			String retMessage = object.optString("message", ERR_NET);
			callback.onFailed(retMessage);
		}
	}
	
	/**
	 * Percent-encodes for form and query strings using UTF-8, so a space becomes "+". A null value
	 * stays null, and the callers then append it as the text "null".
	 */
	private static String encodeValue(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	public void setUrl(String url) {
		this.interfaceUrl = url;
		Log.d(TAG, "interfaceUrl : " + interfaceUrl);
	}
	
	public void createGetParams(Object... data){
		setUrl(data.toString());
	}
	/**
	 * Any exception from building the URL or queueing the request is printed and swallowed, and no
	 * callback is invoked for it.
	 */
	public void getJSONResponse(Object... data){
		try {
			createGetParams(data);
			sendGetRequest();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 组织post数据：application/json
	 */
	protected String createPostBidData(String url, HashMap<String, String> data) {
		setUrl(url);
	
		// Each map entry becomes a top-level JSON string field. The field order follows HashMap
		// iteration order, not insertion order.
		JSONObject content = new JSONObject();

		try {
			Iterator<String> iter = null;
			Set<String> keys = data.keySet();
			iter = keys.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				// org.json's put with a null value removes the key, so null map values are left
				// out of the JSON.
				content.put(key, data.get(key));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d(TAG, "request params<< %%%%%%%%% :  " + content.toString()
				+ " >> .");
		return content.toString();
	}
	
	/**
	 * 组织post数据：application/x-www-form-urlencoded
	 */
	protected String createPostData(String url, HashMap<String, String> data) {
		setUrl(url);
		Log.d(TAG, "request url : " + url);

		// Joins entries as key=value pairs separated by "&", with no separator after the last one.
		// For example, {a:"1 2", b:"x"} gives "a=1+2&b=x" or "b=x&a=1+2", depending on HashMap
		// order. An empty map gives "". Only values are encoded, not keys.
		StringBuffer sb = new StringBuffer();

		Iterator<String> iter = null;

		Set<String> keys = data.keySet();
		iter = keys.iterator();
		int i = 0;
		int len = keys.size();
		while (iter.hasNext()) {
			String key = iter.next();
			// The counter i is compared with the key count so that the last pair gets no trailing
			// "&".
			if (i == len - 1) {
				sb.append(key).append("=").append(encodeValue(data.get(key)));
			} else {
				sb.append(key).append("=").append(encodeValue(data.get(key))).append(and);
			}
			i++;
		}
		Log.d(TAG, "request param : " + sb.toString());
		return sb.toString();
	}
	
	/**
	 * 组织post数据：application/json
	 */
	protected String createPostData(String cmd, String url,
			HashMap<String, String> data) {
		setUrl(url);

		{
			// Produces the same flat JSON object as createPostBidData. The cmd argument does not
			// affect the output.
			JSONObject apidata = new JSONObject();
			JSONObject content = new JSONObject();

			try {
				Iterator<String> iter = null;
				Set<String> keys = data.keySet();
				iter = keys.iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					apidata.put(key, data.get(key));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			Log.d(TAG, "request params<< %%%%%%%%% :  " + apidata.toString()
					+ " >> .");

			return apidata.toString();
		}

	}
	
	protected MultipartEntity createUploadImagesFormData(String url,
			MultipartEntity entity, JSONObject data, String buff_key,
			String upload_image) {
		setUrl(url);
		Charset set = Charset.forName("UTF-8");
		try {
			Log.d(TAG, "data.toString() %%%%%%%%% :  " + data.toString());
			// The whole JSON object travels as a single UTF-8 text part named "json".
			entity.addPart("json", new StringBody(data.toString(), set));
			// Only a non-empty local path is read as bytes. An http or https URL, a null or an
			// empty string sends an empty "upload" part instead, so the field is always present.
			if (upload_image != null && !"".equals(upload_image)
					&& !upload_image.startsWith("http://")
					&& !upload_image.startsWith("https://")) {
				entity.addPart(
						"upload",
						new ByteArrayBody(FileHelper
								.getFileByte(upload_image), "tt.jpg"));
			} else {
				entity.addPart("upload", new ByteArrayBody(new byte[0], "tt.jpg"));
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		return entity;
	}
	
	/**
	 * 创建文件上传entity字段
	 * @param url
	 * @param entity
	 * @param data
	 * @param key_image
	 * @param file_image
	 * @param key_video
	 * @param file_video
	 * @return
	 */
	protected MultipartEntity createFormData(String url, MultipartEntity entity,
			HashMap<String, String> data, String key_image,
			byte[] file_image, String key_video, byte[] file_video) {
		setUrl(url);
		Charset set = Charset.forName("UTF-8");
		try {
			Iterator<String> iter = null;

			Set<String> keys = data.keySet();
			iter = keys.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				// Each map value becomes a UTF-8 text part under its own key.
				entity.addPart(key, new StringBody(data.get(key), set));
			}

			// A missing image or video still adds its part, with zero bytes and an empty filename,
			// so both keys are always present in the form.
			if (file_image != null) {
				entity.addPart(key_image, new ByteArrayBody(file_image, "head.jpg"));
			} else {
				entity.addPart(key_image, new ByteArrayBody(new byte[0], ""));
			}

			if (file_video != null) {
				entity.addPart(key_video,
						new ByteArrayBody(file_video, "record.mp4"));
			} else {
				entity.addPart(key_video, new ByteArrayBody(new byte[0], ""));
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return entity;
	}

	
	protected MultipartEntity createFormData(String url, MultipartEntity entity,
			HashMap<String, String> data, String buff_key, String file_buff, String voice_key, String file_voice) {
		setUrl(url);
		Charset set = Charset.forName("UTF-8");
		try {
			Iterator<String> iter = null;

			Set<String> keys = data.keySet();
			iter = keys.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				entity.addPart(key, new StringBody(data.get(key), set));
			}
			// 本地文件按文件上传，否则按字符串上传
			File file = new File(file_buff);  
			ContentBody cbFile = null;

			// An existing regular file is streamed as a file part. Any other string, such as a
			// remote URL or a plain value, is sent as a text part under the same key.
			if (file.isFile()) {
				cbFile = new FileBody(file);
			} else {
				cbFile = new StringBody(file_buff, set);
			}
			entity.addPart(buff_key, cbFile);
			// The voice part is optional and is added only when both its key and its path are
			// given.
			if (voice_key != null && file_voice != null) {
				File voiceFile = new File(file_voice);
				ContentBody cbVoice = null;
				if (voiceFile.isFile()) {
					cbVoice = new FileBody(voiceFile);
				} else {
					cbVoice = new StringBody(file_voice, set);
				}
				entity.addPart(voice_key, cbVoice);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return entity;
	}
	
	public void sendGetRequest(){
		if (this.handler != null) {
			// Queues a GET-style task for interfaceUrl with no body. The GET builders in this
			// class pass true as the last argument, and the POST senders pass false.
			SP_Mall_ConnectionTask ct = new SP_Mall_ConnectionTask(SPMallRequest.this, 10000,
					10000, this.handler, 0, true);
			
			ct.setHttpUrl(this.interfaceUrl);
			ct.setApplication(ShanPaoApplication.getInstance());
			
			ConnectionLogic.getInstance().addRequest(ct);
		}
	}
	
	/**
	 * Returns the queued task so the caller can keep a handle on it. Returns null without queueing
	 * when no handler is set.
	 */
	public SP_Mall_ConnectionTask sendPostRequest(String body){
		if (this.handler == null) {
            return null;
        }

		SP_Mall_ConnectionTask ct = new SP_Mall_ConnectionTask(SPMallRequest.this, 10000,
				10000, this.handler, 0, false);
		
		ct.setHttpUrl(this.interfaceUrl);
		ct.setApplication(ShanPaoApplication.getInstance());
		try {
			// A null body throws a NullPointerException here, before anything is queued.
			byte[] data = body.getBytes("utf-8");
			ct.setDataBuf(data);
		} catch (UnsupportedEncodingException e) {
			Log.d(TAG, "UnsupportedEncodingException " + e);
		}
		
		ConnectionLogic.getInstance().addRequest(ct);
		return ct;
	}
	
	/**
	 * Same path as sendPostRequest: the body string is sent as UTF-8 bytes to interfaceUrl.
	 */
	public SP_Mall_ConnectionTask sendPostBidRequest(String body){
		if (this.handler == null) {
            return null;
        }

		SP_Mall_ConnectionTask ct = new SP_Mall_ConnectionTask(SPMallRequest.this, 10000,
				10000, this.handler, 0, false);
		
		ct.setHttpUrl(this.interfaceUrl);
		ct.setApplication(ShanPaoApplication.getInstance());
		try {
			byte[] data = body.getBytes("utf-8");
			ct.setDataBuf(data);
		} catch (UnsupportedEncodingException e) {
			Log.d(TAG, "UnsupportedEncodingException " + e);
		}
		
		ConnectionLogic.getInstance().addRequest(ct);
		return ct;
	}
	
	public SP_Mall_ConnectionTask sendFormPostRequest(HttpEntity entity)
	{
		if (this.handler == null) {
            return null;
        }

		// Multipart and form uploads use larger numeric limits (30000) than the plain GET and POST
		// senders (10000).
		SP_Mall_ConnectionTask ct = new SP_Mall_ConnectionTask(SPMallRequest.this, 30000,
				30000, this.handler, 3, false);
		
		ct.setHttpUrl(this.interfaceUrl);
		ct.setApplication(ShanPaoApplication.getInstance());
		ct.setFormData(entity);
		
		ConnectionLogic.getInstance().addRequest(ct);
		return ct;
	}
	
	/**
	 * post 请求
	 * @param valueJson 参数
	 * @param requestMapping 请求映射
	 * @return
	 */
	public SP_Mall_ConnectionTask sendPostData(JSONObject valueJson,String requestMapping)
	{
		// Unlike the senders above, this method does not check the handler for null before
		// queueing.
		SP_Mall_ConnectionTask ct = new SP_Mall_ConnectionTask(SPMallRequest.this, 30000,
				30000, this.handler, 3, false);
		// The full URL is the configured server, then "/", then the mapping. interfaceUrl is
		// neither used nor changed.
		ct.setHttpUrl(NetworkConfig.server() + "/" + requestMapping);
		ct.setApplication(ShanPaoApplication.getInstance());
		List<NameValuePair> formParams=new ArrayList<NameValuePair>();
		if(valueJson!=null){
			try {
				Iterator<String> iter = valueJson.keys();
				while (iter.hasNext()) {
					String str_key = iter.next();
					// Each JSON value is converted with toString, so nested objects or arrays are
					// sent as their JSON text. If an exception stops the loop, the pairs collected
					// so far are still sent.
					BasicNameValuePair n = new BasicNameValuePair(str_key, valueJson.get(str_key).toString());
					formParams.add(n);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		 
		 UrlEncodedFormEntity entity = null;
		try {
			// A failed entity build leaves entity null, and that null is passed on to the task.
			entity = new UrlEncodedFormEntity(formParams, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		ct.setForm_params_entity(entity);
	
		ConnectionLogic.getInstance().addRequest(ct);
		return ct;
	}
	
	/**
	 * 带查询参数的 Get 请求
	 * @param url 基础地址
	 * @param valueJson 请求参数
	 * @param requestMapping 请求映射
	 * @return
	 */
	public SP_Mall_ConnectionTask sendPostData(String url,JSONObject valueJson,String requestMapping)
	{
		// Despite its name, this overload builds a query-string request: it passes true like the
		// other GET builders and sends no body.
		SP_Mall_ConnectionTask ct = new SP_Mall_ConnectionTask(SPMallRequest.this,30000,
				30000, this.handler, 3,true);
		ct.setApplication(ShanPaoApplication.getInstance());
		StringBuilder builder=new StringBuilder();
		if(valueJson!=null){
			try {
				int i=0;
				Iterator<String> iter = valueJson.keys();
				while (iter.hasNext()) {
					String str_key = iter.next();
					if (i==0){
						builder.append("?"+str_key+"="+encodeValue(valueJson.getString(str_key)));
					}else {
						builder.append("&" + str_key + "=" + encodeValue(valueJson.getString(str_key)));
					}
					i++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ct.setHttpUrl(url+requestMapping+builder.toString());
		ConnectionLogic.getInstance().addRequest(ct);
		return ct;
	}
	
	/**
	 * Get 请求
	 * @param requestUrl
	 * @return
	 */
	public SP_Mall_ConnectionTask httpGetRequest(String requestUrl) {
		// Sends requestUrl exactly as given. The caller must build and encode any query string.
		SP_Mall_ConnectionTask ct = new SP_Mall_ConnectionTask(SPMallRequest.this,30000,
				30000, this.handler, 3,true);
		ct.setHttpUrl(requestUrl);
		ct.setApplication(ShanPaoApplication.getInstance());
		ConnectionLogic.getInstance().addRequest(ct);
		return ct;
	}
	
	
	public void sendPicRequest(){
		if (this.handler != null) {
			// The same as sendGetRequest except for the mode value 2 passed to the task.
			SP_Mall_ConnectionTask ct = new SP_Mall_ConnectionTask(SPMallRequest.this, 10000,
					10000, this.handler, 2, true);
			ct.setHttpUrl(this.interfaceUrl);
			ct.setApplication(ShanPaoApplication.getInstance());
			
			ConnectionLogic.getInstance().addRequest(ct);
		}
	}
	
	public Handler getHandler() {
		return handler;
	}
	
	public void setHandler(Handler handler) {
		// Only tasks queued after this call use the new handler; tasks already queued keep the
		// handler they were given.
		this.handler = handler;
	}
	/**
	 * 链接错误
	 * **/
	@Override
	public void onConnError(int code, String message) {
		if (this.handler != null) {
			// Converts a connection error into a 500 message, which the handler reports as
			// ERR_NET.
			handler.sendMessage(handler.obtainMessage(500, 0, 0, message));
		}
	}
	/**
	 * 链接超时
	 * **/
	@Override
	public void onTimeOut(int code, String message) {
		if (this.handler != null) {
			// Converts a timeout into a 520 message, which the handler reports the same way as a
			// connection error.
			handler.sendMessage(handler.obtainMessage(520, 0, 0, message));
		}
	}
	
	@Override
	public void onCancle(int code, String message) {
		
	}
	
}
