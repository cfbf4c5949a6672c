/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), the map service, which can't be had here: a
 * point by latitude and longitude.
 */
package com.baidu.mapapi.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
