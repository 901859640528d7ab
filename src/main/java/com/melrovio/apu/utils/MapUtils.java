/*
 * Wraps a Flutter call's argument map with typed getters that return defaults instead of throwing
 * on missing or mistyped keys.
 */
package com.melrovio.apu.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取Flutter传来的参数，缺少的键取默认值
 */
public class MapUtils {
    private final Map<Object, Object> map;

    public MapUtils(Map<Object, Object> map) {
        // A null map becomes an empty one, so every getter returns its default.
        this.map = map != null ? map : new HashMap<>();
    }

    public double getDouble(String key) {
        Object value = map.get(key);
        // Any Number subtype is accepted, so an int 15 reads as 15.0. The string "15" is not a
        // Number and gives 0.
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public int getInt(String key) {
        Object value = map.get(key);
        // intValue truncates toward zero, so 2.9 gives 2.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String key) {
        Object value = map.get(key);
        // Unlike the numeric getters this converts any value, so the number 5 becomes "5". A
        // missing key gives null.
        return value != null ? value.toString() : null;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = map.get(key);
        // Only a real Boolean counts, so the string "true" or the number 1 returns the default.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public ArrayList<String> getList(String key, ArrayList<String> defaultValue) {
        Object value = map.get(key);
        // A list is copied, so callers may change it without touching the call args. A non-list
        // value returns defaultValue itself, not a copy.
        return value instanceof List ? new ArrayList<>((List<String>) value) : defaultValue;
    }
}
