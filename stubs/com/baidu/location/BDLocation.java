// Stand-in for the Baidu location SDK's BDLocation: one located position with its accuracy and address.
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;
    private final float radius, direction;
    private final Address address;

    /**
     * Package-private, unlike Baidu's BDLocation, which has a public no-argument constructor.
     */
    BDLocation(double latitude, double longitude, float radius, float direction, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.direction = direction;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }
}
