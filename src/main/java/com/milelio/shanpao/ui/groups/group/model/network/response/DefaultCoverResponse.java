/*
 * Gson target for the default cover choices: avatar_list becomes mCoverList, and each entry pairs
 * an avatar id with its image URL.
 */
package com.milelio.shanpao.ui.groups.group.model.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DefaultCoverResponse {

    @SerializedName("avatar_list")
    public List<DefaultCoverBean> mCoverList;

    public class DefaultCoverBean {

        @SerializedName("avatar_id")
        public long mAvatarId;

        @SerializedName("avatar_src")
        public String mAvatarUrl;
    }
}
