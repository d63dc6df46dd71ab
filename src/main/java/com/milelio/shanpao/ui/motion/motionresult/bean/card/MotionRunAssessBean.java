/*
 * Run-assessment result for a motion, mapped from JSON, with two derived values: the name of
 * upRunType, looked up through RunAssessData, and a level index computed from score.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean.card;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.runplan.bean.RunAssessData;

public class MotionRunAssessBean {

    @SerializedName("run_mileage")
    public String runMileage;

    @SerializedName("athletics_title")
    public String athleticsTitle;

    @SerializedName("score")
    public int score;

    @SerializedName("total_score")
    public int totalScore;

    @SerializedName("up_total_score")
    public int upTotalScore;

    @SerializedName("up_run_score")
    public int upRunScore;

    /**
     * This field is private, so within this class it is read only through getUpRunTitle.
     */
    @SerializedName("up_run_type")
    private int upRunType;

    @SerializedName("comment")
    public String comment;

    public long userId;

    /**
     * The thresholds must stay in ascending order, because getLevelType scans from the top and
     * returns the first index whose threshold score reaches.
     */
    private int[] mValues = new int[]{280, 360, 520, 760, 840};

    public String getUpRunTitle(){
        return RunAssessData.getTypeName(upRunType);
    }
    public int getLevelType(){
        // Worked examples: a score of 600 fails 840 and 760 and passes 520, so the result is 2. A
        // score of 280 gives 0, and anything below 280 falls through to -1.
        for (int i = mValues.length -1; i >= 0; i--){
            if (score >= mValues[i]){
                return i;
            }
        }
        return -1;
    }
}
