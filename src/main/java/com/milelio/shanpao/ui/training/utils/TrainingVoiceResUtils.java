/*
 * Opens numbered voice clips from the app's assets as AssetFileDescriptors, using names such as
 * "7.mp3". A failed open is logged, and then either yields null or is skipped.
 */
package com.milelio.shanpao.ui.training.utils;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import cn.zendarel.library.base.util.SLog;

import java.util.ArrayList;
import java.util.List;

public class TrainingVoiceResUtils {
    public static AssetFileDescriptor getsingleResDescriptor(AssetManager assets, String name) {
        try {
            return assets.openFd(name + ".mp3");
        } catch (Exception e) {
            SLog.e(e);
            return null;
        }
    }

    public static AssetFileDescriptor getsingleResDescriptorByWAV(AssetManager assets, String name) {
        try {
            return assets.openFd(name + ".wav");
        } catch (Exception e) {
            SLog.e(e);
            return null;
        }
    }

    /**
     * Opens 1.mp3 through maxNumber.mp3. Missing files are skipped, so the list can be shorter and
     * positions shift. A maxNumber below 1 gives an empty list.
     */
    public static List<Object> getResList(AssetManager assets, int maxNumber) {
        List<Object> arrayList = new ArrayList<>();
        for (int i = 1; i <= maxNumber; i++) {
            try {
                arrayList.add(assets.openFd(i + ".mp3"));
            } catch (Exception e) {
                SLog.e(e);
            }
        }
        return arrayList;
    }

    /**
     * Numbers up to 10, and multiples of 10, use one clip. Others are split into tens and units,
     * so 37 gives "30" then "7", and 123 gives "120" then "3". Entries are null where a clip is
     * missing.
     */
    public static List<Object> getBigNumber(AssetManager assets, int number) {
        List<Object> arrayList = new ArrayList<>();
        if (number <= 10) {
            arrayList.add(getsingleResDescriptor(assets, number + ""));
        } else if (number % 10 == 0) {
            arrayList.add(getsingleResDescriptor(assets, number + ""));
        } else {
            arrayList.add(getsingleResDescriptor(assets, (number - (number % 10)) + ""));
            arrayList.add(getsingleResDescriptor(assets, (number % 10) + ""));
        }
        return arrayList;
    }
}
