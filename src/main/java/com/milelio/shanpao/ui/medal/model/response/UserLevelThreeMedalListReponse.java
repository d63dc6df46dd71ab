/*
 * One page of a user's medals within a third-level category, echoing the user id and paging
 * values, plus best_medal and the medal_list items.
 */
package com.milelio.shanpao.ui.medal.model.response;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.medal.model.Medal;

import java.util.List;

public class UserLevelThreeMedalListReponse {

    @SerializedName(value = "third_user_id")
    public long thirdUserId;

    @SerializedName("page_index")
    public int page;

    @SerializedName("page_size")
    public int perPage;

    @SerializedName(value = "best_medal")
    public Medal bestMedal;

    @SerializedName(value = "medal_list")
    public List<Medal> medalList;
}
