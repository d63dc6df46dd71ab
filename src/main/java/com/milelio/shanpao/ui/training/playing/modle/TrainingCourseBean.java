/*
 * Bundles a playable course: its PlayItem list, ids, name, preview type and two audio paths; only
 * isIncentive maps from a snake_case key.
 */
package com.milelio.shanpao.ui.training.playing.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrainingCourseBean implements SPSerializable{

    /**
     * Starts empty, so it is non-null until reassigned.
     */
    public List<PlayItem> videos = new ArrayList<>();

    public long courseId;
    public long recordId;

    public int previewType;

    public String bgmPath;
    public String encourageVoicePath;

    @SerializedName("is_incentive")
    public int isIncentive;

    public String courseName;
}
