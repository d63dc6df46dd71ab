/*
 * Resolves the device's current city and province codes, either from a cached CityCodeBean record
 * or by a fresh lookup. getLocation answers from the cache under the key "CityCodeBean" when a
 * record exists. Otherwise getCityDate chains three asynchronous steps: a MapLocate fix, a
 * one-result POI search near that fix, and a QueryCallback answer. A successful lookup is then
 * written back by cacheData under the same key. The static query and location fields are shared by
 * every call and replaced by each successful search, and results reach callers only through the
 * callback.
 */
package com.milelio.shanpao.ui.person.help;

import android.content.Context;

import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.library.base.util.GsonUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.MapTools;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.ui.person.bean.CityCodeBean;

/**
 * 通过调用高德地图接口获取城市编码
 * 两步：
 * 第一步查看缓存中是否存在数据，存在，则返回缓存数据。
 * 第二部，不存在，进行请求，获取数据
 */
public class GetCityorProvinceCode {
    public static PoiSearch.Query query;
    public static CityCodeBean location;

    /**
     * 方法一
     */
    public static void getLocation(Context context, QueryCallback listen) {
        // The key here must match the apidata value written in cacheData, or a stored result would
        // never be found.
        Cache cache = CacheDBHelper.getDB("CityCodeBean");
        if (cache != null) {
            // This local shadows the static location field, so a cache hit leaves the static field
            // untouched.
            CityCodeBean location = GsonUtils.toObject(cache.getResult(), CityCodeBean.class);
            listen.success(location);
        } else {
            getCityDate(context, listen);
        }
    }

    /**
     * 方法二
     */
    public static void getCityDate(Context context, QueryCallback listen) {
        MapLocate.locate(new MapLocate.Callback() {
            @Override
            public void gps(double lat, double lon) {

            }

            @Override
            public void error(String info, ShanpaoAddress oldAddress) {
                // Locate errors are forwarded as they are; the gps callback is ignored, so only
                // the address callback continues the lookup.
                listen.failed(info);
            }

            @Override
            public void address(ShanpaoAddress address) {
                // 查询条件
                query = new PoiSearch.Query("", context.getString(R.string.locat_content), address.getCityCode());
                // Only the first result is read below, so the request asks for page 0 with a
                // single item.
                query.setPageSize(1);
                query.setPageNum(0);
                // 搜索对象
                PoiSearch poiSearch = new PoiSearch(context, query);
                LatLng cc = MapTools.toPoint(address.getLat(), address.getLon());
                // The search is centred on the located point after MapTools.toPoint converts it,
                // with a radius of 10000 around it.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(cc.latitude, cc.longitude), 10000));
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int count) {
                        if (count == 1000 && !poiResult.getPois().isEmpty()) {// 1000 表示搜索成功
                            location = new CityCodeBean();

                            // Takes the first POI and breaks. With no POIs, failed is reported
                            // and nothing is cached.
                            for (PoiItem item : poiResult.getPois()) {
                                location.title = item.getTitle();
                                location.desc = item.getSnippet();

                                LatLonPoint llp = item.getLatLonPoint();
                                // Stored coordinates are what MapTools.toGPS returns for the POI
                                // point, not the raw search coordinates.
                                LatLng latLng = MapTools.toGPS(llp.getLatitude(), llp.getLongitude());
                                location.lat = String.valueOf(latLng.latitude);
                                // The city and province codes come from Item_Address, looked up by
                                // the POI's city name, not from the POI itself.
                                Item_Address adress = new Item_Address(context, null);
                                adress.setCity(item.getCityName());
                                location.lon = String.valueOf(latLng.longitude);
                                location.city_code = adress.getCityCode();
                                location.city_name = item.getCityName();
                                location.province_code = adress.getProvinceCode();
                                location.province_name = item.getProvinceName();
                                break;
                            }

                            // The caller is notified first, and the bean is serialised and stored
                            // only afterwards.
                            listen.success(location);
                            String result = GsonUtils.toString(location);
                            cacheData(result);
                        } else {
                            listen.failed("定位失败");
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem item, int i) {
                    }

                });
                poiSearch.searchPOIAsyn();
            }
        });
    }

    public static void cacheData(String responseString) {
        Cache cache = new Cache();
        // Each cached record carries update_time 3600000L and apidata "CityCodeBean", the same key
        // getLocation reads back.
        cache.setUpdate_time(3600000L);
        cache.setApidata("CityCodeBean");
        cache.setResult(responseString);
        CacheDBHelper.insertDB(cache);
    }

    /**
     * failed receives either the MapLocate error text or "定位失败" when the POI search returns no
     * usable result.
     */
    public interface QueryCallback {
        void success(CityCodeBean location);

        void failed(String errMessage);
    }
}
