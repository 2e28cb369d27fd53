// A plain stand-in for Baidu's LocationClientOption: the stand-in LocationClient reports the same
// configured place whatever the options are, so it keeps none of them.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
