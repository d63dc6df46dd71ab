/*
 * Paged request for the user's training records, sent to getUserTrainList on trainOperService. Its
 * nested GetUserTrainListResponse maps the JSON key list onto TrainRecordItem entries.
 */
package com.milelio.shanpao.ui.training.home.request;

import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainRecordListRequest extends AbstractRequest {

    @SerializedName("page")
    public int page; // 当前页

    @SerializedName("perpage")
    public int perpage; // 每页显示条数

    public static class GetUserTrainListResponse implements SPSerializable {
        @SerializedName("list")
        public List<TrainRecordItem> list;
    }

    @Override
    protected void initAPIName() {
        cmd = "trainOperService";
        opt = "getUserTrainList";
    }
}
