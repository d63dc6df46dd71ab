/*
 * Runs one HTTP or HTTPS GET or POST on its own thread and streams the response body to a
 * Callback2 listener in chunks of up to 1024 bytes. A caller sets the request with setRequest, and
 * optionally the method and timeout, then calls setListener, which starts the thread. run picks
 * GET or POST from method, and the do methods pick the plain or TLS variant from the URL's scheme
 * prefix. Each variant opens a connection and checks for status 200, then either hands the stream
 * to readStream or reports the status code through notifyError. The volatile cancelled flag lets
 * another thread stop the transfer while the body is being read.
 */
package com.zendarel.utils.http;

import android.text.TextUtils;

import com.zendarel.utils.Logger2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequestThread extends Thread{
   private static final String TAG = "HttpRequestFile";
   /**
    * Milliseconds, applied separately to the connect and to each read, so a request can take
    * longer than this in total.
    */
   private int timeout = 3 * 1000;// 超时
   private URL url;
   /**
    * Each chunk is written in list order as the POST body; setRequest leaves at most one chunk
    * here.
    */
   private ArrayList<byte[]> payload = new ArrayList<byte[]>();// POST请求参数
   /**
    * Volatile so that a cancel() from the caller's thread is seen by the read loop without
    * locking.
    */
   private volatile boolean cancelled = false; // 是否取消
   private Callback2 listener = null; // 回调函数
   private String urlString = null;
   public static final int METHOD_GET = 0;
   public static final int METHOD_POST = 1;

   /**
    * Every callback runs on this request thread, not on the thread that set up the request.
    */
   public interface Callback2 {
      public void onCancel();// 取消

      /**
       * data is the same buffer on every call and is overwritten by the next read, so only the
       * first len bytes are valid and a listener must copy them before returning.
       */
      public void onData(byte[] data, int len);// 汇报数据

      /**
       * statusCode is the HTTP code for a non-200 response, or 71003 when an exception was thrown.
       */
      public void onError(Exception e, int statusCode);// 异常

      public void onComplete();// 完成
   }

   public static URL buildUrl(String base, String args)throws MalformedURLException {
      if (!TextUtils.isEmpty(base) && !TextUtils.isEmpty(args)) {
         if (!base.endsWith("?")) {
            base = base + "?";
         }
         base = base + args;
      }
      
      // Spaces are removed anywhere in the string, including inside the query arguments.
      if (base.contains(" ")) {
         base = base.replaceAll(" ", "");
      }
      return new URL(base);
   }

   private void readStream(InputStream is) throws IOException {
      BufferedInputStream bis = new BufferedInputStream(is);
      byte[] data = new byte[1024];
      while (true) {
         int readed = bis.read(data, 0, data.length);
         if (readed == -1) {
            break;
         }

         // Cancel is checked only after a successful read, so the chunk just read is dropped and
         // onCancel fires instead of onData.
         if (cancelled) {
            if (listener != null)
               listener.onCancel();
            return;
         }
         if (listener != null)
            listener.onData(data, readed);
      }

      // onComplete fires only when the stream reached its end without a cancel.
      if (!cancelled && listener != null)
         listener.onComplete();
   }

   private void notifyError(Exception e, int statusCode) {
      if (listener == null)
         return;
      listener.onError(e, statusCode);
   }

   /**
    * A null body is ignored, so a request without data sends an empty POST body.
    */
   private void addPayload(byte[] payload) {
      if (payload == null) {
         return;
      }
      this.payload.add(payload);
   }

   /**
    * The scheme test is case-sensitive and runs on urlString rather than the built url; any other
    * prefix is only logged, and no callback fires.
    */
   private void doPost() {
      if (!TextUtils.isEmpty(urlString)) {
         if (urlString.startsWith("https:")) { // https POST请求
            httpsPost();
         } else if (urlString.startsWith("http:")) { // http POST请求
            httpPost();
         } else {
            Logger2.debug("Ad_Android_SDK", "url is not valid");
         }
      } else {
         Logger2.debug("Ad_Android_SDK", "url is null");
      }
   }

   private void doGet() {
      if (!TextUtils.isEmpty(urlString)) {
         if (urlString.startsWith("https:")) { // https GET请求
            httpsGet();
         } else if (urlString.startsWith("http:")) { // http GET请求
            httpGet();
         } else {
            Logger2.debug("Ad_Android_SDK", "url is not valid");
         }
      } else {
         Logger2.debug("Ad_Android_SDK", "url is null");
      }
   }
   
   /**
    * httpGET请求
    */
   private void httpGet() {
      HttpURLConnection urlConnection = null;
      InputStream in = null;
      try {
         // If setRequest could not build url, the resulting exception is caught below and reported
         // with 71003.
         urlConnection = (HttpURLConnection) url.openConnection();
         urlConnection.setConnectTimeout(timeout);
         urlConnection.setReadTimeout(timeout);
         urlConnection.setRequestMethod("GET");
         int statusCode = urlConnection.getResponseCode();
         Logger2.debug("Ad_Android_SDK", "HttpRequest response code: " + statusCode);
         // Only 200 counts as success, so another 2xx code such as 204 is reported through
         // onError.
         if (HttpURLConnection.HTTP_OK == statusCode) {
            in = urlConnection.getInputStream();
            readStream(in);
         } else {
            notifyError(new Exception("Http Request Failed!"), statusCode);
         }
      } catch (Exception e) {
         Logger2.error("Ad_Android_SDK", "runGet error!\n" + e.toString());
         notifyError(e, 71003);
      } finally {
         // Close failures are swallowed so they cannot trigger a second callback after the
         // listener has already been told the outcome.
         try {
            if (in != null)
               in.close();

            if (urlConnection != null)
               urlConnection.disconnect();
         } catch (Exception e) {
         }
      }
   }
   /**
    * httpPOST请求
    */
   private void httpPost() {
      HttpURLConnection urlConnection = null;
      long start_req2rsp = System.currentTimeMillis();
      InputStream in = null;
      try {
         urlConnection = (HttpURLConnection) url.openConnection();
         // setDoOutput(true) must be set before getOutputStream, or the body cannot be sent.
         urlConnection.setDoOutput(true);
         urlConnection.setDoInput(true);
         urlConnection.setUseCaches(false);
         urlConnection.setRequestMethod("POST");
         urlConnection.setConnectTimeout(timeout);
         urlConnection.setReadTimeout(timeout);
         urlConnection.setRequestProperty("Charset", "utf-8");
		 urlConnection.setRequestProperty("Content-Type", "application/json");
         urlConnection.setRequestProperty("X-Protocol-Ver", "2.1");
		 urlConnection.setRequestProperty("X-encryption", "MIGUEncryption");
         // The body must be fully written and closed before getResponseCode, which completes the
         // request and waits for the reply.
         OutputStream outstr = urlConnection.getOutputStream();
         for (byte[] pa : payload) {
            outstr.write(pa);
         }
         outstr.flush();
         outstr.close();

         int statusCode = urlConnection.getResponseCode();
         Logger2.info("Ad_Android_SDK", "HttpRequest response code: " + statusCode);
         if (HttpURLConnection.HTTP_OK == statusCode) {
            in = urlConnection.getInputStream();
            readStream(in);
            // The measured time runs from before the connect to after readStream, so it includes
            // the time spent in listener callbacks.
            long end_req2rsp = System.currentTimeMillis();
            Logger2.debug("响应时长：", end_req2rsp - start_req2rsp + "");
            
         } else {
            notifyError(new Exception("Http Request Failed."), statusCode);
         }
      } catch (Exception e) {
         Logger2.error("Ad_Android_SDK", "runPost error!\n" + e.toString());
         notifyError(e, 71003);
      } finally {
         try {
            if (in != null)
               in.close();

            if (urlConnection != null)
               urlConnection.disconnect();
         } catch (Exception e) {
         }
      }
   }
   
   /**
    * https GET请求
    */
   private void httpsGet() {
      HttpsURLConnection urlConnection = null;
      InputStream in = null;
      try {
         // The cast holds because doGet routes only "https:" strings here, and url was built from
         // that same string.
         urlConnection = (HttpsURLConnection) url.openConnection();
         urlConnection.setConnectTimeout(timeout);
         urlConnection.setReadTimeout(timeout);
         urlConnection.setRequestMethod("GET");
         int statusCode = urlConnection.getResponseCode();
         Logger2.debug("Ad_Android_SDK", "HttpRequest response code: " + statusCode);
         if (HttpURLConnection.HTTP_OK == statusCode) {
            in = urlConnection.getInputStream();
            readStream(in);
         } else {
            notifyError(new Exception("Http Request Failed!"), statusCode);
         }
      } catch (Exception e) {
         Logger2.error("Ad_Android_SDK", "runGet error!\n" + e.toString());
         notifyError(e, 71003);
      } finally {
         try {
            if (in != null)
               in.close();

            if (urlConnection != null)
               urlConnection.disconnect();
         } catch (Exception e) {
         }
      }
   }
   
   /**
    * https POST请求
    */
   private void httpsPost() {
      HttpsURLConnection urlConnection = null;
      InputStream in = null;
      try {
         // When url could not be built, no request is made.
         if (null != url) {

            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(timeout);
            urlConnection.setReadTimeout(timeout);
            urlConnection.setRequestProperty("Charset", "utf-8");
			urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("X-Protocol-Ver", "2.1");
			urlConnection.setRequestProperty("X-encryption", "MIGUEncryption");
            OutputStream outstr = urlConnection.getOutputStream();
            for (byte[] pa : payload) {
               outstr.write(pa);
            }
            outstr.flush();
            outstr.close();

            int statusCode = urlConnection.getResponseCode();
            Logger2.info("Ad_Android_SDK", "HttpRequest response code: " + statusCode);
            if (HttpURLConnection.HTTP_OK == statusCode) {
               in = urlConnection.getInputStream();
               readStream(in);
            } else {
               notifyError(new Exception("Http Request Failed."), statusCode);
            }
         }
      } catch (Exception e) {
         Logger2.error("Ad_Android_SDK", "runPost error!\n" + e.toString());
         notifyError(e, 71003);
      } finally {
         try {
            if (in != null)
               in.close();

            if (urlConnection != null)
               urlConnection.disconnect();
         } catch (Exception e) {
         }
      }
   }

   /**
    * Only the body read loop checks the flag, so the connect and the wait for the status code
    * still run until they finish or time out.
    */
   public void cancel() {
      this.cancelled = true;
   }

   public void setTimeout(int timeout) {
      this.timeout = timeout;
   }

   /**
    * Starting the thread here means setRequest, setMethod and setTimeout must all be called first.
    * Once the thread has ended, isAlive is false and start throws IllegalThreadStateException,
    * which is logged, so each instance sends one request.
    */
   public void setListener(Callback2 callback) {
      this.listener = callback;
      try {
         if (!this.isAlive()) {
            this.start();
         }
      } catch (Exception e) {
         Logger2.warn("Ad_Android_SDK", e.getMessage());
      }
   }

   /**
    * Replaces any earlier body. If the URL is malformed, url keeps its previous value, which is
    * null on a new object.
    */
   public void setRequest(String urlString, String  args, byte[] data) {
      payload.clear();
      addPayload(data);
      this.urlString = urlString;
      try {
         this.url = buildUrl(urlString, args);
      } catch (MalformedURLException e) {
         e.printStackTrace();
         Logger2.fatal("Ad_Android_SDK", "url error:"+e);
      }
   }

   /**
    * Read by run on the request thread; start in setListener makes a value set beforehand visible
    * there.
    */
   private int method = METHOD_GET;

   public void setMethod(int m) {
      method = m;
   }

   @Override
   public void run() {
      // any method other than POST is sent as GET
      if (method == METHOD_POST)
         doPost();
      else
         doGet();

   }
}
