/*
 * Wraps an AMapLocationClient set up for a single high-accuracy fix with address details, and
 * hands each fix to every callback waiting at that time. request queues a callback and starts the
 * client. onLocationChanged stops the client, turns the fix or error into a RichLocation and may
 * fill in a missing province and city by reverse geocoding. callbacks then adjusts municipalities
 * and empties the queue.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.milelio.shanpao.core.ErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class RichLocationProvider implements AMapLocationListener {

    private List<RichLocationCallback> callbackList = new CopyOnWriteArrayList<>();
    private AMapLocationClient client;

    RichLocationProvider(Context context) {
        client = new AMapLocationClient(context);
        client.setLocationListener(this);

        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true)
                .setOnceLocation(true)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        client.setLocationOption(option);
    }

    void request(RichLocationCallback callback) {
        // Requests made before the fix arrives all receive that same fix.
        callbackList.add(callback);
        client.startLocation();
    }

    void stopRequest() {
        client.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Stopped first, since only one fix is used per round.
        client.stopLocation();

        RichLocation richLocation;
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                richLocation = Utils.gaode2Rich(aMapLocation);
                richLocation.setErrorCode(ErrorCode.success());
            } else {
                richLocation = new RichLocation();

                // Codes other than 12, 13 and 4 leave errorCode null, so the result is invalid and
                // getErrorCode later reports a generic error.
                if (aMapLocation.getErrorCode() == 12 || aMapLocation.getErrorCode() == 13) {
                    richLocation.setErrorCode(ErrorCode.missingPermissionLbs().setMessage(aMapLocation.getErrorInfo()));
                } else if (aMapLocation.getErrorCode() == 4) {
                    richLocation.setErrorCode(ErrorCode.noNetwork().setMessage(aMapLocation.getErrorInfo()));
                }
            }
        } else {
            richLocation = new RichLocation();
            richLocation.setErrorCode(ErrorCode.otherError(0, "aMapLocation is null"));
        }

        // A valid fix missing both city and province is completed by reverse geocoding before
        // answering. If that lookup yields null, the fix is answered without them.
        if (richLocation.isValid() && TextUtils.isEmpty(richLocation.city) && TextUtils.isEmpty(richLocation.province)) {
            RichLocation finalLo = richLocation;
            LbsUtils.location2Address(richLocation.latitude, richLocation.longitude,
                    latLngToAddress -> {
                        if (latLngToAddress != null) {
                            finalLo.province = latLngToAddress.getProvince();
                            finalLo.city = latLngToAddress.getCityName();
                        }
                        callbacks(finalLo);
                    });
        } else {
            callbacks(richLocation);
        }
    }

    private void callbacks(RichLocation richLocation) {
        // Example: province 上海市 with an empty city becomes city 上海市 with an empty province.
        if (richLocation.isValid() && TextUtils.isEmpty(richLocation.city) && LbsUtils.isDirectlyCity(richLocation.province)) {
            richLocation.city = richLocation.province;
            richLocation.province = "";
        }

        // The queue is copied and cleared before any callback runs, so each waiting callback is
        // answered once and a request made from inside a callback waits for the next fix.
        List<RichLocationCallback> list = new ArrayList<>();
        list.addAll(callbackList);
        callbackList.clear();

        for (RichLocationCallback eachCallback : list) {
            eachCallback.callback(richLocation);
        }
    }
}
