/*
 * Gson-mapped channel recommendation, holding an image, a target url and a width, listed in the
 * horizontal channel strip.
 */
package com.milelio.shanpao.ui.community.comuhome;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ComuHotChannel implements SPSerializable {

    @SerializedName("img") public String img;
    @SerializedName("url") public String url;
    @SerializedName("width") public int width;
}
