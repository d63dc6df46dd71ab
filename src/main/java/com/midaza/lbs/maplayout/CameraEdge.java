/*
 * Tracks a latitude/longitude bounding box in one Coord system, widening it as points arrive and
 * reporting whether a point moved any bound. The LatLon and list paths skip points in another
 * Coord, and merge ignores edges in a different system; copy and copyTo carry all five fields.
 */
package com.midaza.lbs.maplayout;

import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;

import java.util.List;

public class CameraEdge {
	private double maxLat, minLat, maxLng, minLng;
	private Coord coord = Coord.GPS;
	
	/**
	 * A single point gives a zero-size box, with all four bounds equal to it.
	 */
	public CameraEdge(double lat, double lng){
		maxLat = minLat = lat;
		maxLng = minLng = lng;
	}
	
	public CameraEdge(List<LatLon> latLons){
		if(latLons == null || latLons.isEmpty())
			throw new IllegalArgumentException();
		LatLon firstLatLon = latLons.get(0);
		maxLat = minLat = firstLatLon.getLat();
		maxLng = minLng = firstLatLon.getLon();
		// The box takes the first point's Coord, so later list entries in another system are
		// skipped by change.
		coord = firstLatLon.getCoord();
		change(latLons);
	}
	
	public CameraEdge setCoord(Coord coord){
		this.coord = coord;
		return this;
	}
	
	public CameraEdge setEdge(double maxLat, double maxLng, double minLat, double minLng){
		this.maxLat = maxLat;
		this.maxLng = maxLng;
		this.minLat = minLat;
		this.minLng = minLng;
		return this;
	}
	
	public boolean change(LatLon latLon){
		if(latLon != null && latLon.getCoord() == coord)
			return change(latLon.getLat(), latLon.getLon());
		return false;
	}
	
	/**
	 * The else-if checks only one side per axis, relying on min <= max. For example, a box at lat
	 * 30..30, lng 110..110 given (35, 105) sets maxLat to 35 and minLng to 105 and returns true.
	 */
	public boolean change(double lat, double lng){
		boolean change = false;
		if(lat > maxLat){
			change = true;
			maxLat = lat;
		}else if(lat < minLat){
			change = true;
			minLat = lat;
		}
		if(lng > maxLng){
			change = true;
			maxLng = lng;
		}else if(lng < minLng){
			change = true;
			minLng = lng;
		}
		return change;
	}
	
	public boolean change(List<LatLon> latLons){
		boolean change = false;
		for(LatLon latLon : latLons)
			if(change(latLon))
				change = true;
		return change;
	}

	public double getMaxLat() {
		return maxLat;
	}
	
	public double getMinLat(){
		return minLat;
	}

	public double getMaxLng() {
		return maxLng;
	}
	
	public double getMinLng(){
		return minLng;
	}
	
	public Coord getCoord(){
		return coord;
	}
	
	public boolean merge(CameraEdge another){
		if(another != null && this.coord == another.coord){
			boolean change = false;
			// Feeding in the other box's two corners widens this box to cover it.
			if(change(another.maxLat, another.maxLng))
				change = true;
			if(change(another.minLat, another.minLng))
				change = true;
			return change;
		}
		return false;
	}
	
	public CameraEdge copy(){
		CameraEdge another = new CameraEdge(0, 0);
		copyTo(another);
		return another;
	}
	
	public void copyTo(CameraEdge another){
		another.maxLat = maxLat;
		another.minLat = minLat;
		another.maxLng = maxLng;
		another.minLng = minLng;
		another.coord = coord;
	}
}
