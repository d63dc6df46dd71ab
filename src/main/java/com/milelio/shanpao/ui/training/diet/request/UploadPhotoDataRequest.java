/*
 * Request that uploads a user food made from a photo id, a food name and a quantity, under
 * foodListService/uploadUserFood.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class UploadPhotoDataRequest extends AbstractRequest {

    @SerializedName("photo_id")
    public long photoId;

    @SerializedName("food_name")
    public String foodName;

    @SerializedName("quantity")
    public long quantity;

    @Override
    protected void initAPIName() {
        this.cmd = "foodListService";
        opt = "uploadUserFood";
    }
}
