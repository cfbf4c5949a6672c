/*
 * Stand-in for the Baidu location SDK (com.baidu.location), the phone's location service, which
 * can't be had here: receives the position a LocationClient reports.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
