/*
 * Gson model of the result-dialog response, read by MotionDialogHelper to build its dialog queue
 * and time how long each dialog stays.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean.dialog;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.groups.bean.SportRecord;

import java.util.List;

public class GetMotionDialogResponse {

    @SerializedName("data_list")
    public List<MotionDialogBean> dialogList;

    @SerializedName("elapse_sec")
    public int elapseSecond;

    public SportRecord sportRecord;

    public List<String> pics;

}
