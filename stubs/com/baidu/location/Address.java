// Stand-in for the Baidu location SDK's Address: the parts of a located address.
package com.baidu.location;

public class Address {
    public final String country, province, city, district, street, streetNumber, address;

    Address(String country, String province, String city, String district, String street, String streetNumber) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
        address = country == null ? null : country + province + city + district + street + streetNumber;
    }
}
