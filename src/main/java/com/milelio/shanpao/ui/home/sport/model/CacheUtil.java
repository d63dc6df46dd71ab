/*
 * In-memory cache for the sport screen that keeps objects under string keys together with a save
 * time, returning them only while they are younger than a set validity window. Per-type target
 * numbers share the same map under fixed keys but are stored without a time. They therefore never
 * expire and are not reached by getCache or resetByKey, while resetAll clears both kinds.
 */
package com.milelio.shanpao.ui.home.sport.model;

import java.util.HashMap;

/**
 * 运动界面的缓存工具类
 */
public class CacheUtil {
    // 默认缓存有效时长
    public final static long STANDARD_DELAY_TIME = 150000;
    // 缓存有效时长
    private long mDelayedTime = STANDARD_DELAY_TIME;

    /**
     * Holds both time-checked entries and the untimed target values, the latter under keys such as
     * StepSettingGetResponse_int2.
     */
    private HashMap<String, Object> mJsonCache;
    private HashMap<String, Long> mTimeUpdate;

    public CacheUtil() {
        // 初始化这些值
        mJsonCache = new HashMap<String, Object>();
        mTimeUpdate = new HashMap<String, Long>();
    }

    /**
     * 保存缓存,这个过程不进行检验
     *
     * @param key 缓存的键
     * @param obj 缓存的内容
     */
    public void saveCache(String key, Object obj) {
        // 更新完毕缓存
        long curTime = System.currentTimeMillis();
        mTimeUpdate.put(key, curTime);
        mJsonCache.put(key, obj);
    }

    /**
     * 获取并验证缓存
     */
    public Object getCache(String key) {
        Object cache = null;
        if (mTimeUpdate == null || mJsonCache == null) {
            return cache;
        }
        // 验证
        if (mTimeUpdate.containsKey(key)) {
            // An entry is valid while its age is at most mDelayedTime. With the default 150000
            // window, an entry saved at 1,000,000 ms is returned by a read at 1,150,000 but gives
            // null at 1,150,001. A save time later than now also counts as invalid, and expired
            // entries stay in both maps.
            long udpatetime = mTimeUpdate.get(key);
            // 验证时间的准确性
            if ((System.currentTimeMillis() - udpatetime) > mDelayedTime
                    || udpatetime > System.currentTimeMillis()) {
                cache = null;
            }
            else {
                cache = mJsonCache.get(key);
            }
        }
        return cache;
    }

    /**
     * 保存目标值
     *
     * @param type 运动类型
     * @param target 运动目标值
     */
    public void saveTargetByType(int type, int target) {
        // Only types 1 to 3 with non-negative targets are stored; anything else is dropped
        // silently.
        if (type < 1 || type > 3 || target < 0) {
            return;
        }
        String key = "StepSettingGetResponse"
                + "_int"+type;
        mJsonCache.put(key, target);
    }

    /**
     * 获取分类后的目标值
     * @param type 运动类型
     * @return 获取目标值
     */
    public int getTargetByType(int type) {
        // -1 signals that no target is stored for this type.
        int target = -1;
        String key = "StepSettingGetResponse"+"_int"+type;
        if (mJsonCache.containsKey(key)) {
            target = (Integer) mJsonCache.get(key);
        }
        return target;
    }
    /**
     * 全部目标值是否都已缓存
     */
    public boolean isAllTargetsExist() {
        String type1 = "StepSettingGetResponse"
            + "_int1";
        String type2 = "StepSettingGetResponse"
            + "_int2";
        String type3 = "StepSettingGetResponse"
            + "_int3";
        return (mJsonCache != null && mJsonCache.containsKey(type1)
                && mJsonCache.containsKey(type2) && mJsonCache.containsKey(type3));
    }

    /**
     * 设定缓存有效时长
     *
     * @param delay 有效时长的毫秒值
     */
    public void setDelayTime(long delay) {
        // The value is not validated: zero keeps entries only within the same millisecond, and a
        // negative value makes every entry read as expired.
        mDelayedTime = delay;
    }

    /**
     * 重置所有的缓存信息
     */
    public void resetAll() {
        if (mJsonCache != null) {
            mJsonCache.clear();
        }
        if (mTimeUpdate != null) {
            mTimeUpdate.clear();
        }
    }

    /**
     * 重置这个KEY所指定的内容
     *
     * @param key 需要重置内容的键
     */
    public void resetByKey(String key) {
        // Keys that have no save time, such as the target keys, are left untouched.
        if (mJsonCache == null || mTimeUpdate == null || !mTimeUpdate.containsKey(key)) {
            return;
        }
        mTimeUpdate.remove(key);
        mJsonCache.remove(key);
    }
}
