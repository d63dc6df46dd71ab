/*
 * Retries uploads of cached training results. When a network is active, it reads a list of record
 * keys from the disk cache and loads each PlayResultBean. Every bean not yet uploaded and
 * belonging to the current user is sent through TrainService.recordTrainResult. Each callback
 * writes the bean back to the disk cache with isUploadSuccess set, under a key built from
 * train_id, record_id and identifyKey.
 */
package com.milelio.shanpao.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.old.DiskCacheManager;

import com.milelio.shanpao.ui.training.playing.modle.PlayResultBean;
import com.milelio.shanpao.ui.training.request.net.TrainService;
import com.milelio.shanpao.ui.training.request.net.response.RecordTrainResultResponse;

import java.util.List;

public class TrainRecordUploadService extends IntentService {

    public TrainRecordUploadService() {
        super("TrainRecordUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. In that case the method
        // does nothing and the records stay cached.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if(info != null){
            // The key list is read with an unchecked cast. A missing entry comes back as null,
            // which the check below handles.
            List<String> recordKeys = (List<String>) DiskCacheManager.getInstance()
                    .getObjFromSdCard("key_record_key");
            if(recordKeys != null && recordKeys.size() > 0) {
                for (int i = 0; i < recordKeys.size(); i++) {
                    // Each record is loaded separately by its own key, and a key with no stored
                    // bean gives null, which is skipped.
                    final PlayResultBean bean = (PlayResultBean) DiskCacheManager
                            .getInstance().getObjFromSdCard(recordKeys.get(i));
                    // Beans already marked uploaded, and beans stored for a different user id, are
                    // left untouched.
                    if (bean != null && !bean.isUploadSuccess && bean.userId == UserInfo.get().getUser_id()) {
                        TrainService.recordTrainResult(bean, new ResCallBack<RecordTrainResultResponse>() {
                            @Override
                            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                                // onFailure and onErrCode store the same state. Only onSuccess
                                // sets the flag to true, which makes the filter above skip the
                                // bean whenever it is loaded from this key again.
                                bean.isUploadSuccess = false;
                                DiskCacheManager.getInstance().saveObjToSdCard("key_play_record"
                                        + bean.train_id + bean.record_id + bean.identifyKey, bean);

                            }

                            @Override
                            public void onSuccess(RecordTrainResultResponse recordTrainResultResponse, String responseString) {
                                // The bean is saved under a key built from its own ids, so each
                                // record keeps one entry that is overwritten rather than
                                // duplicated.
                                bean.isUploadSuccess = true;
                                DiskCacheManager.getInstance().saveObjToSdCard("key_play_record"
                                        + bean.train_id + bean.record_id + bean.identifyKey, bean);
                            }

                            @Override
                            public void onErrCode(String code, String responseString) {
                                bean.isUploadSuccess = false;
                                DiskCacheManager.getInstance().saveObjToSdCard("key_play_record"
                                        + bean.train_id + bean.record_id + bean.identifyKey
                                        , bean);
                            }
                        });
                    }
                }
            }
        }
    }
}
