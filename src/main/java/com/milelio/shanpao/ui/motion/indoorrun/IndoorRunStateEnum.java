package com.milelio.shanpao.ui.motion.indoorrun;

/**
 * 室内跑状态（以序号保存在 "shan_pao_run_state" 中，序号与户外跑的 SportStateEnum 对应）
 */
public enum IndoorRunStateEnum {
    // 准备完成（室内跑不需要等待GPS）
    GPS_SEARCH_OVER,
    // 运动中
    RUNNING,
    // 手动暂停
    MANUAL_PAUSE,
    // 自动暂停
    AUTO_PAUSE,
    // 结束
    STOP,
    // 搜索GPS（室内跑不进入此状态，放在最后不改变已存序号）
    GPS_SEARCH
}
