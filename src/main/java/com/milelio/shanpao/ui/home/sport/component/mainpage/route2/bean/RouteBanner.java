/*
 * Holds a route banner as parsed from JSON: a show flag, one image with its content link, and a
 * list of further banner items that carry the same image-and-link pair.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description 描述:路线通用banner
 */
public class RouteBanner implements SPSerializable {


    @SerializedName("is_show")
    public int isShow;
    @SerializedName("img_url")
    public String imgUrl;
    @SerializedName("content_url")
    public String contentUrl;

    @SerializedName("banner_list")
    public List<BannerItem> bannerItems;

    public static class BannerItem {

        @SerializedName("img_url")
        public String imgUrl;
        @SerializedName("content_url")
        public String contentUrl;


    }

}
