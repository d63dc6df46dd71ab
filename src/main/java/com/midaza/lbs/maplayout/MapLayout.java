/*
 * Android FrameLayout that hosts a pluggable map backend. A static MapImplementCreator, set
 * through init, builds a MapImplement for each new layout, and the backend's view is added to fill
 * the layout. Every MapInterfaces call is then forwarded to that backend. Because the creator is
 * static, one init serves all later layouts, while construction before init throws.
 */
package com.midaza.lbs.maplayout;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.midaza.lbs.model.LatLon;

public class MapLayout extends FrameLayout implements MapInterfaces {
	/**
	 * Shared by every MapLayout; replacing it affects only layouts constructed afterwards.
	 */
	private static MapImplementCreator mapImplementCreator;
	
	/** 必须在创建MapLayout之前初始化 */
	public static void init(MapImplementCreator creator){
		mapImplementCreator = creator;
	}
	
	private MapImplement mapImplement;

	public MapLayout(@NonNull Context context){
		this(context, null);
	}
	
	public MapLayout(@NonNull Context context, @Nullable AttributeSet attrs){
		super(context, attrs);
		// Without a creator there is no backend to build, so construction stops here.
		if(mapImplementCreator == null)
			throw new IllegalStateException("not init MapImplementCreator");
		mapImplement = mapImplementCreator.create(context);
		View view = mapImplement.createMapView(context);
		// The backend view is added to fill the layout in both directions.
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public void customEvent(String key){
		mapImplement.customEvent(key);
	}
	
	@Override
	public void onLifeCycle(int event, Bundle bundle){
		mapImplement.onLifeCycle(event, bundle);
	}
	
	@Override
	public void setOnMapClickListener(@Nullable OnMapClickListener listener){
		mapImplement.setOnMapClickListener(listener);
	}
	
	@Override
	public void setOnMapTouchListener(@Nullable OnMapTouchListener listener){
		mapImplement.setOnMapTouchListener(listener);
	}
	
	@Override
	public void setLocation(@NonNull LatLon latLon){
		mapImplement.setLocation(latLon);
	}
	
	@Override
	public LatLon getLocation(){
		return mapImplement.getLocation();
	}
	
	@Override
	@NonNull
	public CoordConverter getCoordConverter(){
		return mapImplement.getCoordConverter();
	}
	
	@Override
	@NonNull
	public MapCanvas getMapCanvas(){
		return mapImplement.getMapCanvas();
	}
	
	@Override
	@NonNull
	public MapProjection getMapProjection(){
		return mapImplement.getMapProjection();
	}
	
	@Override
	@NonNull
	public MapCameraman getMapCameraman(){
		return mapImplement.getMapCameraman();
	}
	
	public interface MapImplementCreator {
		@NonNull MapImplement create(Context context);
	}
}
