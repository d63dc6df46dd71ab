/*
 * Maps a partner-store response: a list of partners, each with an icon URL and a list of stores
 * that are given only by latitude and longitude.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 合作门店response
 */
public class PartnerStoreResponse {

    @SerializedName("partner_list")
    public List<Partner> parnterList;

    public class Partner {
        @SerializedName("store_list")
        public List<PartnerStore> storeList;

        @SerializedName("icon")
        public String storeIconUrl;
    }

    public class PartnerStore {
        @SerializedName("lat")
        public double latitude;

        @SerializedName("lon")
        public double longitude;
    }


}
