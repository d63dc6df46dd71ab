/*
 * Process-wide cache of a per-user boolean flag, kept in one lazily created SimpleCache under the
 * key "avatar_v" plus the user id (user 42 gives "avatar_v42"), so each entry expires thirty
 * minutes after it is saved.
 */
package com.milelio.shanpao.ui.person.userlevel.utils;

import com.milelio.shanpao.ui.home.sport.model.CacheUtil;

public class UserCacheUtil {

    private static final String AVATAR_V = "avatar_v";

    private static SimpleCache instance;

    private static SimpleCache getCacheInstance() {
        if (instance == null) {
            synchronized (CacheUtil.class) {
                if (instance == null) {
                    instance = new SimpleCache();
                }
            }
        }
        return instance;
    }

    /**
     * 保存是否是陪跑员的缓存
     */
    public static void saveV(long user_id, boolean isV) {
        getCacheInstance().saveCache(AVATAR_V + user_id, isV);
    }

    /**
     * 获取该用户的 V 标识缓存
     */
    public static Object getV(long user_id) {
        // Returns the boxed Boolean stored by saveV, or null when nothing was saved for this user
        // or the entry is older than thirty minutes.
        return getCacheInstance().getCache(AVATAR_V + user_id);
    }
}
