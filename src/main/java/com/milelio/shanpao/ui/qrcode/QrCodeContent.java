package com.milelio.shanpao.ui.qrcode;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 扫码内容查询: sends a scanned code that is not a link and gets back the link it stands for
 * (qrcode), which the scanner then opens.
 */
public class QrCodeContent implements SPSerializable {

    @SerializedName("cmd")
    public String cmd = "qrcodeService";

    @SerializedName("opt")
    public String opt = "getQrcodeContent";

    @SerializedName("user_id")
    public long userId;

    @SerializedName("user_token")
    public String userToken;

    /** 扫到的内容 */
    @SerializedName("code")
    public String code;

    /** 回复: 要打开的链接 */
    @SerializedName("qrcode")
    public String qrcode;
}
