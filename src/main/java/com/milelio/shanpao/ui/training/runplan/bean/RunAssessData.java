/*
 * Turns an assessment record response into a fixed list of eight score slots: one per distance
 * type from -1 to 5, then an overall slot of type 6, so a slot's index is its type plus one.
 * Distances with no record hold null, which keeps the positions aligned. The best index records
 * the largest distance type that had a record. Static helpers map a type to its distance value,
 * display name or result title through arrays offset by one.
 */
package com.milelio.shanpao.ui.training.runplan.bean;

import android.support.annotation.Nullable;

import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.motion.runassess.model.net.response.GetAssessRecordResponse;

import java.util.ArrayList;
import java.util.List;

public class RunAssessData extends SPRepository {
    public static final int TYPE_1_6KM = -1;
    public static final int TYPE_3KM = 0;
    public static final int TYPE_5KM = 1;
    public static final int TYPE_10KM = 2;
    public static final int TYPE_15KM = 3;
    public static final int TYPE_21KM = 4;
    public static final int TYPE_42KM = 5;
    public static final int TYPE_WHOLE = 6;
    private static final int MIN_INDEX = -1;
    private static final int MAX_INDEX = 6;
    /**
     * Both arrays are indexed by type + 1 and have no entry for TYPE_WHOLE.
     */
    private static final String[] TYPE_VALUE = {"1.6", "3", "5", "10", "15", "21", "42"};
    private static final String[] TYPE_VALUE_NAME = {"1.6公里", "3公里", "5公里", "10公里", "15公里", "半马", "全马"};
    private List<GetAssessRecordResponse.Score> mSoreList = new ArrayList<>();
    private int mBestIndex;

    public List<GetAssessRecordResponse.Score> getScoreList() {
        return mSoreList;
    }

    public void setGetAssessRecordResponse(GetAssessRecordResponse getAssessRecordResponse) {
        mSoreList.clear();

        // Runs i from -1 to 6. At 6 the overall slot is built from the response's summary fields
        // and the loop ends.
        for (int i = MIN_INDEX; i <= MAX_INDEX; i++) {
            if (i == MAX_INDEX) {
                GetAssessRecordResponse.Score score = new GetAssessRecordResponse.Score();
                score.levelName = getAssessRecordResponse.levelName;
                score.runLevel = getAssessRecordResponse.runLevel;
                score.score = getAssessRecordResponse.averageScore;
                score.title = getAssessRecordResponse.title;
                score.assessTime = getAssessRecordResponse.lastAssessTime;
                score.runType = MAX_INDEX;
                mSoreList.add(score);
                break;
            }
            if (getAssessRecordResponse.list != null) {
                // Takes the first non-null score whose runType equals i, so any later duplicate is
                // ignored.
                for (GetAssessRecordResponse.Score score : getAssessRecordResponse.list) {
                    if (score != null && score.runType == i) {
                        mSoreList.add(score);
                        // Overwritten on each match, so it ends as the largest type found.
                        mBestIndex = i;
                        break;
                    }
                }
            }

            // 没有该类型的记录时用 null 占位
            if (mSoreList.size() < i - MIN_INDEX + 1) {
                mSoreList.add(null);
            }
        }
    }

    public int getBestIndex() {
        return mBestIndex;
    }

    @Nullable
    public GetAssessRecordResponse.Score getScoreByType(int type) {
        if (mSoreList == null) return null;

        for (GetAssessRecordResponse.Score score : mSoreList) {
            if (score != null && score.runType == type) return score;
        }
        return null;
    }

    public static String getTypeResultTitle(int type) {
        if (type == TYPE_WHOLE) {
            return SportUtils.toString(R.string.run_assess_record_comprehensive);
        } else {
            return SportUtils.format(R.string.run_assess_result, getTypeValue(type));
        }
    }

    /**
     * type must be -1..5 or TYPE_WHOLE. For example, TYPE_10KM (2) reads TYPE_VALUE[3], which is
     * "10"; any other value falls outside the array.
     */
    public static String getTypeValue(int type) {
        String value = "";
        if (type == TYPE_WHOLE) {
            value = "";
        } else {
            value = TYPE_VALUE[type + 1];
        }
        return value;
    }

    /**
     * Same indexing as getTypeValue: TYPE_21KM (4) reads index 5 of the name array.
     */
    public static String getTypeName(int type) {
        String value = "";
        if (type == TYPE_WHOLE) {
            value = "";
        } else {
            value = TYPE_VALUE_NAME[type + 1];
        }
        return value;
    }

    /**
     * Counts only the seven distance types, not the overall slot.
     */
    public static int getMaxLevelCount() {
        return TYPE_VALUE.length;
    }
}
