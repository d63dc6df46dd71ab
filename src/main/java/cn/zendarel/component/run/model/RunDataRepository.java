/*
 * Hands out run storage helpers through static methods: one shared preference helper set to the
 * current run's type, separate helpers for a chosen type, and one lazily built run DAO.
 */
package cn.zendarel.component.run.model;

import android.support.annotation.NonNull;

import cn.zendarel.component.data.db.dao.RunDao;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.model.db.RunDaoImpl;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;
import cn.zendarel.library.base.arch.SPRepository;

public class RunDataRepository extends SPRepository {
    /**
     * Shared by every caller; getRunningPreferenceHelper overwrites its run type on each call.
     */
    private static RunPreferenceHelper mRunPreferenceHelper;
    private static RunDao sRunDao;

    private RunDataRepository() {

    }

    @NonNull
    public static RunPreferenceHelper getRunningPreferenceHelper() {
        RunModel runModel = RunManager.get().getRunModel();
        // 当前跑步类型为空时取默认
        int runType = (runModel == null) ? 1 : runModel.runType;
        if (mRunPreferenceHelper == null) {
            mRunPreferenceHelper = new RunPreferenceHelper();
        }
        // Reset on every call, so code still holding this same instance from an earlier call also
        // sees the new type.
        mRunPreferenceHelper.setRunType(runType);
        return mRunPreferenceHelper;
    }

    @NonNull
    public static RunPreferenceHelper getRunPreferenceHelper(int runType) {
        // A fresh instance on each call, so the shared helper's type does not affect it.
        RunPreferenceHelper runPreferenceHelper = new RunPreferenceHelper(runType);
        return runPreferenceHelper;
    }

    @NonNull
    public static RunDao getRunDao() {
        if (sRunDao == null) {
            sRunDao = new RunDaoImpl();
        }
        return sRunDao;
    }
}
