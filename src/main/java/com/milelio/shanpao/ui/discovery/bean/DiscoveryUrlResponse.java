/*
 * Holds the discovery response that Gson fills from the "count" and "list" keys, where each
 * UrlInfo pairs a display name with its URL.
 */
package com.milelio.shanpao.ui.discovery.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoveryUrlResponse implements SPSerializable {

    @SerializedName("count")
    public int count;

    @SerializedName("list")
    public List<UrlInfo> list;



    public static class UrlInfo {
        public UrlInfo(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String url;
        public String name;

    }

}
