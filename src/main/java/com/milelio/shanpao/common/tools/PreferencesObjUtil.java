/*
 * Stores a Serializable object in SharedPreferences as the Base64 text of its Java serialization
 * bytes, and reads it back the same way. Reading gives null for a missing or empty key, a null
 * preferences object, or any decoding or deserialization failure. Saving returns what commit
 * reports, and false when serialization throws.
 */
package com.milelio.shanpao.common.tools;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PreferencesObjUtil {
    /**
     * SP中读取
     *
     * @param key 存储节点名称
     * @return 存储的内容
     */
    public static <T extends Serializable> T getPreferencesObject(SharedPreferences sharedPreferences,String key,
                                                               Class<T> clazz) {
        T ret = null;
        if (sharedPreferences != null) {
            String str = sharedPreferences.getString(key, "");
            try {
                // A missing key reads as the empty default and returns null without decoding.
                if (!str.equals("")) {
                    byte[] base64Bytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
                    ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    // The cast is unchecked, so a stored object of another type surfaces as a
                    // ClassCastException where the caller uses the result, not here.
                    ret = (T) ois.readObject();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 保存在手机里面
     *
     * @param key     存储节点名称
     * @param object  待存储的内容
     */
    public static boolean savePreferencesObject(SharedPreferences sharedPreferences, String key, Serializable object) {
        boolean coms = false;
        if (sharedPreferences != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(object);

                // Base64.DEFAULT may insert line breaks, which decode accepts with the same flag,
                // so the text round-trips.
                String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key, productBase64);
                // commit writes synchronously and returns true only when the value was stored.
                coms = editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                String productBase64 = "";
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key, productBase64);
                coms = editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return coms;
    }

}
