/*
 * Reply to an open request, giving the lottery outcome, a voucher code, share text and image, a
 * reward image and the consumed package details. Gson fills each field from the JSON key in its
 * annotation. ConsumeDetail describes one consumed entry, with its id, expiry, name and count.
 */
package com.milelio.shanpao.ui.wallet.welfare.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenRedPackagesOrTreasureResponse implements SPSerializable {
    /**
     * Nested so that each item of consume_detail_list is parsed with its own id, expiry, name and
     * package count.
     */
    public static class ConsumeDetail implements SPSerializable {
        @SerializedName("id")
        public long id;
        @SerializedName("expire_time")
        public long expire_time;
        @SerializedName("detail_name")
        public String detail_name;
        @SerializedName("bag_count")
        public int bag_count;
    }

    @SerializedName("detail_id")
    public String detail_id;
    @SerializedName("consume_detail_list")
    public List<ConsumeDetail> consume_detail_list;

    /**
     * Read as an int straight from the reply; this class gives its values no meaning and leaves
     * that to callers.
     */
    @SerializedName("lottery_status")
    public int lottery_status;

    @SerializedName("voucher_code")
    public String voucher_code;

    @SerializedName("lottery_name")
    public String lottery_name;

    @SerializedName("share_title")
    public String share_title;

    @SerializedName("share_content")
    public String share_content;

    @SerializedName("share_picUrl")
    public String share_picUrl;

    @SerializedName("reward_img")
    public String reward_img;

    @SerializedName("type")
    public int type;


    /**
     * Prints only detail_id under a "reduce result:" header; a missing detail_id is appended as
     * the text "null" instead of throwing.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("reduce result:");
        result.append("\ndetail_id:");
        result.append(detail_id);
        return result.toString();
    }
}
