/*
 * Holds a serializable latitude/longitude pair in double degrees, with componentwise add and
 * subtract. Both operations return a new object and leave both operands unchanged.
 */
package com.milelio.shanpao.ui.motion.bean;

import java.io.Serializable;

public class SimpleCoodinates implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Public and also reachable through getLat, getLon, setLat and setLon. Both default to 0.0.
	 */
	public double latitude, longitude;

	public SimpleCoodinates() {
	}

	public SimpleCoodinates( double lat, double lon ) {
		this.latitude = lat;
		this.longitude = lon;
	}

	/**
	 * Copies the two values, so later changes to either object do not affect the other. A null
	 * argument throws NullPointerException.
	 */
	public SimpleCoodinates( SimpleCoodinates pCoodinates ) {
		this.latitude = pCoodinates.getLat();
		this.longitude = pCoodinates.getLon();
	}

	public double getLat() {
		return this.latitude;
	}

	public double getLon() {
		return this.longitude;
	}

	public void setLat( double lat ) {
		this.latitude = lat;
	}

	public void setLon( double lon ) {
		this.longitude = lon;
	}

	/**
	 * A plain difference in degrees, not a distance. For example, (30.5, 120.2) minus (30.0,
	 * 120.0) gives about (0.5, 0.2).
	 */
	public SimpleCoodinates substract( SimpleCoodinates pCoordinates ) {
		double lat = this.latitude - pCoordinates.getLat();
		double lon = this.longitude - pCoordinates.getLon();
		return new SimpleCoodinates( lat, lon );
	}

	public SimpleCoodinates add( SimpleCoodinates pCoordinates ) {
		double lat = this.latitude + pCoordinates.getLat();
		double lon = this.longitude + pCoordinates.getLon();
		return new SimpleCoodinates( lat, lon );
	}
}
