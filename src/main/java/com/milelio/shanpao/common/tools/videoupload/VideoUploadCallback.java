/*
 * Defines the listener that the socket thread and the uploader report to. It covers progress per
 * acknowledged slice, final success with the server's video id and URL, failure text sent by the
 * server, and numeric error codes. ErrorCode holds those codes and maps each one to a localized
 * message. Calls run on the thread that raised them. Socket errors come from SocThread, file read
 * errors from the reader thread or the constructor's caller, and server replies and timeouts from
 * the main looper.
 */
package com.milelio.shanpao.common.tools.videoupload;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;

public interface VideoUploadCallback {

    /**
     * 请求回调 每个片段成功的回调
     */
    void onSliceSuccess(long fileOffset, long fileLen);

    /**
     * 请求回调 上传成功，返回视频id和视频地址
     */
    void onSuccess(int videoId, String videoUrl);

    /**
     * 请求回调 片段失败返回错误信息
     */
    void onFailure(String message);

    /**
     * 出现异常，包括网络连接异常等 {@link com.milelio.shanpao.common.tools.videoupload.VideoUploadCallback.ErrorCode ErrorCode}
     */
    void onError(int errorType);

    /**
     * @Title: ErrorCode
     * @Description:  上传视频异常类型
     */
    class ErrorCode {

        /**
         * The codes from here on are what onError receives.
         */
        public static final int DEFUALT = 0x1001;  //默认
        /**
         * 网络链接异常
         */
        public static final int EXCEPTION_SOCKET_CONNECT = 0x1002;
        /**
         * 网络发取异常
         */
        public static final int EXCEPTION_SOCKET_SEND = 0x1003;
        /**
         * 网络接收异常
         */
        public static final int EXCEPTION_SOCKET_RECEIVE = 0x1004;
        /**
         * 文件读取异常
         */
        public static final int EXCEPTION_FILE_NOT_READ = 0x1005;
        /**
         * 请求超时
         */
        public static final int EXCEPTION_TIME_OUT = 0x1006;

        /**
         * Sent when a reply body does not parse or carries a result code the uploader does not
         * handle.
         */
        public static final int EXCEPTION_ERROR_RESULT = 0x1007;

        public static String getMessage(int errorType) {
            // Returns the text of the matching string resource through SportUtils.toString, or
            // null for any other code.
            switch (errorType) {
                case DEFUALT:
                    return SportUtils.toString(R.string.videoupload_error_defualt);
                case EXCEPTION_SOCKET_CONNECT:
                    return SportUtils.toString(R.string.videoupload_error_exception_socket_connect);
                case EXCEPTION_SOCKET_SEND:
                    return SportUtils.toString(R.string.videoupload_error_exception_socket_send);
                case EXCEPTION_SOCKET_RECEIVE:
                    return SportUtils.toString(R.string.videoupload_error_exception_socket_receive);
                case EXCEPTION_FILE_NOT_READ:
                    return SportUtils.toString(R.string.videoupload_error_exception_file_not_read);
                case EXCEPTION_TIME_OUT:
                    return SportUtils.toString(R.string.videoupload_error_time_out);
                case EXCEPTION_ERROR_RESULT:
                    return SportUtils.toString(R.string.videoupload_error_result);
                default:
                    return null;
            }
        }
    }
}
