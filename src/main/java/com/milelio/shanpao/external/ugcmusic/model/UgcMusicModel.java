/*
 * Loads music list pages into one MutableLiveData. Each load shows the HUD and posts a request for
 * the current page index. On success it closes the HUD, advances the index and replaces the live
 * data value, so each page overwrites the previous one rather than appending to it. Failure and
 * error codes only close the HUD, leaving both the index and the data unchanged.
 */
package com.milelio.shanpao.external.ugcmusic.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;

/**
 * desc   : 请求更新数据
 */
public class UgcMusicModel {

    public static final String TAG = "UgcMusicModle";

    /**
     * Page sent with each load; advanced after each successful load, reset() sets it back to 0.
     */
    private int mPostIndex;

    private MutableLiveData<UgcMusicInfo> mLiveData = new MutableLiveData<>();

    /**
     * Returns 0 when there is no value, the list is null or the list is empty. Otherwise it
     * returns the list size.
     */
    private int getDataCount() {
        if (mLiveData.getValue() == null || mLiveData.getValue().list == null || mLiveData.getValue().list.size() == 0) {
            return 0;
        } else {
            return mLiveData.getValue().list.size();
        }
    }

    public LiveData<UgcMusicInfo> getMusicLiveData() {
        return mLiveData;
    }

    /**
     * Only the next load sees this, since the data already published is untouched.
     */
    public void reset() {
        mPostIndex = 0;
    }

    public void load(Context context) {
        ProgressDialogUtils.showHUD(context, true);
        GetMusicSheetRequest request = new GetMusicSheetRequest();
        request.page = mPostIndex;
        Request.post(context, request, new ResCallBack<UgcMusicInfo>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ProgressDialogUtils.closeHUD();
            }

            @Override
            public void onSuccess(UgcMusicInfo ugcMusicInfos, String responseString) {
                ProgressDialogUtils.closeHUD();
                // The index advances only on success, so a failed page is retried with the same
                // number. For example, after two successes the index is 2, and a failure keeps it
                // at 2.
                mPostIndex++;
                mLiveData.setValue(ugcMusicInfos);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                ProgressDialogUtils.closeHUD();
            }
        });
    }

}
