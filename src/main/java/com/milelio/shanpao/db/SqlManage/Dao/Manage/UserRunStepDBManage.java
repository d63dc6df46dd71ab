/*
 * Keeps one shared instance holding a UserRunStepDao for step records keyed by start_time. insert
 * stores one row per start_time, adding it or overwriting the existing one. The instance reads
 * back the last seven day starts or today's row that is not yet uploaded, and prunes through
 * delOtherDay. shareManage(Context) must run before the no-argument shareManage returns anything.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.core.sport.bean.UserRunStepRecordRequest;
import com.milelio.shanpao.db.SqlManage.Dao.Impl.UserRunStepDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.UserRunStepDao;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class UserRunStepDBManage {
    static UserRunStepDBManage instance;

    /**
     * The instance is created on the first call. Later calls return that same instance and ignore
     * their context.
     */
    public static UserRunStepDBManage shareManage(Context context) {
        if (instance == null) {
            instance = new UserRunStepDBManage();
            instance.dao = new UserRunStepDAOImpl(context);
        }
        return instance;
    }

    /**
     * Returns null until shareManage(Context) has run once.
     */
    public static UserRunStepDBManage shareManage() {
        return instance;
    }

    private UserRunStepDao dao = null;

    public List<UserRunStepRecordRequest> find() {
        List<UserRunStepRecordRequest> list = new ArrayList<UserRunStepRecordRequest>();
        list = dao.find();
        return list;
    }

    /**
     * 获得最近6天的所有数据
     */
    public List<UserRunStepRecordRequest> getHistoryWithToday() {
        //计算今天的时间戳
        int dayStartTimeStamp = (int) (DateUtils.startOfTodDay() / 1000);
        //计算6天前的时间戳
        int last6DaysTimeStamp = dayStartTimeStamp - 518400;
        // 518400 is 6 × 86400, so with second timestamps the inclusive range covers today's start
        // and the six day starts before it. Rows come back ordered by start_time.
        return dao.find(null,
                "start_time>=? and start_time <= ?",
                new String[]{String.valueOf(last6DaysTimeStamp),
                        String.valueOf(dayStartTimeStamp)}, null, null,
                "start_time", null);
    }

    /**
     * 查询没有上传成功的今天的数据
     *
     * @return 今天的数据
     */
    public List<UserRunStepRecordRequest> getNotUploadRecord() {
        int timeStampCurrentWithStartDay = (int) (DateUtils.startOfTodDay() / 1000);
        List<UserRunStepRecordRequest> list = new ArrayList<UserRunStepRecordRequest>();
        // Matches only a row whose start_time equals today's start exactly and whose is_upload is
        // the string "0".
        list = dao.find(null, "is_upload=? and start_time=?",
                new String[]{"0",
                        String.valueOf(timeStampCurrentWithStartDay)}, null,
                null, null, null);
        return list;
    }

    /**
     * 刷新上传状态
     *
     * @param item 要更新的记录
     */
    public void updateUploadState(UserRunStepRecordRequest item) {
        dao.update(item);
    }

    /**
     * If a row with the same start_time exists, its id is copied onto item so that dao.update
     * targets that row, and the method returns true. Otherwise it returns whether dao.insert gave
     * a positive row id.
     */
    public boolean insert(UserRunStepRecordRequest item) {
        //根据startTime查询表里是否已经存在了该记录
        List<UserRunStepRecordRequest> lst = dao.find(null, "start_time=?",
                new String[]{Integer.toString(item.startTime)}, null, null,
                null, null);
        //有记录时更新
        if (lst.size() > 0) {
            item.id = lst.get(0).id;
            dao.update(item);
            return true;
        } else {
            //没有记录时插入
            return dao.insert(item) > 0;
        }
    }

    public void delOldData(String todayStartTimeStamp) {
        dao.delOtherDay(todayStartTimeStamp);
    }
}
