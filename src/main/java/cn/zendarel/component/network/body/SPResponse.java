/*
 * Generic reply envelope parsed from decrypted server JSON: a result code, an error message and a
 * typed data payload. The two fromJson factories turn either a JSON string or any object into this
 * type, and report every Gson failure as ParseException.
 */
package cn.zendarel.component.network.body;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zendarel.component.network.exception.ParseException;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class SPResponse<T> implements SPSerializable {
  private static final String RESULT = "result";
  @SerializedName(RESULT)
  public int resultCode;


  private static final String MESSAGE = "result_err_msg";
  @SerializedName(MESSAGE)
  public String message;

  /**
   * This field is assigned only when failed.
   */
  @Nullable
  public Integer failCode;


  private static final String DATA = "data";
  @SerializedName(DATA)
  public T data;

  public static <T> SPResponse<T> fromJson(@Nullable String json, @NonNull Type type)
      throws ParseException {
    // A null string gives a null response rather than an exception.
    if (json == null) return null;
    Gson gson = GsonUtils.getGson();
    try {
      return gson.fromJson(json, type);
    } catch (Exception e) {
      throw new ParseException();
    }
  }

  /**
   * Converts via a JSON round-trip, so any object of matching structure, such as a map, can become
   * a typed response.
   */
  public static <T> SPResponse<T> fromJson(@Nullable Object src, @NonNull Type type)
      throws ParseException {
    Gson gson = GsonUtils.getGson();
    String json = gson.toJson(src);
    try {
      return gson.fromJson(json, type);
    } catch (Exception e) {
      throw new ParseException();
    }
  }
}
