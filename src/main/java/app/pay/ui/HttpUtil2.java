/*
 * Sends HTTP requests on an AsyncTask and reports the outcome to an Android Handler. postAsync
 * starts a task whose worker thread first calls openConnection2, which rewrites the host and opens
 * a GET or POST connection. It then calls handleResponse, which reads the reply and posts one
 * Message. A 200 reply sends the caller's what with the body text, another status sends what 2000,
 * and a missing or failed connection sends what 1000, so callers' success codes must avoid those
 * two values.
 */
package app.pay.ui;

import android.os.Handler;
import android.os.Message;

import cn.zendarel.component.network.NetworkConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtil2 {
	
	/**
	 * log的Tag
	 */
	private static String logTag = "OkHttpUtil";
	
	/**
	 * 打开连接
	 * @param requestType 请求方式(0为GET，1为POST)
	 * @param url 请求路径
	 * @param params 参数
	 * @return HttpURLConnection 连接对象
	 */
	public static HttpURLConnection openConnection2(final int requestType, final String strUrl, final String params) {
		// 获得请求连接对象
		HttpURLConnection conn = null;
		// 支付中心地址取自服务器设置
		final String url = strUrl.replaceFirst("^https://(pay|api)\\.example:8080", NetworkConfig.server());
		switch (requestType) {
		case 0:
			conn = openGetConnection(url);
			break;
		case 1:
			conn = openPostConnection(url, params);
			break;
		default:
			break;
		}
		return conn;
	}
	
	/**
	 * 打开GET连接,返回Connection
	 * @param strUrl  请求路径
	 * @return HttpURLConnection
	 */
	private static HttpURLConnection openGetConnection(final String strUrl)
	{
		  HttpURLConnection conn = null;
		  try {
			  URL url = new URL(strUrl);
			  // 打开连接
			  conn = (HttpURLConnection) url.openConnection();
			  // 请求的类型
			  conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			  // 请求的方式
			  conn.setRequestMethod("GET");//GET
			  // 读取超时
			  conn.setReadTimeout(15 * 1000);
			  // 请求超时
			  conn.setConnectTimeout(15 * 1000);
			} catch (final Exception e) {
			  Logger2.error(logTag, e.getLocalizedMessage(), e);
			  return null;
			}
		 return conn;
	}   
	
	/**
	 * 打开POST连接
	 * @param URL 请求URL
	 * @param params 请求参数
	 * @return conn 返回连接
	 */
	private static HttpURLConnection openPostConnection(final String URL, final String params) {
		
	   HttpURLConnection conn = null;
       try {
          URL url = new URL(URL);
          conn = (HttpURLConnection) url.openConnection();
          // 请求不用缓存
          conn.setUseCaches(false);
          // 读取可以得到数据
          conn.setDoInput(true);
          // 读取超时
          conn.setReadTimeout(15 * 1000);
          // 请求超时
          conn.setConnectTimeout(15 * 1000);
          // 请求方式
          conn.setRequestMethod("POST");
          // 请求可以写数据
          conn.setDoOutput(true);
          // 请求格式类型
          conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
          byte[] data = null;
          data = params.getBytes("utf-8");
          if (data != null) {
	          // getOutputStream connects and sends the headers, so an unreachable host fails here
	          // and the method returns null rather than a connection.
	          OutputStream out = conn.getOutputStream();
	          DataOutputStream dos = new DataOutputStream(out);
	          dos.write(data);
	          dos.flush();
	          dos.close();
          }
       } catch (final IOException e) {
		  Logger2.error("错误信息", e.getLocalizedMessage(), e);
		  return null;
		}
       return conn;
	}

	/**
	 * 读取应答并通过Handler发送结果
	 * @param messageWhat 应答成功时的消息类型
	 * @param handler 接收结果的Handler
	 * @param conn 连接对象
	 */
	static void handleResponse(final int messageWhat, final Handler handler, final HttpURLConnection conn) {
		//连接不为null
		if (conn != null) {
			int resCode = 0;
			try {
				// For a GET this is where the request is actually sent; if the call throws,
				// resCode stays 0 and the catch posts what 1000 with obj 0.
				Logger2.error("responseCode is", String.valueOf(conn.getResponseCode()));
				resCode = conn.getResponseCode();
				//服务器应答成功
				if (HttpURLConnection.HTTP_OK == resCode) {
					InputStream inputStream = conn.getInputStream();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len;
					//读取并写入ByteArray
					while ((len = inputStream.read(buffer)) != -1) {
						bos.write(buffer, 0, len);
					}
					//关闭输入输出流
					inputStream.close();
					String result = bos.toString();
					bos.close();
					//发送数据
					if (handler != null) {
						Message msg = handler.obtainMessage(messageWhat);
						msg.obj = result;
						handler.sendMessage(msg);
					}
					return;
				}
				//服务器应答失败，发送错误码2000
				if (handler != null) {
					// A reply other than 200 posts what 2000 with the Integer status in obj, so a
					// 500 reply gives obj 500.
					Message msg = handler.obtainMessage(2000);
					msg.obj = resCode;
					handler.sendMessage(msg);
				}
				return;
			} catch (IOException e) {
				if (handler != null) {
					Message msg = handler.obtainMessage(1000);
					msg.obj = resCode;
					handler.sendMessage(msg);
				}
				return;
			} finally {
				// Runs after any of the returns above, so the connection is released once its
				// Message has been posted.
				conn.disconnect();
			}
		}
		//连接为null的情况下，直接发送1000错误码
		if (handler != null) {
			// A null connection, from an unknown request type or a failed open, gets what 1000
			// with no obj.
			handler.sendMessage(handler.obtainMessage(1000));
		}
	}

	/**
	 * 异步Http请求
	 *
	 * @param params：请求参数
	 * @param strUrl：请求路径
	 * @param messageId：应答成功时的消息类型
	 * @param handler：接收结果的Handler
	 */
	public static void postAsync(String params,String strUrl,int messageId,Handler handler) throws AuthException {
		// The task takes the URL first and the params second, the reverse of this method's
		// arguments; AsyncTask requires execute to be called on the main thread.
		new PostRequestTask(strUrl,params,messageId,handler).execute();
	}

	/**
	 * 异步Http请求
	 *
	 * @param params：请求参数
	 * @param strUrl：请求路径
	 * @param messageId：应答成功时的消息类型
	 * @param handler：接收结果的Handler
	 */
	public static void postAsyncWithPreExecute(String params,String strUrl,int messageId,Handler handler) throws AuthException {
		new PostRequestTaskWithPreExecute(strUrl,params,messageId,handler).execute();
	}
}
