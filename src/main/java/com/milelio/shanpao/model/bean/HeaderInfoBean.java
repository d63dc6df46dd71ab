package com.milelio.shanpao.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 请求头内容：机型、系统、系统版本与应用版本，键名与请求头相同
 */
public class HeaderInfoBean {

    @SerializedName("PC_TYPE")
    private String pc_type;
    @SerializedName("SYS_TYPE")
    private String sys_type;
    @SerializedName("SYS_VERSION")
    private String sys_version;
    @SerializedName("APP_VERSION")
    private String app_version;

    public HeaderInfoBean(String pc_type, String sys_type, String sys_version, String app_version) {
        this.pc_type = pc_type;
        this.sys_type = sys_type;
        this.sys_version = sys_version;
        this.app_version = app_version;
    }
}
