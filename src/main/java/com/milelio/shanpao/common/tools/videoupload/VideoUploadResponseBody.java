/*
 * Gson target for the JSON part of a server reply. result chooses the uploader's next step, and
 * data carries the resume offset, the video id and the video URL.
 */
package com.milelio.shanpao.common.tools.videoupload;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class VideoUploadResponseBody implements SPSerializable {

    @SerializedName("result")
    public int result; // response_header
    @SerializedName("message")
    public String message; // response_header

    @SerializedName("data")
    public VideoDetailData data;  // response_body

   public static class VideoDetailData {
        /**
         * Read only from the reply to the start request, where it sets the byte from which the
         * upload resumes.
         */
        @SerializedName("file_offset")
        public int file_offset;
        @SerializedName("video_id")
        public int video_id;
        @SerializedName("video_url")
        public String video_url;
    }
}
