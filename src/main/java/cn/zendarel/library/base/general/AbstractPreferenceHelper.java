package cn.zendarel.library.base.general;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zendarel.library.base.util.AppUtils;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 以一个 SharedPreferences 文件保存一组设置（设置项由枚举 T 列出）
 *
 * @param <T> 设置项
 */
public abstract class AbstractPreferenceHelper<T extends Enum<T>> {

    private final SharedPreferences mPreferences;

    protected AbstractPreferenceHelper(String fileName) {
        mPreferences = AppUtils.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 写入各设置项的默认值
     */
    public abstract void loadDefaults();

    /**
     * 设置项已保存
     */
    protected abstract void notifyDataChanged(String key);

    /**
     * 保存设置
     *
     * @param map       键与值（Boolean、Integer、Long、Float、String）
     * @param isDefault true 为默认值，已有的设置不被覆盖
     * @throws InvalidClassException 值的类型不能保存
     */
    protected void savePreferences(Map<String, Object> map, boolean isDefault) throws InvalidClassException {
        SharedPreferences.Editor editor = mPreferences.edit();
        List<String> savedKeys = new ArrayList<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            if (isDefault && mPreferences.contains(key)) {
                continue;
            }
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else {
                throw new InvalidClassException(value == null ? "null" : value.getClass().getName(), "unsupported preference value");
            }
            savedKeys.add(key);
        }
        editor.apply();
        for (String key : savedKeys) {
            notifyDataChanged(key);
        }
    }

    protected boolean getBoolean(String key, Boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    protected int getInt(String key, Integer defValue) {
        return mPreferences.getInt(key, defValue);
    }
}
