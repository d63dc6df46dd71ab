/*
 * Reacts to connectivity broadcasts delivered as ActionEvent values and, once a network is
 * connected, starts the work that waits on the network. The work is refreshing the home map,
 * flushing pedometer data, restarting record upload, pushing statistics and, on Wi-Fi only, an
 * update check and a log upload. Repeated events less than a second apart are dropped using the
 * single timestamp field, which is the only state kept between calls. An instance is attached with
 * observeForever in InitializeUtils.initWhenColdOpenAsync, so it runs for every later network
 * event.
 */
package com.milelio.shanpao.core.initialize;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;

import cn.zendarel.component.statistics.eventlog.EventManager;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.receiver.base.ActionEvent;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.shanpao.pedometer.StepService;

import com.milelio.shanpao.common.smartvoice.utils.SmartVoiceManager;
import com.milelio.shanpao.service.TrainRecordUploadService;
import com.milelio.shanpao.ui.home.sport.component.mainpage.fragment.NetworkChangedForHomeMap;
import com.milelio.shanpao.ui.update.AppUpdateEvent;

import de.greenrobot.event.EventBus;

/**
 * 网络监听的观察者
 */
public class CommonNetworkReceiverObserver implements Observer<ActionEvent> {

    /**
     * Timestamp of the last event that passed the one-second filter. Starting at 0 lets the first
     * event always pass, because the current time minus 0 is far above 1000.
     */
    private long lastNetworkConnectTimeMillis = 0; //网络连接的最后时间，避免双重接收

    @Override
    public void onChanged(@android.support.annotation.Nullable ActionEvent actionEvent) {
        if (actionEvent == null) {
            return;
        }

        //网络环境变化时间间隔小于1秒，设为同一次
        long nowNetworkTimeMillis = System.currentTimeMillis();
        // The timestamp moves only when an event is accepted. Events at 5000, 5600 and 6200 ms
        // give accept, drop (600 ms gap) and accept (1200 ms since 5000).
        if (nowNetworkTimeMillis - lastNetworkConnectTimeMillis < 1000) {
            SLog.d("may be receive twice in the same time");
            return;
        }
        // Set before the connectivity check, so an event that finds no ConnectivityManager or no
        // connection still blocks others for one second.
        lastNetworkConnectTimeMillis = nowNetworkTimeMillis;

        ConnectivityManager cm = (ConnectivityManager) AppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Only a connected active network triggers work; a disconnect or a null NetworkInfo does
        // nothing.
        if (networkInfo != null && networkInfo.isConnected()) {
            SLog.d("isConnected");
            EventBus.getDefault().post(new NetworkChangedForHomeMap());
            //处理计步数据
            if (null != StepService.getInstance()) {
                StepService.getInstance().dealStepData(true);
            }

            //重新启动数据实时上传
            Intent intent = new Intent(AppUtils.getContext(), TrainRecordUploadService.class);
            AppUtils.getContext().startService(intent);

            //上传统计
            Analy.uploadImmediately();

            // Tested after the upload work above, so the update check and normal log upload happen
            // only on Wi-Fi, on top of the steps every connection gets.
            if (NetUtils.isWifi(AppUtils.getContext())) {
                SLog.d("is Wifi");
                //wifi连接时检查更新
                EventBus.getDefault().post(new AppUpdateEvent());
                //wifi时，上传正常的日志
                EventManager.get().sendEvent(false);
            }

            //网络连接时初始化智能语音
            if (SmartVoiceManager.getInstance() != null) {
                SmartVoiceManager.getInstance().initIfNecessary();
            }
        }
    }
}
