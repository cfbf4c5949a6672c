/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), the map service, which can't be had here. It
 * answers a reverse geocoding from its own small table of places: the address of the place nearest
 * to the point, handed to the listener on the main thread.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.Address;
import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
	/** latitude, longitude, province, city, district, street, street number */
	private static final String[][] PLACES = {
			{"39.915", "116.404", "北京市", "北京市", "东城区", "东长安街", "1号"},
			{"31.230", "121.474", "上海市", "上海市", "黄浦区", "人民大道", "200号"},
			{"23.129", "113.264", "广东省", "广州市", "越秀区", "府前路", "1号"},
			{"30.274", "120.155", "浙江省", "杭州市", "上城区", "解放路", "218号"},
	};

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(addressOf(option.location).toString());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** The address of the table's place nearest to the point. */
	public static Address addressOf(LatLng point) {
		String[] nearest = PLACES[0];
		double best = Double.MAX_VALUE;
		for (String[] place : PLACES) {
			double dLat = Double.parseDouble(place[0]) - point.latitude;
			double dLon = Double.parseDouble(place[1]) - point.longitude;
			double distance = dLat * dLat + dLon * dLon;
			if (distance < best) {
				best = distance;
				nearest = place;
			}
		}
		return new Address(nearest[2], nearest[3], nearest[4], nearest[5], nearest[6]);
	}
}
