/*
 * Base pair that the data, map, pace, run and screen-lock contracts extend. The presenter is also
 * a RunCallback, so it receives run events after registerCallback and stops after
 * unregisterCallback; DataFragment calls these in onResume and onStop.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.contract;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.contract.RunCallback;
import cn.zendarel.library.base.arch.BaseContract;

/**
 * 合约文件
 */
public interface BaseRunContract {
    interface BaseView extends BaseContract.BaseView {

    }

    interface BasePresenter extends BaseContract.BasePresenter,
            RunCallback {
        /**
         * 获取跑步数据
         */
        void getData();

        /**
         * 注册运动回调
         */
        void registerCallback();

        /**
         * 解注册运动回调
         */
        void unregisterCallback();

        /**
         * 获取跑步对象
         */
        RunModel getRunModel();
    }
}
