/*
 * Sends DES-encrypted form POSTs on the network executor and delivers the decrypted, parsed
 * SPResponse to a NetworkLiveData on the UI thread. The three public entry points differ only in
 * two flags. Cache-first delivers any stored response before the network call, and cache-when-fail
 * delivers the stored response in place of an error. Either flag makes a successful reply be
 * written to a disk cache keyed by the request's CACHEAPI value. Failures anywhere in the pipeline
 * are exceptions caught in one place, then turned into a cache read or an SPResponse carrying a
 * failCode and message, while the See calls mirror each stage under one log id and a cmd/opt tag.
 */
package cn.zendarel.component.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.zendarel.component.developer.see.See;
import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.component.network.body.RequestDataCreate;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.exception.ClientException;
import cn.zendarel.component.network.exception.DataException;
import cn.zendarel.component.network.exception.ParseException;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.old.net2.TestHttp;
import cn.zendarel.library.base.cache.DiskCache;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.jni.des.DESUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SPHttp {
  /**
   * Network only: no cache is read and a successful reply is not stored.
   */
  public static <T> void postNoCache(@NonNull AbstractRequest request,
      @Nullable NetworkLiveData<SPResponse<T>> observableResponse) {
    post(request, observableResponse, false, false);
  }

  /**
   * The cached response, if any, is delivered first and the network result follows as a second
   * value; a success also refreshes the cache.
   */
  public static <T> void postUseCacheFirst(@NonNull AbstractRequest request,
      @Nullable NetworkLiveData<SPResponse<T>> observableResponse) {
    post(request, observableResponse, true, false);
  }

  /**
   * Network first; on any exception the cached response is delivered instead of an error response.
   */
  public static <T> void postUseCacheWhenFail(@NonNull AbstractRequest request,
      @Nullable NetworkLiveData<SPResponse<T>> observableResponse) {
    post(request, observableResponse, false, true);
  }

  private static <T> void post(@NonNull AbstractRequest request,
      @Nullable NetworkLiveData<SPResponse<T>> observableResponse, boolean useCacheFirst,
      boolean useCacheWhenFail) {
    post(NetworkConfig.getServerUrl(), request, observableResponse, useCacheFirst, useCacheWhenFail);
  }

  public static <T> void post(String url, @NonNull AbstractRequest request,
      @Nullable NetworkLiveData<SPResponse<T>> observableResponse, boolean useCacheFirst,
      boolean useCacheWhenFail) {
    // All work, including serialisation and disk cache access, runs off the calling thread; only
    // the setValue calls are posted back to the UI thread.
    SPExecutor.get().executeOnNetworkIO(() -> {
      int logId = See.generateLogId();
      String tag = "";
      if (See.isEnabled()) {
        String json = FormatUtils.formatJson(GsonUtils.toString(request));
        HashMap map = GsonUtils.toObject(json, HashMap.class);
        if (map == null) return;
        // The tag comes from the serialized request's cmd and opt keys, e.g. cmd "user" and opt
        // "info" give "user/info"; it stays empty when See is disabled.
        tag = map.get("cmd") + "/" + map.get("opt");
        See.showNormal(logId, tag, url + "\n\n" + json);
      }
      HashMap<String, String> bodyMap = null;
      // Collects the URL, plaintext and ciphertext request and the decrypted reply, and is written
      // to SLog once in the finally block whatever the outcome.
      StringBuffer buffer = new StringBuffer();
      try {
        buffer.append("post url : ");
        buffer.append(url);
        buffer.append("\n");
        bodyMap = RequestDataCreate.createBodyMap(request, buffer);
        if (useCacheFirst) {
          // Runs synchronously before the request is sent, so the cached value is queued to the UI
          // thread ahead of the network result.
          useCache(observableResponse, bodyMap);
        }

        String response = post(url, bodyMap);
        String result;
        try {
          // A null body and a failed decryption both end as DataException, reported as FAIL_DATA
          // unless the cache fallback applies.
          if (response == null) throw new Exception();
          result = DESUtils.decryptDES(response);
          buffer.append(result);
          buffer.append("\n");
        } catch (Exception e) {
          buffer.append(response);
          buffer.append("\n");
          See.showError(logId, tag, e);
          throw new DataException();
        }

        // Without an observer the reply is only logged: it is neither parsed nor cached.
        if (observableResponse == null) return;

        SPResponse<T> spResponse;
        try {
          spResponse = SPResponse.fromJson(result, observableResponse.getType());
        } catch (ParseException e) {
          See.showError(logId, tag, e);
          throw e;
        }

        // The response is delivered only when TestHttp's isLogined check on the result code and
        // tag returns false; otherwise it is just logged as a failure.
        if (!TestHttp.get().isLogined(String.valueOf(spResponse.resultCode), tag)) {
          if (NetworkResultCode.SUCCESS.code == spResponse.resultCode) {
            See.showSuccess(logId, tag, FormatUtils.formatJson(result));
            // The raw encrypted reply, not the decrypted text, is stored, and useCache decrypts it
            // again on read. Non-success result codes are never cached but are still delivered.
            if (useCacheFirst || useCacheWhenFail)
              getDiskCache().put(bodyMap.get("CACHEAPI"), response);
          } else {
            See.showFail(logId, tag, FormatUtils.formatJson(result));
          }
          SPExecutor.get().runOnUiThread(() -> {
              observableResponse.setValue(filterResultCode(spResponse));
          });
        } else {
          See.showFail(logId, tag, FormatUtils.formatJson(result));
        }
      } catch (Exception e) {
        See.showError(logId, tag, e);
        if (useCacheWhenFail) {
          useCache(observableResponse, bodyMap);
        } else {
          processErrorCode(e, observableResponse);
        }
      } finally {
        SLog.i(buffer.toString());
      }
    });
  }

  /**
   * Reads the entry under the request's CACHEAPI key, decrypts and parses it, then posts it. An
   * empty entry or any exception delivers nothing, so a miss and a failure look the same to
   * callers.
   */
  private static <T> void useCache(
      @Nullable NetworkLiveData<SPResponse<T>> observableResponse,
      @Nullable HashMap<String, String> bodyMap) {
    if (observableResponse == null || bodyMap == null) return;
    try {
      String diskCache = getDiskCache().get(bodyMap.get("CACHEAPI"));
      if (!TextUtils.isEmpty(diskCache)) {
        String result = DESUtils.decryptDES(diskCache);
        SPResponse<T> spResponse = SPResponse.fromJson(result, observableResponse.getType());
        SLog.i("use cache : " + result);
        SPExecutor.get().runOnUiThread(() -> {
            observableResponse.setValue(filterResultCode(spResponse));
        });
      }
    } catch (Exception e) {
      SLog.e(e);
    }
  }

  private static DiskCache getDiskCache() {
    return DiskCache.getDiskCache("http_cache", true);
  }

  /**
   * Performs the blocking call with the shared OkHttp client and returns the raw body text, which
   * is null when the response has no body.
   */
  private static String post(String url, HashMap<String, String> bodyMap)
      throws IOException, ClientException {
    RequestBody formBody =
        new FormBody.Builder().add("APIDATA", bodyMap.get("APIDATA")).add("api_version", NetworkConfig.getApiVersion()).build();
    Request.Builder builder = new Request.Builder();
    builder.url(url);
    builder.post(formBody);
    // The Network header is added only together with the device headers, so with a null header map
    // neither is sent.
    if (RequestDataCreate.sServerHeader != null) {
      for (Map.Entry<String,String> entry : RequestDataCreate.sServerHeader.entrySet()) {
        builder.addHeader(entry.getKey(), entry.getValue());
      }
      builder.addHeader("Network",
          NetUtils.getNetOperatorsStatus());
    }
    Request request = builder.build();

    Response response = null;
    String responseString = null;
    try {
      response = TestHttp.get().getDefaultOkHttpClient().newCall(request).execute();
      ResponseBody responseBody = response.body();
      // Example: a 404 becomes ClientException and so FAIL_SERVER_NOT_FOUND, while a 500 becomes a
      // plain IOException that matches none of processErrorCode's specific types and ends as
      // FAIL_UNKNOWN.
      if (!response.isSuccessful()) {
        if (responseBody != null) {
          SLog.i("http error: " + responseBody.string());
        }
        if (response.code() == 404) {
          throw new ClientException();
        } else {
          throw new IOException();
        }
      }
      if (responseBody != null) {
        responseString = responseBody.string();
      }
    } finally {
      // Closing in finally releases the connection also when the status check throws.
      if (response != null) {
        response.close();
      }
    }
    return responseString;
  }

  /**
   * Returns its argument unchanged; every parsed response, from the network or the cache, passes
   * through here before delivery.
   */
  private static <T> SPResponse<T> filterResultCode(SPResponse<T> spResponse) {
    return spResponse;
  }

  /**
   * Maps the exception to a NetworkResultCode and posts a new SPResponse whose failCode and
   * message (from that code's resource id) are set, with resultCode and data left at defaults.
   * Checks run in order, so the first matching type wins.
   */
  private static <T> void processErrorCode(Exception e,
      NetworkLiveData<SPResponse<T>> observableResponse) {
    NetworkResultCode networkResultCode;
    if (e == null) {
      return;
    } else if (e instanceof ClientException) {
      networkResultCode = NetworkResultCode.FAIL_SERVER_NOT_FOUND;
    } else if (e instanceof UnknownHostException) {
      networkResultCode = NetworkResultCode.FAIL_NO_NET;
    } else if (e instanceof SocketTimeoutException) {
      networkResultCode = NetworkResultCode.FAIL_TIMEOUT;
    } else if (e instanceof FileNotFoundException) {
      networkResultCode = NetworkResultCode.FAIL_FILE_NOT_FOUND;
    } else if (e instanceof ParseException) {
      networkResultCode = NetworkResultCode.FAIL_PARSE;
    } else if (e instanceof ConnectException) {
      // A ConnectException is split by current connectivity: FAIL_NO_NET when the device has no
      // network, FAIL_NO_CONNECTION otherwise.
      if (!NetUtils.isConnected()) {
        networkResultCode = NetworkResultCode.FAIL_NO_NET;
      } else {
        networkResultCode = NetworkResultCode.FAIL_NO_CONNECTION;
      }
    } else if (e instanceof DataException) {
      networkResultCode = NetworkResultCode.FAIL_DATA;
    } else {
      networkResultCode = NetworkResultCode.FAIL_UNKNOWN;
    }

    // With a null observer the exception is consumed without any delivery.
    if (observableResponse != null) {
      SPResponse<T> spResponse = new SPResponse<>();
      spResponse.failCode = networkResultCode.code;
      spResponse.message = FormatUtils.toString(networkResultCode.resId);
      SPExecutor.get().runOnUiThread(() -> {
          observableResponse.setValue(spResponse);
      });
    }
  }
}
