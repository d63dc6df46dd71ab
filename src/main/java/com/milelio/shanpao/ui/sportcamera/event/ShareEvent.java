/*
 * Holds one process-wide LiveData of picture sub-info lists, so the code that sets a list and its
 * observers share the same holder.
 */
package com.milelio.shanpao.ui.sportcamera.event;

import android.arch.lifecycle.MutableLiveData;

import com.milelio.shanpao.ui.sportcamera.bean.SportShareShowInfo;

import java.util.List;

public class ShareEvent {

    private MutableLiveData<List<SportShareShowInfo.SubInfo>> mPictureSubInfo;

    private ShareEvent() {
        mPictureSubInfo = new MutableLiveData<>();
    }

    public static ShareEvent getInstance() {
        return Holder.instance;
    }

    public MutableLiveData<List<SportShareShowInfo.SubInfo>> getPictureSubInfo() {
        return mPictureSubInfo;
    }


    /**
     * The JVM initializes Holder once, on the first getInstance call, so the singleton is created
     * lazily and thread-safely.
     */
    private static class Holder {
        private static ShareEvent instance = new ShareEvent();
    }
}
