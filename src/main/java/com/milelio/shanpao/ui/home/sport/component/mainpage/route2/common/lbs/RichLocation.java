/*
 * Location result passed from the provider through the manager to callers. It holds coordinates,
 * administrative names, a creation timestamp and an error status that decides validity. The
 * manager stores instances as Gson JSON.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs;

import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.core.ErrorCode;

public class RichLocation implements SPSerializable {

    /**
     * Values filled by the provider are GCJ-02, and the gps fields hold their WGS-84 conversion.
     */
    public double latitude;
    public double longitude;
    // GPS坐标
    public double gpsLatitude;
    public double gpsLongitude;

    /**
     * 中国地区：省份
     */
    public String province;
    public String city;
    public String district;
    public String street;
    /**
     * Milliseconds since the epoch, set on construction; the manager's freshness check compares it
     * with the current time.
     */
    public long time;

    private ErrorCode errorCode;

    public RichLocation() {
        time = System.currentTimeMillis();
    }

    public boolean isValid() {
        return errorCode != null && errorCode.isSuccess();
    }

    public ErrorCode getErrorCode() {
        // Lazily installs a generic error so this never returns null; isValid stays false
        // afterwards.
        if (errorCode == null) {
            errorCode = ErrorCode.otherError(0, null);
        }
        return errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        if (isValid()) {
            return GsonUtils.getGson().toJson(this);
        } else {
            return errorCode == null ? "unknown" : errorCode.toString();
        }
    }
}
