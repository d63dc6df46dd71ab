/*
 * Holds one decoded server reply: the two-character packet type and the header numbers that
 * VideoUploader.analysisBytes reads, plus the JSON body parsed from the bytes after the 10-byte
 * header. The SerializedName keys name the fields when Gson writes this object out, as the
 * uploader does for logging.
 */
package com.milelio.shanpao.common.tools.videoupload;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class VideoUploadResponse implements SPSerializable {

    @SerializedName("pack_type")
    public String pack_type;      // 报文类型，占2位
    @SerializedName("rep_type")
    public int rep_type;         // 占2位,用short存
    /**
     * doNextStep compares this with Req_sub_type_start to tell the reply to the start request from
     * slice replies.
     */
    @SerializedName("rep_sub_type")
    public int rep_sub_type;     // 见子请求类型定义 short
    @SerializedName("rep_len")
    public int rep_len;          // 返回报文长度

    @SerializedName("bodyString")
    public VideoUploadResponseBody bodyString;               // 报文内容

    public VideoUploadResponse(String pack_type, int rep_type, int rep_sub_type, int rep_len, VideoUploadResponseBody bodyString) {
        this.pack_type = pack_type;
        this.rep_type = rep_type;
        this.rep_sub_type = rep_sub_type;
        this.rep_len = rep_len;
        this.bodyString = bodyString;
    }
}
