/*
 * Map screen contract: the view draws a run's info, its whole track, single appended track points,
 * a centered location and the GPS state. The presenter adds showMapViewToCenter and
 * getTrackPoints, which take no arguments and return nothing, so their results can reach the
 * screen only through the view methods; it is also Releasable.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.contract;

import android.location.Location;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.location.constant.GpsState;
import cn.zendarel.library.base.general.Releasable;

import java.util.List;

/**
 * Map的协定接口
 */
public interface MapContract {
    interface View extends BaseRunContract.BaseView {
        /**
         * 展示运动信息
         */
        void showRunInfo(RunModel runModel);

        /**
         * 展示路径信息
         */
        void showRunPath(List<TrackPointModel> trackPoints);

        /**
         * 显示跑中地图部分
         */
        void showMapViewToCenter(Location trackPoint);

        /**
         * 添加路径点
         */
        void addTrackPoint(TrackPointModel trackPoint);

        /**
         * 更新GPS状态
         */
        void updateGpsState(GpsState gpsState);
    }


    interface Presenter extends BaseRunContract.BasePresenter, Releasable {
        /**
         * 显示地图中心
         */
        void showMapViewToCenter();

        /**
         * 获取轨迹点对象
         */
        void getTrackPoints();
    }
}
