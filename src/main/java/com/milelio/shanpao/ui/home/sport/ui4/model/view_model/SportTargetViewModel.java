/*
 * Keeps one SingleTarget per sport type in memory and mirrors each one in SharedPreferences as
 * JSON. The constructor loads all four stored entries. Update and clear write memory and storage
 * together. Only types 1, 2, 3 and 6 have a slot; any other type reads as null and is ignored by
 * update and clear.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.view_model;

import android.text.TextUtils;

import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ui.setting.bean.SingleTarget;

public class SportTargetViewModel {

    /**
     * Slots by type: 1 outrun, 2 ride, 3 indoor, 6 walk. Each is null when nothing valid is
     * stored.
     */
    private SingleTarget mOutRunSingleTarget;
    private SingleTarget mRideSingleTarget;
    private SingleTarget mIndoorSingleTarget;
    private SingleTarget mWalkSingleTarget;

    /**
     * Package-private. It reads the four keys once, so values written to those keys later by other
     * code are not seen.
     */
    SportTargetViewModel() {
        String outRunTargetData = SharedPreferencesCache.getDefault().getString("home__single_target_outrun",
                null);
        String indoorTargetData = SharedPreferencesCache.getDefault().getString("home__single_target_indoor",
                null);
        String walkTargetData = SharedPreferencesCache.getDefault().getString("home__single_target_walk",
                null);
        String rideTargetData = SharedPreferencesCache.getDefault().getString("home__single_target_ride",
                null);
        mOutRunSingleTarget = parseLocalData(outRunTargetData);
        mIndoorSingleTarget = parseLocalData(indoorTargetData);
        mWalkSingleTarget = parseLocalData(walkTargetData);
        mRideSingleTarget = parseLocalData(rideTargetData);
    }

    /**
     * Returns null for null or empty text and for text Gson cannot parse. The exception is logged
     * and swallowed, so one bad entry does not stop the others from loading.
     */
    private SingleTarget parseLocalData(String data) {
        SingleTarget singleTarget = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                singleTarget = GsonUtils.getGson().fromJson(data, SingleTarget.class);
            } catch (Exception e) {
                SLog.d(e.toString());
            }
        }
        return singleTarget;
    }

    /**
     * Clears the slot and writes null under the same key the constructor reads. Type 4, or any
     * other type without a slot, changes nothing.
     */
    public void clearTargetByType(int sportType) {
        switch (sportType) {
            case 1:
                mOutRunSingleTarget = null;
                SharedPreferencesCache.getDefault().putString("home__single_target_outrun", null);
                break;
            case 2:
                mRideSingleTarget = null;
                SharedPreferencesCache.getDefault().putString("home__single_target_ride", null);
                break;
            case 6:
                mWalkSingleTarget = null;
                SharedPreferencesCache.getDefault().putString("home__single_target_walk", null);
                break;
            case 3:
                mIndoorSingleTarget = null;
                SharedPreferencesCache.getDefault().putString("home__single_target_indoor", null);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the cached object itself, not a copy, so changing it alters the in-memory target
     * without persisting it.
     */
    public SingleTarget getSingleTargetByType(int sportType) {
        SingleTarget rightTarget = null;
        switch (sportType) {
            case 1:
                rightTarget = mOutRunSingleTarget;
                break;
            case 2:
                rightTarget = mRideSingleTarget;
                break;
            case 6:
                rightTarget = mWalkSingleTarget;
                break;
            case 3:
                rightTarget = mIndoorSingleTarget;
                break;
            default:
                break;
        }
        return rightTarget;
    }

    /**
     * 更新首页单项目细节
     *
     * @param sportType    sportType
     * @param singleTarget 单项目
     */
    public void updateSingleTarget(int sportType, SingleTarget singleTarget) {
        // Serializes before choosing the slot, so JSON is built even for a type without a slot,
        // which then stores nothing. The field keeps the caller's object, so later changes to it
        // are saved only when updateSingleTarget runs again.
        String localData = GsonUtils.toString(singleTarget);
        switch (sportType) {
            case 1:
                mOutRunSingleTarget = singleTarget;
                SharedPreferencesCache.getDefault().putString("home__single_target_outrun", localData);
                break;
            case 2:
                mRideSingleTarget = singleTarget;
                SharedPreferencesCache.getDefault().putString("home__single_target_ride", localData);
                break;
            case 6:
                mWalkSingleTarget = singleTarget;
                SharedPreferencesCache.getDefault().putString("home__single_target_walk", localData);
                break;
            case 3:
                mIndoorSingleTarget = singleTarget;
                SharedPreferencesCache.getDefault().putString("home__single_target_indoor", localData);
                break;
            default:
                break;
        }
    }
}
