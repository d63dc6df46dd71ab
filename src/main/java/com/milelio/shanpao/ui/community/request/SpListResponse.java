/*
 * Generic container for a paged list response. Gson fills the public fields from the JSON keys
 * named in SerializedName, and list holds the elements of type T.
 */
package com.milelio.shanpao.ui.community.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpListResponse<T> implements SPSerializable {
    @SerializedName(value = "count")
    public int count;

    @SerializedName(value = "page")
    public int page;

    @SerializedName(value = "perpage")
    public int perpage;

    @SerializedName(value = "content")
    public String content;

    /**
     * Gson can only build T correctly when it is given the full generic type.
     */
    @SerializedName(value = "list")
    public List<T> list;

}
