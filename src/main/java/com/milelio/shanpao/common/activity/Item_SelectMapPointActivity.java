/*
 * Map screen for picking a location by panning the map under a fixed centre marker. It starts from
 * the lat, lon and address extras. When both coordinates are nonzero, the camera animates there at
 * zoom 15 and the camera listener is attached only after the animation ends or is cancelled. Each
 * settled camera move converts the centre with MapTools.toGPS, stores it and asks MapLocate for an
 * address. The callback writes that address to mAddress and the label. Leaving through the left
 * button or the back key returns all three values with result code 100.
 */
package com.milelio.shanpao.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.MapTools;
import com.milelio.shanpao.common.map.ShanpaoAddress;

public class Item_SelectMapPointActivity extends BaseActivity implements View.OnClickListener, AMap.OnCameraChangeListener {

    private TextView tv_address;

    private AMap mAmap;
    private MapView mMapView;
    private double mLat;
    private double mLon;
    private String mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shanpaogroup_selectmap);

        // Expects the launching Intent to carry extras; keys that are missing leave the defaults
        // 0.0 and null.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("lat")) {
            mLat = bundle.getDouble("lat");
        }
        if (bundle.containsKey("lon")) {
            mLon = bundle.getDouble("lon");
        }
        if (bundle.containsKey("address")) {
            mAddress = bundle.getString("address");
        }

        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        mAmap = mMapView.getMap();
        // A zero in either coordinate counts as no start point, so the listener is attached at
        // once and the first settled position fills in the values.
        if (mLat == 0.0 || mLon == 0.0) {
            mAmap.setOnCameraChangeListener(this);
        } else {
            mAmap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    MapTools.toPoint(mLat, mLon),
                    15),
                    new AMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            // Attaching only now keeps the start animation from triggering a
                            // lookup that would replace the passed-in point and address.
                            mAmap.setOnCameraChangeListener(Item_SelectMapPointActivity.this);
                        }

                        @Override
                        public void onCancel() {
                            mAmap.setOnCameraChangeListener(Item_SelectMapPointActivity.this);
                        }
                    });
        }
        // The centre marker marks the spot that onCameraChangeFinish reads.
        findViewById(R.id.iv_center).setVisibility(View.VISIBLE);
        initView();
    }

    @Override
    protected void initView() {
        findViewById(R.id.left_res).setOnClickListener(this);

        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setText(mAddress);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                back();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back() sets the result and finishes; super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        Intent intent = new Intent();
        intent.putExtra("lat", mLat);
        intent.putExtra("lon", mLon);
        intent.putExtra("address", mAddress);
        // The caller must check for 100, not RESULT_OK, to read lat, lon and address.
        setResult(100, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {

        // Stored coordinates are the toGPS form of the camera target, while the start point went
        // through toPoint; so the values returned are in the same form as those received.
        LatLng latLng = MapTools.toGPS(arg0.target.latitude, arg0.target.longitude);
        mLat = latLng.latitude;
        mLon = latLng.longitude;
        MapLocate.address(getApplicationContext(), callBack, latLng.latitude, latLng.longitude);
    }

    private MapLocate.CallBack callBack = new MapLocate.CallBack() {

        @Override
        public void gps(double lat, double lon) {

        }

        @Override
        public void address(ShanpaoAddress address) {
            // Missing parts become empty, so district null and street "X" gives "X"; a lookup
            // error leaves mAddress and the label unchanged.
            mAddress = (address.getDistrict() == null ? "" : address.getDistrict()) + (address.getStreet() == null ? "" : address.getStreet());
            tv_address.setText(mAddress);
        }

        @Override
        public void error(String info, ShanpaoAddress oldAddress) {

        }
    };
}
