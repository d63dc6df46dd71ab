/*
 * Controls the map camera and keeps a bounding edge around drawn content: changeEdge grows the
 * edge point by point, recordEdge snapshots it, rollBackEdge restores that snapshot once, and
 * clearEdge drops both. AbstractMapCameraman holds the edge state and the listeners, leaving
 * movement, zoom, bearing and screenshots to subclasses. Subclasses report events through the
 * protected onCameraChange, onCameraChangeFinish and onCustomMapLoaded helpers, each of which does
 * nothing while its listener is unset.
 */
package com.midaza.lbs.maplayout;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.midaza.lbs.model.LatLon;
import com.midaza.lbs.utils.Callback;

public interface MapCameraman {
	void setOnCameraChangeListener(OnCameraChangeListener cameraChangeListener);
	
	void setOnMapLoadedListener(OnMapLoadedListener mapLoadedListener);
	
	boolean changeEdge(LatLon latLon);
	
	void moveCamera(LatLon latLon);
	
	void moveCamera(LatLon latLon, int duration);
	
	void zoomTo(float zoom);
	
	float getZoom();
	
	float getBearing();
	
	void clearEdge();
	
	void recordEdge();
	
	boolean rollBackEdge();
	
	void moveCameraToEdge(@NonNull CameraEdge edge, int padding);
	
	void moveCameraToEdge(int padding);
	
	@Nullable
	CameraEdge getEdge();
	
	void screenshot(Callback<Bitmap> callback);
	
	interface OnCameraChangeListener {
		void onCameraChange();
		
		void onCameraChangeFinish();
	}
	
	interface OnMapLoadedListener {
		void onMapLoaded();
	}
	
	abstract class AbstractMapCameraman implements MapCameraman {
		protected CoordConverter converter;
		private OnCameraChangeListener onCameraChangeListener;
		private OnMapLoadedListener onMapLoadedListener;
		/**
		 * edge is the live box; preEdge is the snapshot made by recordEdge, null when none is
		 * held.
		 */
		private CameraEdge edge, preEdge;
		
		public AbstractMapCameraman(@NonNull CoordConverter coordConverter){
			converter = coordConverter;
		}
		
		protected void onEdgeChanged(){}
		
		protected final void onCameraChange(){
			if(onCameraChangeListener != null)
				onCameraChangeListener.onCameraChange();
		}
		
		protected final void onCameraChangeFinish(){
			if(onCameraChangeListener != null)
				onCameraChangeListener.onCameraChangeFinish();
		}
		
		protected final void onCustomMapLoaded(){
			if(onMapLoadedListener != null)
				onMapLoadedListener.onMapLoaded();
		}
		
		@Override
		public final void setOnCameraChangeListener(OnCameraChangeListener cameraChangeListener){
			onCameraChangeListener = cameraChangeListener;
		}
		
		@Override
		public void setOnMapLoadedListener(OnMapLoadedListener mapLoadedListener){
			onMapLoadedListener = mapLoadedListener;
		}
		
		@Override
		public final void clearEdge(){
			edge = preEdge = null;
		}
		
		@Override
		public final void recordEdge(){
			// With no edge nothing is recorded. An existing snapshot is overwritten in place
			// rather than replaced.
			if(edge == null)
				return;
			if(preEdge == null)
				preEdge = edge.copy();
			else
				edge.copyTo(preEdge);
		}
		
		@Override
		public final boolean rollBackEdge(){
			// The snapshot object becomes the live edge and the slot empties, so a second rollback
			// returns false until recordEdge runs again.
			if(preEdge != null){
				edge = preEdge;
				preEdge = null;
				onEdgeChanged();
				return true;
			}
			return false;
		}
		
		@Override
		public final boolean changeEdge(@NonNull LatLon latLon){
			// The point goes through the converter before its coordinates are read. The first
			// point creates a zero-size edge in its Coord. Later points widen the edge by lat/lon
			// alone, with no Coord check, and onEdgeChanged fires only when a bound moved.
			converter.convert(latLon);
			boolean change;
			if(edge == null){
				edge = new CameraEdge(latLon.getLat(), latLon.getLon()).setCoord(latLon.getCoord());
				change = true;
			}else
				change = edge.change(latLon.getLat(), latLon.getLon());
			if(change)
				onEdgeChanged();
			return change;
		}
		
		@Override
		@Nullable
		public final CameraEdge getEdge(){
			return edge;
		}
	}
}
