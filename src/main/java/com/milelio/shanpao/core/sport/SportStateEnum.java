package com.milelio.shanpao.core.sport;

/**
 * 运动状态（以序号保存在 "shan_pao_run_state" 中）
 */
public enum SportStateEnum {
    // 准备
    READY,
    // 运动中
    RUNNING,
    // 手动暂停
    MANUAL_PAUSE,
    // 自动暂停
    AUTO_PAUSE,
    // 结束
    STOP;

    // the int sent in "shan_pao_run_state"
    public int getCode() {
        return ordinal();
    }
}
