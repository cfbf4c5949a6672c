/*
 * Stand-in for the Baidu location SDK (com.baidu.location), the phone's location service, which
 * can't be had here: the address of a reported position.
 */
package com.baidu.location;

public class Address {
	public final String province;
	public final String city;
	public final String district;
	public final String street;
	public final String streetNumber;

	public Address(String province, String city, String district, String street, String streetNumber) {
		this.province = province;
		this.city = city;
		this.district = district;
		this.street = street;
		this.streetNumber = streetNumber;
	}

	public String toString() {
		return province + city + district + street + streetNumber;
	}
}
