// A plain stand-in for Baidu's BDLocationListener: receives the fix the stand-in LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
