/*
 * Stores a Serializable in SharedPreferences as the Base64 text of its Java serialization bytes,
 * and reads it back by reversing those steps. Both methods catch and print every exception, so
 * callers see failures only as null or false.
 */
package com.milelio.shanpao.common.util;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 针对sharedpreferences 进行保存对象
 * 
 */
public class PreferencesObjUtil {
	/**
	 * A null sp, a missing key or a stored empty string all give null, and so does any Base64 or
	 * deserialization error.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * 获取存储对象
	 * @param sp
	 * @param key
	 * @param t
	 * @return 还原的对象，读取失败时为null
	 */
	public static <T extends Serializable> T getPreferencesObject(SharedPreferences sp,
			String key, Class<T> t) {
		Object ret = null;
		if (sp != null) {
			String productBase64 = sp.getString(key, "");
			// 读取字节
			try {
				if (!productBase64.equals("")) {
					byte[] base64Bytes = Base64.decode(productBase64.getBytes(),
							Base64.DEFAULT);
					ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
					// 封装到对象流
					ObjectInputStream ois = new ObjectInputStream(bais);
					// 自定义类封装还原
					ret = ois.readObject();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The class parameter t is never consulted, so an object of another type fails only when
		// the caller uses it as T.
		return (T) ret;
	}

	/**
	 * SP中保存该对象
	 * @see #getPreferencesObject(SharedPreferences, String, Class)
	 * @param sp
	 * @param key
	 * @param object
	 * @return 是否保存成功
	 */
	public static boolean savePreferencesObject(SharedPreferences sp,
			String key, Serializable object) {
		boolean isSave = false;
		if (sp != null) {
			try {
				// 序列化
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(object);
				// 转换成字符串，Base64编码
				String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
				// 保存
				SharedPreferences.Editor editor = sp.edit();
				editor.putString(key, productBase64);
				// commit writes synchronously, and its boolean is what this method returns.
				isSave = editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isSave;
	}
}
