// Stand-in for Baidu's BDLocation: a fix in BD-09 coordinates with its address.
package com.baidu.location;

/**
 * Holds a fix that is set once by its constructor and has no setters, unlike Baidu's BDLocation,
 * which has setters.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String province, city, adCode, district, street, addrStr;

    public BDLocation(double latitude, double longitude, String province, String city, String adCode,
                      String district, String street, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.adCode = adCode;
        this.district = district;
        this.street = street;
        this.addrStr = addrStr;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getAdCode() { return adCode; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getAddrStr() { return addrStr; }
}
