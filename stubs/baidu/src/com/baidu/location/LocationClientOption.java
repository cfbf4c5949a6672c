/*
 * Stand-in for the Baidu location SDK (com.baidu.location), the phone's location service, which
 * can't be had here: what a LocationClient is asked for.
 */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	private boolean isNeedAddress;
	private LocationMode locationMode = LocationMode.Hight_Accuracy;

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public boolean isNeedAddress() {
		return isNeedAddress;
	}

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}
}
