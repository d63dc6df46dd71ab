package com.cmcc.migupaysdk.bean;

import com.zendarel.sdk.api.CommonInfo;
import com.zendarel.sdk.api.PayInfo;

import java.io.Serializable;

/**
 * A phone-bill payment handed to the pay API by the app and on to PhonePayActivity: the order
 * info, the charge items, the CP parameters, the reserved parameter and the size of the picture
 * code.
 */
public class PhonePayBean implements Serializable {

    private CommonInfo commonInfo;
    private PayInfo[] payInfo;
    private String cpparam;
    private String reservedParam;
    private String picturePixel;
    /** The app's own phone-pay screen (class name), if it sets one; else the SDK's page is used. */
    private String phonePayActivityName;

    public CommonInfo getCommonInfo() {
        return commonInfo;
    }

    public PayInfo[] getPayInfo() {
        return payInfo;
    }

    public String getCpparam() {
        return cpparam;
    }

    public String getReservedParam() {
        return reservedParam;
    }

    public String getPicturePixel() {
        return picturePixel;
    }

    public String getTel() {
        return commonInfo != null ? commonInfo.getTel() : null;
    }

    public String getPhonePayActivityName() {
        return phonePayActivityName;
    }
}
