/*
 * Listener contract for the Samsung Health step reader. Success callbacks carry today's total or a
 * list of past days. onFailure reports each retried read, and onError pairs an ErrorCode constant
 * with a message object.
 */
package com.milelio.shanpao.ui.motion.shealth;

import cn.zendarel.shanpao.pedometer.bean.StepRecordData;

import java.util.List;

public interface SHealthDataCallback {

    void onSuccess(int count);

    void onSuccessHistoryStep(List<StepRecordData> historyStepCountList);

    void onFailure(String e);

    void onError(int 错误编号, Object 错误消息);

    void onPermissionSetted();

    /**
     * Asked on every observed step data change; true makes the reporter read today's count again.
     */
    boolean isRereadWhenChange();



    /**
     * 错误编号
     */
    class ErrorCode {

        public static final int INITIALIZE_FAILED = 1;
        /**
         * 连接失败
         */
        public static final int CONNECTION_FAILED = 2;
        /**
         * 连接停止
         */
        public static final int CONNECTION_STOPPED = 3;

        public static final int PERMISSION_LACKED = 4;

        public static final int PERMISSION_READ_FAILED = 5;
        public static final int PERMISSION_REQUEST_FAILED = 6;

        public static final int DIALOG_SHOW_FAILED = 7;

        public static final int READ_FAILED_ALWAYS = 8;

        public static final int PERMISSION_NOT_AGREE = 9;


    }

}
