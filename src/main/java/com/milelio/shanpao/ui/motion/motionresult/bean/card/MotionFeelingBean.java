/*
 * Gson-mapped feeling record that pairs a motion id with one of the EMOJI_ codes. The constructor
 * takes the emoji id first and the motion id second, and it does not check that the id is one of
 * the three constants.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean.card;

import com.google.gson.annotations.SerializedName;

/**
 * @desc 运动感受Bean
 */
public class MotionFeelingBean {

    public static final int EMOJI_GOOD = 1; // 认真(舒服)
    public static final int EMOJI_NORMAL = 2; // 放空(普通)
    public static final int EMOJI_TIRED = 3; // 疲劳(累)

    @SerializedName("motion_id")
    public long motionId; // 运动ID

    @SerializedName("emoji_id")
    public int emojiId;

    public MotionFeelingBean(int id, long mid) {
        this.emojiId = id;
        this.motionId = mid;
    }
}
