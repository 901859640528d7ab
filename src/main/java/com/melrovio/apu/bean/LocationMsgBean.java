/*
 * Public fields mirror one location reply. Gson drops null fields, so a failed reply serializes as
 * just {"success":false}.
 */
package com.melrovio.apu.bean;

/**
 * 定位信息：bd为百度坐标，gd为高德坐标
 */
public class LocationMsgBean {
    public boolean success;
    public String bdLat;
    public String bdLont;
    public String gdLat;
    public String gdLont;
    public String province;
    public String city;
    public String cityCode;
    public String district;
    public String street;
    public String address;
}
