/*
 * Stand-in for the Baidu location SDK (com.baidu.location), the phone's location service, which
 * can't be had here: one reported position, with its address when the option asked for it.
 */
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final Address address;

	public BDLocation(int locType, Address address) {
		this.locType = locType;
		this.address = address;
	}

	public int getLocType() {
		return locType;
	}

	public Address getAddress() {
		return address;
	}

	public String getAddrStr() {
		return address == null ? null : address.toString();
	}
}
