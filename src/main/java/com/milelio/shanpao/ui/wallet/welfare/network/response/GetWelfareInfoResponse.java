/*
 * Reply to the welfare-info query, holding package counts, expiry, text for the unpack and share
 * views, a receive URL and a config list. Gson fills each field from the JSON key in its
 * annotation; keys absent from the reply leave numbers at 0 and references null.
 */
package com.milelio.shanpao.ui.wallet.welfare.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetWelfareInfoResponse implements SPSerializable {
    @SerializedName("user_id")
    public long user_id;
    @SerializedName("bag_type")
    public long bag_type;
    @SerializedName("bag_count")
    public long bag_count;
    @SerializedName("expire_time")
    public long expire_time;
    @SerializedName("unpack_description")
    public String unpack_description;
    @SerializedName("transfer_account")
    public long transfer_account;
    @SerializedName("share_description")
    public String share_description;

    @SerializedName("diff_bag_count")
    public long diff_bag_count;

    @SerializedName("receive_url")
    public String receive_url;

    @SerializedName("config_list")
    public List<Config> config_list;

    public static class Config {
        /**
         * The key is spelled consumAccount and must match the server's spelling exactly for this
         * value to be filled.
         */
        @SerializedName("consumAccount")
        public long consumAccount;
    }

    /**
     * Joins only the five numeric fields, each on its own line, and skips the strings and
     * config_list; for example, user_id 7 and bag_count 3 produce lines "user_id:7" and
     * "bag_count:3" after the "welfareInfo " header.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("welfareInfo ");
        result.append("\nuser_id:");
        result.append(user_id);
        result.append("\nbag_type:");
        result.append(bag_type);
        result.append("\nbag_count:");
        result.append(bag_count);
        result.append("\nexpire_time:");
        result.append(expire_time);
        result.append("\ndiff_bag_count:");
        result.append(diff_bag_count);
        return result.toString();
    }
}
