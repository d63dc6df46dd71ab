package com.zendarel.migudemand.global;

/**
 * Codes are grouped by range: 0–1 for the tab type, 21–27 for upload states, 41–42 for online
 * state and 51–54 for transcode states. Keep new values inside their group's range.
 */
public class VideoType {
    //转码
    public static final int TYPE_TRANSCODE = 0;
    //未转码
    public static final int TYPE_UNTRANSCODE = 1 ;
    //转码Tab
    /**创建 */
    public static final int TYPE_UPLOAD_CREATE = 21 ;
    /**上传中 */
    public static final int TYPE_UPLOADING = 22 ;
    /**上传成功 */
    public static final int TYPE_UPLOAD_SUCCESS = 23 ;
    /**上传失败 */
    public static final int TYPE_UPLOAD_FAILURE = 24 ;
    /**上传失败-用户取消 */
    public static final int TYPE_UPLOAD_CANCEL = 25 ;
    /**上传失败-文件错误 */
    public static final int TYPE_UPLOAD_ERROR = 26 ;
    /**云盘自动删除（100G） */
    public static final int TYPE_UPLOAD_AUTODELETE = 27 ;
    //未转码Tab
    /**点播上线 */
    public static final int TYPE_UPLINE=41;
    /**点播下线 */
    public static final int TYPE_DOWNLINE=42;

    /**转码Tab
     ---0：初始化
     ---1：进行中
     ---2：转码成功云盘可见可播
     ---3：转码失败
     */
    /**转码中 (待转码）*/
    public static final int TYPE_TRANSCODE_WAIT=51;


    /**转码中 (转码中 )*/
    public static final int TYPE_TRANSCODE_ING=52;
    /**转码成功 */
    public static final int TYPE_TRANSCODE_SUCCESS = 53 ;
    /**转码失败*/
    public static final int TYPE_TRANSCODE_FAILURE =54;






}
