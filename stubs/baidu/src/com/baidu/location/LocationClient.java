/*
 * Stand-in for the Baidu location SDK (com.baidu.location), the phone's location service, which
 * can't be had here. start() reports one position to the registered listeners on the main thread:
 * the latitude and longitude of the system properties baidu.location.latitude and
 * baidu.location.longitude (a place in Beijing when they are not set), with the address the
 * stand-in GeoCoder's table gives for it when the option asks for an address. It reports again at
 * each start() until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String DEFAULT_LATITUDE = "39.915";
	private static final String DEFAULT_LONGITUDE = "116.404";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		double latitude = Double.parseDouble(System.getProperty("baidu.location.latitude", DEFAULT_LATITUDE));
		double longitude = Double.parseDouble(System.getProperty("baidu.location.longitude", DEFAULT_LONGITUDE));
		Address address = option.isNeedAddress() ? GeoCoder.addressOf(new LatLng(latitude, longitude)) : null;
		final BDLocation location = new BDLocation(BDLocation.TypeGpsLocation, address);
		handler.post(new Runnable() {
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
