/*
 * Wraps an AMap MapView inside a LinearLayout: the constructors inflate a layout that holds the
 * map view, getMap lazily builds one ShanpaoMap around its map, and the lifecycle methods forward
 * to the map view so the host can drive it from its own matching callbacks.
 */
package com.milelio.libs.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.amap.api.maps.MapView;
import com.milelio.libs.R;

/**
 * 封装地图
 */
public class ShanpaoMapView extends LinearLayout {

    MapView mMapView;
    ShanpaoMap mMap;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ShanpaoMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ShanpaoMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShanpaoMapView(Context context) {
        this(context,null);
    }

    /**
     * Inflating with this as root adds the layout's views as children; the view found by id is
     * cast to MapView, so a view of another type there throws ClassCastException.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.oof_map_layout, this);
        mMapView = (MapView) findViewById(R.id.shanpao_mapview);

    }

    /**
     * Created on the first call and cached, so every later call returns the same wrapper.
     */
    public ShanpaoMap getMap() {
        if (mMap == null) {
            mMap = new ShanpaoMap(mMapView.getMap());
        }
        return mMap;
    }

    public final void onCreate(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
    }

    public final void onResume() {
        mMapView.onResume();
    }

    public final void onPause() {
        mMapView.onPause();
    }

    public final void onDestroy() {
        mMapView.onDestroy();
    }

    public final void onLowMemory() {
        mMapView.onLowMemory();
    }

    public final void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Applied to the inner map view only; this layout's own layer type is left unchanged.
     */
    @Override
    public void setLayerType(int layerType, Paint paint) {
        mMapView.setLayerType(layerType, paint);
    }

    @Override
    public void setVisibility(int visibility) {
        // Set on both the map view and this layout so the two stay in step.
        mMapView.setVisibility(visibility);
        super.setVisibility(visibility);
    }
}
