// Stand-in for the Baidu location SDK's BDLocationListener (LocSDK 7.x): receives positions.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
