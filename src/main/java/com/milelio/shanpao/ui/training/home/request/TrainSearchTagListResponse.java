/*
 * Gson holder for a plain list of strings under key list.
 */
package com.milelio.shanpao.ui.training.home.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainSearchTagListResponse {

    @SerializedName("list")
    public List<String> list;
}
