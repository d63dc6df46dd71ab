package com.milelio.shanpao.ui.motion.bean.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 运动详情请求：cmd 与 opt 由调用方指定（户外跑与骑行、室内跑）
 */
public class SportDetailRequest extends AbstractRequest {

    @SerializedName("motion_id")
    public long motionId;

    // 1 返回轨迹
    @SerializedName("is_get_path")
    public int isGetPath;

    // 1 返回每公里数据
    @SerializedName("show_last_kms")
    public int showLastKms;

    // 1 返回结果弹框
    @SerializedName("show_bomb_box")
    public int showBombBox;

    @SerializedName("is_effect_set")
    public int isEffectSet;

    public SportDetailRequest(String cmd, String opt) {
        this.cmd = cmd;
        this.opt = opt;
    }

    public void setIsGetPath(boolean isGetPath) {
        this.isGetPath = isGetPath ? 1 : 0;
    }

    @Override
    protected void initAPIName() {
        // cmd 与 opt 由构造方法传入
    }
}
