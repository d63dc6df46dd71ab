/*
 * Recent record module of type 1 wrapping a RecentRecordInfo, plus a sport type that callers store
 * and read back.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ui.home.sport.common.RecentRecordInfo;

/**
 * Des: 运动 最近纪录
 */
public class SportRecentRecordModel extends BaseSportModel<RecentRecordInfo> {

    /**
     * Stays 0 until saveSportTypeToModel is called; being non-transient, it is included when the
     * model is Java-serialized.
     */
    private int mSportType;

    @Override
    protected void initModule() {
        module = 1;
    }

    public SportRecentRecordModel() {
    }

    public SportRecentRecordModel(String moduleName) {
        this.moduleName = moduleName;
    }

    public SportRecentRecordModel(RecentRecordInfo data) {
        this.data = data;
    }


    public void saveSportTypeToModel (int sportType){
        SLog.i("SportRecentRecordModel","saveSportTypeToModel: "+sportType);
        mSportType = sportType;
    }

    public int getSportType(){
        return mSportType;
    }
}
