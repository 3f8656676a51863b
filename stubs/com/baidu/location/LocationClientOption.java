// Stand-in for the Baidu location SDK's LocationClientOption: how often to locate and whether to add the address.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean needAddress;

    public void setCoorType(String coorType) {
        // the stand-in always reports bd09ll
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        // the stand-in has no GPS: the position comes from the system properties
    }
}
