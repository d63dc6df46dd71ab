/*
 * Reply holding a list of per-type package counts, each entry filled from upper-case JSON keys.
 */
package com.milelio.shanpao.ui.wallet.welfare.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetWelfareAccountInfoResponse implements SPSerializable {
    @SerializedName("list")
    public List<WelfareAccountInfo> welfareAccountInfoList;

    public static class WelfareAccountInfo implements SPSerializable {
        /**
         * Gson matches these upper-case keys exactly, so a reply that uses lower-case bag_count or
         * bag_type leaves both fields at 0.
         */
        @SerializedName("BAG_COUNT")
        public long bag_count;
        @SerializedName("BAG_TYPE")
        public long bag_type;

    }
}
