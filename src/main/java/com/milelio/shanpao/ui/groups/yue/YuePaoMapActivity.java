/*
 * Map screen for choosing a meeting place. It takes the current address as JSON in the address
 * extra: if the address lacks coordinates it locates the device, otherwise it centers the map
 * there. Whenever the camera stops, the map center is converted and reverse-geocoded through
 * MapLocate.address, which updates mAddress and the label. A place picked on the search screen is
 * applied directly, and isJumpAddress skips the reverse lookup it would trigger. Confirming
 * returns mAddress as JSON under address with RESULT_OK.
 */
package com.milelio.shanpao.ui.groups.yue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.group.create.GroupChooseAddressActivity;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.MapTools;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean;

/**
 * 约跑
 */
public class YuePaoMapActivity extends CommonActivity implements View.OnClickListener {
    public static final String EXTRA_TITLE = "title";
    private ImageView iv_position;
    private TextView tv_address;
    private AMap mAmap;
    private MapView mMapView;
    private CommonTitle mCommonTitle;

    private ShanpaoAddress mAddress;

    /**
     * Stored before super.onCreate, so it is set by the time initView hands it to
     * MapView.onCreate.
     */
    private Bundle savedInstanceState;

    @Override
    protected Object getContentView() {
        return R.layout.yuepao_map;
    }

    @Override
    protected void receiveIntentArgs() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("address")) {
                mAddress = GsonUtils.toObject(getIntent().getExtras().getString("address"), ShanpaoAddress.class);
            }
        }
        // Falls back to an empty address, so later code can read mAddress without null checks.
        if (mAddress == null) {
            mAddress = new ShanpaoAddress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mCommonTitle = (CommonTitle) findViewById(R.id.profile);
        mMapView = (MapView) findViewById(R.id.map);
        // MapView needs its lifecycle forwarded; onDestroy is forwarded as well.
        mMapView.onCreate(savedInstanceState);
        mAmap = mMapView.getMap();
        mAmap.setOnCameraChangeListener(cameraChangeListener);
        iv_position = (ImageView) findViewById(R.id.iv_position);
        tv_address = (TextView) findViewById(R.id.tv_address);

        findViewById(R.id.left_txt).setOnClickListener(this);
        findViewById(R.id.right_txt).setOnClickListener(this);
        iv_position.setOnClickListener(this);
        findViewById(R.id.iv_center).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_search).setOnClickListener(this);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            mCommonTitle.setCenterText(title);
        }
    }

    @Override
    protected void initData() {
        int lat = (int) mAddress.getLat();
        int lon = (int) mAddress.getLon();
        // Unlike YuePaoActivity, either coordinate truncating to 0 triggers a fresh fix. For
        // example, lat 39.9 with lon 0.4 gives lon 0, so the device is located.
        if ((lat == 0 || lon == 0)) {
            showProgressDialog(context, true);
            MapLocate.locate(mCallback);
        } else {
            showLocate(mAddress.getLat(), mAddress.getLon());
            tv_address.setText(mAddress.getAddress());
        }
    }

    private void showLocate(double mLat, double mLon) {
        // MapTools.toPoint converts the stored coordinates for display. Zoom 17 frames the street
        // level.
        mAmap.animateCamera(CameraUpdateFactory.newLatLngZoom(MapTools.toPoint(mLat, mLon), 17));
    }

    public MapLocate.Callback mCallback = new MapLocate.Callback() {

        @Override
        public void gps(double lat, double lon) {
            closeProgressDialog();
            // Moving the camera here later fires onCameraChangeFinish, which requests the address
            // for the new center.
            showLocate(lat, lon);
        }

        @Override
        public void error(String info, ShanpaoAddress oldAddress) {
            closeProgressDialog();
            ToastUtils.showShortToast(context, info);
        }

        @Override
        public void address(ShanpaoAddress address) {
            closeProgressDialog();
            // Replaces mAddress whole with the geocoded result, which confirm then returns.
            mAddress = address;
            tv_address.setText(mAddress.getAddress());
        }
    };

    /**
     * Set when a searched place is applied. The next camera-finish then skips reverse geocoding so
     * the search title is kept, and resets the flag.
     */
    private boolean isJumpAddress = false;
    private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            if (!isJumpAddress) {
                // Converts the center back with MapTools.toGPS. If it equals the stored
                // coordinates, the lookup is skipped so an unchanged position is not geocoded
                // again.
                LatLng latLng = MapTools.toGPS(cameraPosition.target.latitude, cameraPosition.target.longitude);
                if (FloatUtils.isEquals(latLng.latitude, mAddress.getLat())
                        && FloatUtils.isEquals(latLng.longitude, mAddress.getLon())) {
                    return;
                }
                MapLocate.address(mCallback, latLng.latitude, latLng.longitude);
            } else {
                isJumpAddress = false;
            }
        }

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_txt:
                finish();
                break;
            case R.id.right_txt:
                // Confirm returns whatever mAddress holds now, even if no lookup has finished.
                Intent intent = new Intent();
                intent.putExtra("address", GsonUtils.toString(mAddress));
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_position: {
                // Recenters on the device. The progress dialog closes in whichever mCallback
                // method answers.
                showProgressDialog(context, true);
                MapLocate.locate(mCallback);
            }
            break;
            case R.id.tv_search: {
                // Opens the search screen seeded with the current address; its reply comes back
                // under request code 100.
                Intent intent2 = new Intent(context, GroupChooseAddressActivity.class);
                intent2.putExtra("address", GsonUtils.toString(mAddress));
                startActivityForResult(intent2, 100);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            // The search result uses the key position, not address. Its lat and lon are strings,
            // and parseDouble throws if they are not numeric.
            if (data != null && data.hasExtra("position")) {
                isJumpAddress = true;
                DynamicPoiBean position = GsonUtils.toObject(data.getStringExtra("position"), DynamicPoiBean.class);
                // Updates mAddress in place and then moves the camera. The isJumpAddress flag set
                // above keeps that move from overwriting the title.
                mAddress.setLat(Double.parseDouble(position.getLat()));
                mAddress.setLon(Double.parseDouble(position.getLon()));
                mAddress.setAddress(position.getTitle());

                tv_address.setText(mAddress.getAddress());
                showLocate(mAddress.getLat(), mAddress.getLon());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so no callback touches the map after MapView.onDestroy.
        MapLocate.removeCallBack(mCallback);
        mMapView.onDestroy();
        super.onDestroy();
    }

}
