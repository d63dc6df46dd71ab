/*
 * Hands out one shared instance of each record DAO for the local database. A single DaoManager is
 * built lazily through a holder class, and each getter creates its DAO implementation on first
 * call and returns that same cached object afterwards, so all callers share these fields.
 * releaseDao clears a cached DAO so the next getter call builds a new one, and getUserId reads the
 * current user's ID from UserInfo.
 */
package com.milelio.shanpao.db.business;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.db.BaseDao;

import com.milelio.shanpao.db.business.dao.DiscoveryUrlDao;
import com.milelio.shanpao.db.business.dao.ElectronicRecordDao;
import com.milelio.shanpao.db.business.dao.HeartRateDao;
import com.milelio.shanpao.db.business.dao.RedContactDao;
import com.milelio.shanpao.db.business.dao.SportExtraDao;
import com.milelio.shanpao.db.business.dao.SportRecordDao;
import com.milelio.shanpao.db.business.dao.WeightRecordDao;
import com.milelio.shanpao.db.business.impl.DiscoveryUrlDaoImpl;
import com.milelio.shanpao.db.business.impl.ElectronicRecordDaoImpl;
import com.milelio.shanpao.db.business.impl.HeartRateDaoImpl;
import com.milelio.shanpao.db.business.impl.RedContactDaoImpl;
import com.milelio.shanpao.db.business.impl.SportExtraDaoImpl;
import com.milelio.shanpao.db.business.impl.SportRecordDaoImpl;
import com.milelio.shanpao.db.business.impl.WeightRecordDaoImpl;

public class DaoManager {
    /**
     * Each DAO field starts null and is filled by its getter on first use; a null field means the
     * next getter call creates a new implementation.
     */
    private SportRecordDao mSportRecordDao;
    private WeightRecordDao mWeightRecordDao;
    private SportExtraDao mSportExtraDao;
    private RedContactDao mRedContactDao;
    private HeartRateDao mHeartRateDao;
    private ElectronicRecordDao mElectronicRecordDao;
    private DiscoveryUrlDao mDiscoveryUrlDao;

    /**
     * The JVM initialises this holder only when getInstance first reads it, so the one DaoManager
     * is built lazily and exactly once without explicit locking.
     */
    private static class DaoManagerHolder {
        static DaoManager instance = new DaoManager();
    }

    /**
     * Private, so getInstance is the only way to reach the manager.
     */
    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return DaoManagerHolder.instance;
    }


    /**
     * Builds a SportRecordDaoImpl on the first call and returns that same object on later calls
     * until releaseDao clears it; the getters below follow the same pattern for their own DAO
     * types.
     */
    public SportRecordDao getSportRecordDao() {
        if (mSportRecordDao == null) {
            mSportRecordDao = new SportRecordDaoImpl();
        }
        return mSportRecordDao;
    }

    public WeightRecordDao getWeightRecordDao() {
        if (mWeightRecordDao == null) {
            mWeightRecordDao = new WeightRecordDaoImpl();
        }

        return mWeightRecordDao;
    }

    public SportExtraDao getSportExtraDao() {
        if (mSportExtraDao == null) {
            mSportExtraDao = new SportExtraDaoImpl();
        }

        return mSportExtraDao;
    }

    public RedContactDao getRedContactDao() {
        if (mRedContactDao == null) {
            mRedContactDao = new RedContactDaoImpl();
        }
        return mRedContactDao;
    }

    public HeartRateDao getHeartRateDao() {
        if (mHeartRateDao == null) {
            mHeartRateDao = new HeartRateDaoImpl();
        }

        return mHeartRateDao;
    }

    public ElectronicRecordDao getElectronicRecordDao() {
        if (mElectronicRecordDao == null) {
            mElectronicRecordDao = new ElectronicRecordDaoImpl();
        }

        return mElectronicRecordDao;
    }

    public DiscoveryUrlDao getDiscoveryUrlDao(){
        if (mDiscoveryUrlDao == null) {
            mDiscoveryUrlDao = new DiscoveryUrlDaoImpl();
        }

        return mDiscoveryUrlDao;
    }
    /**
     * 释放资源，避免内存溢出
     *
     * @param mDao 要释放的Dao
     */
    public void releaseDao(BaseDao mDao) {
        if (mDao == null) {
            return;
        }

        // Matching is by reference and covers only the sport record DAO, so passing any other DAO
        // leaves every field as it was.
        if (mDao == mSportRecordDao) {
            mSportRecordDao = null;
        }
    }

    /**
     * 获取当前用户的ID
     *
     * @return 用户ID
     */
    public long getUserId() {
        // Read through UserInfo.get() on each call, so the value follows whichever user UserInfo
        // holds at that moment.
        return UserInfo.get().getUser_id();
    }
}
