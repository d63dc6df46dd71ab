/*
 * Collects the outcome of a training session: counters, ids, calorie and time totals, an origin
 * tag, per-action detail beans keyed by integer, and an upload flag.
 */
package com.milelio.shanpao.ui.training.playing.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.HashMap;

public class PlayResultBean implements SPSerializable{

    public String identifyKey;

    public int finish_num;

    public long record_id;

    public int userId;

    public int type;

    public long train_id;

    public long course_record;

    public long commit_time;

    public int current_train_num;

    //花费的卡路里(kcal)
    public long count_cal;

    //花费的时间(secs)
    public long count_time;

    //计划ID
    public long course_id;

    //训练状态 1-未完成 0-完成
    public int status;

    //单个训练数据明细集合
    public HashMap<Integer,PlayRecordDetailBean> detailBeanHashMap;

    public String details;

    /**
     * Creating the map here means a new instance has an empty map, never null, so details can be
     * put in right away.
     */
    public PlayResultBean(){
        detailBeanHashMap = new HashMap<>();
    }

    //业务区分来源
    public int origin;
    public int last_lesson;//训练计划 0-最后一节 1-不是最后一节

    public boolean isUploadSuccess = false;

}
