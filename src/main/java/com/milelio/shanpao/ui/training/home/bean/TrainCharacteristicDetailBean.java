/*
 * Gives the full detail of one training. Except for previewType, no field has @SerializedName, so
 * under Gson's default naming each JSON key must match the field name exactly. This is why these
 * fields keep snake_case names.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.action.modle.TrainAttBean;

import java.util.List;

/**
 * 训练详情
 */
public class TrainCharacteristicDetailBean implements SPSerializable {

    public String mechanics_type_name;
    public long record_id;
    public String list_img_path;
    public String position_lable;
    public int train_num;
    public String download_identify;
    public List<TrainAttBean> att_list;
    /**
     * Holds the actions as TrainActionBean items, while att_list holds TrainAttBean items.
     */
    public List<TrainActionBean> act_list;
    public int act_count;
    public long count_cal;
    public String train_name;
    public String type_name;
    public long need_flow;
    public long count_time;
    public String desc_img_path;
    public long train_id;
    public String download_url;
    public int is_join;
    public String unique_image_url;
    @SerializedName("preview_type")
    public int previewType;
    public String join_num;
}
