/*
 * Carries a POI reply for Dart: an optional type tag, a success flag and a list of places. Gson
 * leaves a null type or null data out of the JSON, so a reply with no type has no "type" key.
 */
package com.melrovio.apu.bean;

import java.util.List;

/**
 * POI结果：type为"search"时是周边搜索，否则是反地理编码
 */
public class PoiMsgBean {
    private String type;
    private boolean success;
    private List<Data> data;

    public void setType(String type) {
        this.type = type;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String name;
        private String address;
        /**
         * The tests expect about 2223 for a place 0.02 degrees of latitude away, so the unit is
         * metres.
         */
        private double distance;

        public Data(String name, String address, double distance) {
            this.name = name;
            this.address = address;
            this.distance = distance;
        }
    }
}
