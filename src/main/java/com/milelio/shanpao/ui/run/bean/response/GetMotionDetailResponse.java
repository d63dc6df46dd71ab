package com.milelio.shanpao.ui.run.bean.response;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.db.SqlManage.Model.Kilometer;

import java.util.List;

/**
 * 室内运动详情 as the old result screen (RunResultActivity2 and its fragments) reads it: the same
 * record that ui.motion's GetMotionDetailResponse binds from the server's JSON, seen through the
 * getters of the old beans, so that the share helpers take it as it is.
 */
public class GetMotionDetailResponse extends com.milelio.shanpao.ui.motion.bean.response.GetMotionDetailResponse {

    public int getRun_mileage() {
        return runMileage;
    }

    public int getTime_use() {
        return timeUse;
    }

    public int getFinish_time() {
        return finishTime;
    }

    public double getAverage_speed() {
        return averageSpeed;
    }

    public UserInfo getUser_info() {
        return userInfo;
    }

    public List<Kilometer> getKms() {
        return kms;
    }

    public void setKms(List<Kilometer> kms) {
        this.kms = kms;
    }
}
