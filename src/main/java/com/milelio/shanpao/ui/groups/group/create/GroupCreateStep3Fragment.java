/*
 * Runs the third step of group creation. It picks the group's province and city and a place used
 * as its address, then writes them into the GroupCreateRequest. When opened with an
 * "isFromSetting" argument, it starts from the passed location. Otherwise it locates the device,
 * runs a one-result POI search around it and presets the city picker. The user can change the
 * place through an address chooser screen (request code 3) or through the city wheel. Both
 * doComfirm versions refuse to continue until a location and both picker codes exist, then copy
 * the values through setRequest.
 */
package com.milelio.shanpao.ui.groups.group.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.MapTools;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.Item_Address_Create;
import com.milelio.shanpao.constant.GoTo;

public class GroupCreateStep3Fragment extends BaseFragment implements android.view.View.OnClickListener, PoiSearch.OnPoiSearchListener {
    private TextView tv_city;
    private TextView chosen_city;
    private LinearLayout ll_location;
    private GroupPoiBean location;
    private PoiSearch.Query query;
    private boolean isFromSetting = false;
    private Item_Address_Create item_address;

    /**
     * Reads arguments only when the bundle has "isFromSetting". The "location" string is parsed as
     * JSON into a GroupPoiBean, so location stays null without such arguments.
     */
    protected void receiveIntentArgs() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("isFromSetting")) {
            isFromSetting = bundle.getBoolean("isFromSetting", false);
            location = GsonUtils.toObject(bundle.getString("location"), GroupPoiBean.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.shanpaogroup_creategroupstep3, null);
        // Arguments are read before initData, which branches on isFromSetting and location.
        receiveIntentArgs();
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    protected void initView() {
        tv_city = (TextView) layout_view.findViewById(R.id.tv_city);
        ll_location = (LinearLayout) layout_view.findViewById(R.id.ll_location);
        chosen_city = (TextView) layout_view.findViewById(R.id.chosen_city);
    }

    @Override
    protected void initData() {
        ll_location.requestFocus();
        // The picker callback rewrites chosen_city whenever the user confirms a province and city.
        item_address = new Item_Address_Create(context, new Item_Address_Create.CallBack() {

            @Override
            public void sure() {
                chosen_city.setText(SportUtils.toString(item_address.getProvince(), item_address.getCity(), "  "));
            }

        });
        // From settings, the saved codes preset the picker and the saved title is shown, and no
        // device location is requested. Otherwise locating starts and the answer arrives in
        // mCallback.
        if (isFromSetting) {
            if (location != null) {
                item_address.setCity(location.getProvince_code(), location.getCity_code());
                chosen_city.setText(SportUtils.toString(item_address.getProvince(), item_address.getCity(), "  "));
                setLocation();
            }
        } else {
            MapLocate.locate(mCallback);
        }
    }

    /**
     * Listener for MapLocate. It is registered in initData and removed in onDestroy, so later
     * answers do not reach a destroyed fragment.
     */
    private MapLocate.Callback mCallback = new MapLocate.Callback() {

        @Override
        public void gps(double lat, double lon) {
        }

        @Override
        public void error(String error, ShanpaoAddress old_address) {
            setLocation();
            // The picker text is replaced by the failure message only if it still equals that
            // fixed string, so a city already shown is kept.
            if ("正在获取  ".equals(chosen_city.getText())) {
                chosen_city.setText(R.string.group_create_achieve_failed);
            }
        }

        @Override
        public void address(ShanpaoAddress address) {
            // Searches within the located city code, restricted to the listed categories, for one
            // result on the first page. The answer arrives in onPoiSearched.
            query = new PoiSearch.Query("", "地名地址信息|公共设施|生活服务|餐饮服务|商务住宅", address.getCityCode());
            query.setPageSize(1);
            query.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(context, query);
            LatLng ll = MapTools.toPoint(address.getLat(), address.getLon());
            // The bound is a 10000 m radius around the located point, after conversion by
            // MapTools.toPoint.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(ll.latitude, ll.longitude), 10000));
            poiSearch.setOnPoiSearchListener(GroupCreateStep3Fragment.this);
            poiSearch.searchPOIAsyn();

            // The city picker follows the located city only when isFresh() returns true; otherwise
            // its current choice is kept.
            if (item_address.isFresh()) {
                item_address.setCity(address.getCity());
                chosen_city.setText(item_address.getProvince() + item_address.getCity() + "  ");
            }
        }
    };

    @Override
    protected void bindListener() {
        ll_location.setOnClickListener(this);
        chosen_city.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_location:
                // Passes the current location to the chooser. Request code 3 matches the case
                // handled in onActivityResult.
                GoTo.toGroupChooseAddressActivity(this, location, 3);
                break;
            case R.id.chosen_city:
                item_address.show();
                break;
            default:
                break;
        }
    }

    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                // A missing or empty "position" extra keeps the previous location, but the label
                // is refreshed either way.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("position"))) {
                    location = GsonUtils.toObject(data.getStringExtra("position"), GroupPoiBean.class);
                }
                setLocation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        MapLocate.removeCallBack(mCallback);
        super.onDestroy();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000: search succeeded
        if (rCode == 1000 && result != null && result.getPois() != null && !result.getPois().isEmpty()) {
            // On code 1000 with at least one result, location is replaced. Otherwise the previous
            // location is kept.
            location = new GroupPoiBean();
            // Only the first POI is read, because of the break. Its lat and lon are converted with
            // MapTools.toGPS and stored as strings, which setRequest parses back.
            for (PoiItem item : result.getPois()) {
                location.setTitle(item.getTitle());
                location.setDesc(item.getSnippet());
                LatLonPoint lp = item.getLatLonPoint();
                LatLng lg = MapTools.toGPS(lp.getLatitude(), lp.getLongitude());
                location.setLat(String.valueOf(lg.latitude));
                location.setLon(String.valueOf(lg.longitude));
                location.setCity_code(item.getCityCode());
                location.setProvince_code(item.getProvinceCode());
                break;
            }
        }
        setLocation();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    /**
     * Shows the place title, or a failure message while no location exists.
     */
    private void setLocation() {
        if (location != null) {
            tv_city.setText(SportUtils.toString(location.getTitle(), "  "));
        } else {
            tv_city.setText(R.string.group_create_achieve_failed);
        }
    }

    /**
     * Callback form for the step flow. The boolean overload below runs the same check and returns
     * the result instead of calling back.
     */
    public void doComfirm(GroupCreateRequest request,GroupCreateFragmentManager.NextStepComfirmCallBack callBack) {
        // The codes come from the city picker, not from location; location supplies only the
        // coordinates and title.
        if (location == null || item_address.getCityCode() == null || item_address.getProvinceCode() == null) {
            ToastUtils.showShortToast(context, R.string.group_create_location_not_set);
            callBack.failure();
            return;
        }
        setRequest(request);
        callBack.success();
    }

    public boolean doComfirm(GroupCreateRequest request) {
        if (location == null || item_address.getCityCode() == null || item_address.getProvinceCode() == null) {
            ToastUtils.showShortToast(context, R.string.group_create_location_not_set);
            return false;
        }
        setRequest(request);
        return true;
    }
    
    /**
     * lat and lon are parsed from the strings held in location, so they must be numeric text, as
     * onPoiSearched writes them.
     */
    private void setRequest(GroupCreateRequest request){
        request.setCity_code(item_address.getCityCode());
        request.setProvince_code(item_address.getProvinceCode());
        request.setLon(Double.parseDouble(location.getLon()));
        request.setLat(Double.parseDouble(location.getLat()));
        request.setAddressInfo(location.getTitle());
    }
}
