/*
 * Mutable result of a location pick, built with the default constructor and filled in through
 * setters. Until they are set, strings read as null and numbers as 0.
 */
package app.model.Events;

/**
 * 地址选择结果
 */
public class LocationEvent {

    private int code;
    private int mess;
    private String addr;
    private String name;
    private String regionId;
    /**
     * Coordinates default to 0.0, so an event whose setters were never called reports a point at
     * latitude 0, longitude 0 rather than no point.
     */
    private double latitude;
    private double longitude;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMess(int mess) {
        this.mess = mess;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
