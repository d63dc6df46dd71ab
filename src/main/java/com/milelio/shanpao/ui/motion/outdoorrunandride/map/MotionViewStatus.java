package com.milelio.shanpao.ui.motion.outdoorrunandride.map;

public enum MotionViewStatus {
    VSTATUS_GPS_SEARCH,//引导gps搜索
    VSTATUS_GPS_SEARCH_ING, // GPS 搜索中
    VSTATUS_GPS_SEARCH_OVER,//gps搜索完成
    VSTATUS_RUNNING,//运动中
    VSTATUS_PAUSE;// 暂停
}
