/*
 * Drives a run's lifecycle: prepare takes the start type, an optional plan id and the last run
 * mode type, then start, pause, resume, restore and stop (flagged when a timeout caused it) act on
 * the run. The view shows an integer run state and the GPS state.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.contract;

import android.support.annotation.Nullable;

import cn.zendarel.component.location.constant.GpsState;

/**
 * 跑步的协议接口
 */
public interface RunContract {
    interface View extends BaseRunContract.BaseView {
        void showRunStateView(int runState);

        /**
         * 更新GPS状态
         */
        void updateGpsState(GpsState gpsState);
    }

    interface Presenter extends BaseRunContract.BasePresenter {

        /**
         * 准备阶段，做一些初始化操作
         *
         * @param startType 开始类型
         */
        void prepare(int startType, @Nullable String planId,int lastRunModeType);

        /**
         * 开始跑步记录
         */
        void start();

        /**
         * 暂停
         */
        void pause();

        /**
         * 恢复
         */
        void resume();

        /**
         * 恢复之前的状态
         */
        void restore();

        /**
         * 停止跑步运动
         */
        void stop(boolean isTimeOut);
    }
}
