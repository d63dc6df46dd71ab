/*
 * Holds the user_id returned after saving body measurements; Gson fills the package-private field
 * by reflection.
 */
package com.milelio.shanpao.ui.person.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 设置三围之后，服务器的请求相应
 */

public class SetBodyFileResponse implements SPSerializable {

    @SerializedName("user_id")
    long user_id;
}
