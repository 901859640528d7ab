// Stand-in for Baidu's LocationClientOption: every fix here comes with its address.
package com.baidu.location;

public class LocationClientOption {
    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
