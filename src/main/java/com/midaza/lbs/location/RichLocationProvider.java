/*
 * Backend contract the manager delegates to: fetch the current rich location, or resolve a
 * coordinate into a detailed one.
 */
package com.midaza.lbs.location;

import android.support.annotation.NonNull;

import com.midaza.lbs.model.LatLon;

public interface RichLocationProvider {

    void requestRichLocation(@NonNull RichLocationCallback callback);

    // 根据经纬度获取详细地址
    void convertLatLon2RichLocation(@NonNull LatLon latLon, @NonNull RichLocationCallback callback);

}
