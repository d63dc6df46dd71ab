/*
 * Loads the music list in pages and publishes it through one NetworkLiveData. load(true) asks for
 * page 0 and replaces the value. load(false) asks for the page after the last successful one,
 * appends its entries to the held object and republishes it. The page counter moves only on
 * success. Failures close the HUD here, and on success the observer closes it.
 */
package com.milelio.shanpao.external.ugcmusic.model;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;

/**
 * desc   : 请求更新数据
 */
public class UgcMusicViewModel extends AndroidViewModel {
    private String TAG = "UgcMusicViewModel";
    private NetworkLiveData<UgcMusicInfo> mMusicLiveData = new NetworkLiveData<UgcMusicInfo>() {
    };
    private int mPostPage;

    public UgcMusicViewModel(@NonNull Application application) {
        super(application);
    }

    public NetworkLiveData<UgcMusicInfo> getMusicLiveData() {
        return mMusicLiveData;
    }

    /**
     * load(true) always asks for page 0 regardless, so this affects only a later load(false).
     */
    public void reset() {
        mPostPage = 0;
    }

    public void load(boolean first) {
        // For example, after a first load mPostPage is 0 and load(false) asks for page 1. If that
        // succeeds, the next load(false) asks for 2. After a failure mPostPage is unchanged, so a
        // retry asks for the same page.
        final int page = first ? 0 : mPostPage + 1;
        GetMusicSheetRequest request = new GetMusicSheetRequest();
        request.page = page;
        Request.post(getApplication(), request, new ResCallBack<UgcMusicInfo>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ProgressDialogUtils.closeHUD();
            }

            @Override
            public void onSuccess(UgcMusicInfo musicInfo, String responseString) {
                // Recorded before the first/append branch, so it moves even when the append below
                // returns early.
                mPostPage = page;
                if (first) {
                    mMusicLiveData.setValue(musicInfo);
                } else {
                    // A later page with no first page held is dropped, and observers are not
                    // notified.
                    if (mMusicLiveData.getValue() == null) return;
                    // Mutates the held object and sets it again so observers are notified. count
                    // takes the newest reply's value while list grows: pages of 20 and 20 give a
                    // list of 40.
                    UgcMusicInfo info = mMusicLiveData.getValue();
                    info.count = musicInfo.count;
                    info.list.addAll(musicInfo.list);
                    mMusicLiveData.setValue(info);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                ProgressDialogUtils.closeHUD();
            }
        });
    }
}
