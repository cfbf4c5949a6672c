/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), the map service, which can't be had here: the
 * address found for a point.
 */
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
	private final String address;

	ReverseGeoCodeResult(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
