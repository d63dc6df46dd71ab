/*
 * Lets the user pick a location for a post from a paged list of nearby or keyword-matched AMap
 * POIs and returns the choice as JSON. A pull-to-refresh runs initLocate, which locates the device
 * once and then calls postSearch. onPoiSearched converts each page into a
 * DynamicChooseAddressResponse and hands it to XListViewUtils, which calls onConvertData to build
 * the rows. The first page always starts with the default items from addDefaultItem: "not show
 * position", the located city, and the earlier choice. The keyword, the located address and the
 * current page are shared between these steps.
 */
package com.milelio.shanpao.ui.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.library.base.util.GsonUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.MapTools;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.Item_Search;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.activity.SkinCommonActivity;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean;
import com.milelio.shanpao.ui.dynamic.request.DynamicChooseAddressResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态选择地址 Activity
 */
public class DynamicChooseAddressActivity extends SkinCommonActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * POI categories joined with "|", used as the type filter when searching nearby places without
     * a keyword.
     */
    public static final String POI_SEARCH_RANGE = "地名地址信息|公共设施|生活服务|餐饮服务|商务住宅";

    /**
     * Title of the "do not show position" sentinel row. It is matched by title both when reading
     * the incoming choice and when building the default rows.
     */
    public static final String NOT_SHOW_POSITION = SportUtils.toString(R.string.not_show_position);

    protected DynamicChooseAddressAdapter adapter;

    protected XListView listview;

    /**
     * An empty keyword means a nearby search around the located address; a non-empty one means a
     * keyword search.
     */
    private String key_word = "";

    private Item_Search item_search;

    protected XListViewUtils utils;

    private ShanpaoAddress mAddress;

    /**
     * The previously chosen place passed in by the caller. It is null when there is none or when
     * the "not show" row was chosen.
     */
    private DynamicPoiBean mPosition;

    private NetworkAnomalyLayout nal_dynamic_adress;

    @Override
    protected void receiveIntentArgs() {

        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("position")) {
            mPosition = GsonUtils.toObject(bundle.getString("position"), DynamicPoiBean.class);
            // A previous "not show" choice counts as no choice, so it is not shown as an extra
            // selected row.
            if (NOT_SHOW_POSITION.equals(mPosition.getTitle())) {
                mPosition = null;
            }
        }
    }

    @Override
    protected Object getContentView() {
        return R.layout.dynamic_address;
    }

    @Override
    protected void initView() {
        listview = (XListView) findViewById(R.id.xlist);
        utils = new XListViewUtils();
        adapter = new DynamicChooseAddressAdapter();
        adapter.init(context);

        // Fills the default rows at once so they are visible before any location or search result
        // arrives.
        addDefaultItem(adapter.getItems());

        utils.initList(listview, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int currentPage) {
                // 定位
                initLocate();
            }

            @Override
            public void onLoadMore(int currentPage) {
                // 获取更多
                DynamicChooseAddressActivity.this.currentPage = currentPage;
                // Moves to the page the list asks for; onPoiSearched accepts the result only while
                // that page is below the result's page count.
                postSearch();
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns the tapped row, including default rows, as JSON under "position" and
                // closes the screen.
                adapter.onItemClick(parent, view, position, id);
                Intent intent = new Intent();
                intent.putExtra("position", GsonUtils.toString(adapter.getItem(position)));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onRefreshNoData() {
                // With no results, only the default rows are shown.
                List<DynamicPoiBean> pois = new ArrayList<DynamicPoiBean>();
                addDefaultItem(pois);

                adapter.addAll(pois);
                adapter.notifyDataSetChanged();
            }

            @Override
            public List<?> onConvertData(Object response) {
                DynamicChooseAddressResponse res = (DynamicChooseAddressResponse) response;
                List<DynamicPoiBean> pois = new ArrayList<DynamicPoiBean>();

                // Default rows go only at the top of the first page, so they are not repeated on
                // later pages.
                if (currentPage == 0) {
                    addDefaultItem(pois);
                }
                // 剔除与已选地点同名的结果
                if(mPosition != null && res.getList() != null) {
                    // The loop runs backwards so removing an element does not shift the indexes
                    // still to be checked.
                    for(int i = res.getList().size()-1; i >= 0; i --) {
                        DynamicPoiBean poiBean = res.getList().get(i);
                        // Results titled like the earlier choice are dropped because
                        // addDefaultItem already lists that choice.
                        if(poiBean.getTitle().equals(mPosition.getTitle())) {
                            res.getList().remove(i);
                        }
                    }
                }

                pois.addAll(res.getList());
                return pois;
            }
        });

        item_search = new Item_Search(this, new Item_Search.CallBack() {

            @Override
            public void onclean() {
                // Clearing and searching both re-read the box and refresh from page 0, so an empty
                // box goes back to the nearby search.
                key_word = item_search.getText();
                utils.doRefresh();
            }

            @Override
            public void onSearch() {
                key_word = item_search.getText();
                utils.doRefresh();
            }
        });

        nal_dynamic_adress = (NetworkAnomalyLayout)findViewById(R.id.nal_dynamic_adress);
        nal_dynamic_adress.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                utils.doRefresh();
            }
        });
    }

    @Override
    protected void initData() {
        // 初始化数据 已经利用XList回调处理
    }




    /**
     * Runs on refresh: it resets to the first page and locates the device only when needed.
     */
    private void initLocate() {
        currentPage = 0;
        // 判断是否已经定位过了
        if (mAddress != null || !TextUtils.isEmpty(key_word)) {
            // An address from an earlier locate is reused, and a keyword search runs even without
            // one.
            postSearch();
            return;
        }

        // 获取定位信息
        MapLocate.locate(mCallback);
    }

    /**
     * Only address starts a search; gps just stops the loading indicator and leaves the search to
     * the address callback.
     */
    private MapLocate.Callback mCallback = new MapLocate.Callback() {
        @Override
        public void gps(double lat, double lon) {
            utils.stopXlist();
        }

        @Override
        public void error(String desc, ShanpaoAddress newAddress) {
            utils.stopXlist();
            nal_dynamic_adress.showNetworkAnomaly(1, 2);
        }

        @Override
        public void address(ShanpaoAddress newAddress) {
            // The address is kept so later refreshes skip locating and the city row can be built.
            mAddress = newAddress;
            postSearch();
        }
    };

    /**
     * Zero-based POI page number. It is set to 0 by initLocate and to the list's page by
     * onLoadMore.
     */
    private int currentPage = 0;

    PoiSearch.Query query;

    /** 发起POI搜索 **/
    private void postSearch() {
        // Search radius around the located point. It stays 1000 for nearby searches and is set to
        // 0 for keyword searches, which skip the bound.
        int scope = 1000;

        // 检索关键字不为空
        if (!TextUtils.isEmpty(key_word)) {
            // 没有坐标也进行搜索
            scope = 0;
            // 指定了位置信息
            if (mAddress != null)
            query = new PoiSearch.Query(key_word, "", mAddress.getCityCode());
            else
            query = new PoiSearch.Query(key_word, "", "");

            // 没有定位信息
        } else {
            // A nearby search needs a location, so without one the list stops loading and nothing
            // is requested.
            if (mAddress == null) {
                utils.stopXlist();
                return;
            }
            // 搜索常用地点
            query = new PoiSearch.Query("", POI_SEARCH_RANGE, mAddress.getCityCode());
        }

        // The page size of 20 matches the per-page value reported in onPoiSearched.
        query.setPageSize(20);
        query.setPageNum(currentPage);

        PoiSearch ps = new PoiSearch(DynamicChooseAddressActivity.this, query);
        // A non-zero scope happens only in the nearby branch, which has already checked that
        // mAddress is not null.
        if (scope != 0) {
            LatLng point = MapTools.toPoint(mAddress.getLat(), mAddress.getLon());
            ps.setBound(new PoiSearch.SearchBound(new LatLonPoint(point.latitude, point.longitude),
                    scope));
        }
        ps.setOnPoiSearchListener(DynamicChooseAddressActivity.this);

        // 异步POI查询
        ps.searchPOIAsyn();
    }

    // POI 查询回调
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 查询成功
        if (rCode == 1000 && currentPage < result.getPageCount()
                ) {

            // Reached only when rCode is 1000 and the page asked for is below the page count;
            // otherwise the list just stops loading.
            DynamicChooseAddressResponse response = new DynamicChooseAddressResponse();

            response.setCount(result.getPageCount());
            response.setPage(currentPage);
            response.setPerpage(20);

            List<DynamicPoiBean> list = new ArrayList<DynamicPoiBean>();

            for (PoiItem poi : result.getPois()) {
                DynamicPoiBean bean = new DynamicPoiBean();
                bean.setTitle(poi.getTitle());
                bean.setDesc(poi.getSnippet());

                LatLonPoint lp = poi.getLatLonPoint();
                // POI coordinates are converted with MapTools.toGPS before being stored as strings
                // on the row.
                LatLng lg = MapTools.toGPS(lp.getLatitude(), lp.getLongitude());

                bean.setLat(String.valueOf(lg.latitude));
                bean.setLon(String.valueOf(lg.longitude));

                if (adapter.getCount() < 200) {
                    for (DynamicPoiBean tt : adapter.getItems()) {
                        if (tt.getLat() == bean.getLat() && tt.getLon() == bean.getLon()) {
                            break;
                        }
                    }
                }
                list.add(bean);
            }
            response.setList(list);
            utils.stopXlist();
            // The response type matches the cast in onConvertData, where rows are filtered and
            // default items are added.
            utils.setData(response);

            // 查询失败
        } else {
            utils.stopXlist();
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {
    }

    /**
     * Builds the default rows and sets which one the adapter marks as selected. With a located
     * city and an earlier choice of another place, the rows are [not show, city, choice] and
     * selected is 2. If the choice equals the city title, the rows are [not show, city] and
     * selected is 1. Without a location, a choice gives [not show, choice] with selected 1. With
     * neither, only "not show" is added and selected is 0.
     */
    private void addDefaultItem(List<DynamicPoiBean> pois) {
        adapter.selected = 0;

        // 不显示位置
        DynamicPoiBean bean_null = new DynamicPoiBean();
        bean_null.setLat("");
        bean_null.setLon("");
        bean_null.setTitle(NOT_SHOW_POSITION);

        pois.add(bean_null);

        // 我的城市
        if (mAddress != null) {
            DynamicPoiBean bean_city = new DynamicPoiBean();
            bean_city.setLat("" + mAddress.getLat());
            bean_city.setLon("" + mAddress.getLon());
            // An empty city name falls back to the province.
            bean_city.setTitle(TextUtils.isEmpty(mAddress.getCity()) ? mAddress.getProvince() : mAddress.getCity());
            pois.add(bean_city);

            // 我的选择
            if (mPosition != null) {
                // 是否是默认城市
                if (mPosition.getTitle().equals(bean_city.getTitle())) {
                    adapter.selected = 1;
                } else {
                    adapter.selected = 2;
                    pois.add(mPosition);
                }
            }

        } else {
            // 定位失败 已添加的定位未找到所在城市 默认为自定义城市(已选中)
            if (mPosition != null) {
                adapter.selected = 1;
                pois.add(mPosition);
            }
        }
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(),
                SportUtils.toString(R.string.location));
    }

    @Override
    protected void onDestroy() {
        // The locate callback is removed so a late location result does not start a search on a
        // destroyed activity.
        MapLocate.removeCallBack(mCallback);
        super.onDestroy();
    }
}
