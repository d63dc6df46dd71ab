/*
 * Lets the user pick a place by panning an AMap view under a fixed center marker, then returns the
 * chosen coordinates and address to the caller. The start values come from the launching Intent.
 * Each finished camera move stores the converted center and starts an address lookup, whose
 * callback updates the label. Leaving by the title button or the back key returns lat, lon and
 * address with result code 100. The MapView is kept in step with the activity lifecycle.
 */
package com.milelio.shanpao.ui.groups.yue;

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
    private double mLat, mLon;
    private String mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shanpaogroup_selectmap);
        // Extras are read without a null check, so the activity expects to be started with them.
        // Missing keys leave the fields at 0 and null.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("lat"))
            mLat = bundle.getDouble("lat");
        if (bundle.containsKey("lon"))
            mLon = bundle.getDouble("lon");
        if (bundle.containsKey("address"))
            mAddress = bundle.getString("address");
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);//此方法必须重写
        mAmap = mMapView.getMap();

        // A latitude or longitude of exactly 0 counts as no start point, so the map keeps its
        // default camera.
        if (mLat != 0 && mLon != 0) {
            // The camera listener is attached only after the zoom-15 animation ends or is
            // cancelled. That way the animated move's own finish does not start a lookup that
            // would replace the passed-in address.
            mAmap.animateCamera(CameraUpdateFactory.newLatLngZoom(MapTools.toPoint(mLat, mLon), 15), new AMap.CancelableCallback() {

                @Override
                public void onFinish() {
                    mAmap.setOnCameraChangeListener(Item_SelectMapPointActivity.this);
                }

                @Override
                public void onCancel() {
                    mAmap.setOnCameraChangeListener(Item_SelectMapPointActivity.this);
                }
            });
        } else
            mAmap.setOnCameraChangeListener(this);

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

    /**
     * 重写返回
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the current selection through back(), and super.onKeyDown still runs
        // afterwards.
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
        // The caller must read the same lat, lon and address keys. They hold the last camera
        // finish, or the passed-in values if the map never moved.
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
        mMapView.onPause();//此方法必须重写
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);//此方法必须重写
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();//此方法必须重写
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The camera target passes through MapTools.toGPS before it is stored, so mLat, mLon and
        // the lookup all use the converted values.
        LatLng latLng = MapTools.toGPS(cameraPosition.target.latitude, cameraPosition.target.longitude);
        mLat = latLng.latitude;
        mLon = latLng.longitude;
        MapLocate.address(getApplicationContext(), callBack, latLng.latitude, latLng.longitude);
    }

    private MapLocate.CallBack callBack = new MapLocate.CallBack() {
        @Override
        public void gps(double lat, double lon) {

        }

        @Override
        public void address(ShanpaoAddress shanpaoAddress) {
            // District and street are joined with no separator, and a null part becomes empty. If
            // the lookup reports an error instead, mAddress keeps its previous value.
            mAddress = (shanpaoAddress.getDistrict() == null ? "" : shanpaoAddress.getDistrict()) + (shanpaoAddress.getStreet() == null ? "" : shanpaoAddress.getStreet());
            tv_address.setText(mAddress);
        }

        @Override
        public void error(String info, ShanpaoAddress shanpaoAddress) {

        }
    };
}
