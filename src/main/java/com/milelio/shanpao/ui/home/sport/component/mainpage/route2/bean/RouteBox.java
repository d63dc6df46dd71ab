/*
 * Describes treasure boxes placed along a route, as parsed from JSON. At the top it holds a show
 * flag, activity and route ids and a precision string. It then holds a list of prize packs, and
 * each pack holds its own list of box positions.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description 描述:路线裹裹赏
 */
public class RouteBox implements SPSerializable{

    @SerializedName("is_show")
    public int isShow;

    /*
    路线活动ID
     */
    @SerializedName("actId")
    public long actId;

    /*
    路线寻宝id
     */
    @SerializedName("routeId")
    public int routeId;

    /*
    精确百分比
     */
    @SerializedName("precise")
    public String precise;


    @SerializedName("boxInfo")
    public List<BoxInfo> boxInfo;

    public class BoxInfo implements SPSerializable{

        /*
        奖品图标
         */
        @SerializedName("packPic")
        public String packPic;

        @SerializedName("packNum")
        public int packNum;

        @SerializedName("packId")
        public int packId;

        @SerializedName("boxAddress")
        public List<BoxAddress> boxAddress;


        /**
         * Positions are read from the keys lng and lat, unlike the lon key used by other beans in
         * this package, so the JSON for boxes must use lng.
         */
        public class BoxAddress implements SPSerializable {

            @SerializedName("config_name")
            public String configName;

            /*
              经纬度
             */
            @SerializedName("lng")
            public double lng;

            @SerializedName("lat")
            public double lat;

            /*
              宝箱id
             */
            @SerializedName("id")
            public int id;
        }
    }

}
