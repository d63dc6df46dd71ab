/*
 * Gives access to map privacy settings: a lazily created DAO for per-run records, and two flags in
 * the default shared preferences. Both flags read as true when nothing has been stored.
 */
package com.milelio.shanpao.db.privacy;

import cn.zendarel.component.data.db.dao.MapPrivacyDao;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.SharedPreferencesCache;

import com.milelio.shanpao.db.privacy.impl.MapPrivacyDaoImpl;

public class MapPrivacyRepository extends SPRepository {
    private static MapPrivacyDao sMapPrivacyDao;

    public static MapPrivacyDao  getMapPrivacyDao() {
        if (sMapPrivacyDao==null) {
            sMapPrivacyDao=new MapPrivacyDaoImpl();
        }
        return  sMapPrivacyDao;
    }


    /**
     * Reads a different key from the one saveUserMapPrivacy writes, and no method here writes this
     * key.
     */
    public static boolean getMapSetting() {
        return  SharedPreferencesCache.getDefault().getBoolean("sport_map_show_privacy",true);
    }

    public static void saveUserMapPrivacy(boolean showMap) {
        SharedPreferencesCache.getDefault().putBoolean("sport_map_show_modify_privacy",showMap);
    }

    public static boolean getUserMapPrivacy() {
        return  SharedPreferencesCache.getDefault().getBoolean("sport_map_show_modify_privacy",true);
    }
}
