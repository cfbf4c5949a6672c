/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), the map service, which can't be had here:
 * receives a GeoCoder's answer.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
