// Stand-in for React Native's com.facebook.react.bridge.JavaOnlyMap: a ReadableMap/WritableMap held in Java. Numbers are kept
// as JavaScript keeps them (double); reading a key that is absent throws NoSuchKeyException.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> backingMap = new LinkedHashMap<>();

    /** A map of the JavaScript values in the given Java map (nested maps and lists become maps and arrays). */
    public static JavaOnlyMap from(Map<String, ?> map) {
        JavaOnlyMap result = new JavaOnlyMap();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            result.backingMap.put(entry.getKey(), toJsValue(entry.getValue()));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    static Object toJsValue(Object value) {
        if (value instanceof Number && !(value instanceof Double)) return ((Number) value).doubleValue();
        if (value instanceof Map) return from((Map<String, ?>) value);
        if (value instanceof List) return JavaOnlyArray.from((List<?>) value);
        ReadableType.of(value);
        return value;
    }

    private Object value(String name) {
        // In React Native's JavaOnlyMap, getters read the backing map directly, so an absent key
        // gives null from getString, getMap and getArray and a NullPointerException from the
        // number and boolean getters; every getter here goes through this check and throws
        // NoSuchKeyException instead.
        if (!backingMap.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return backingMap.get(name);
    }

    @Override public boolean hasKey(String name) { return backingMap.containsKey(name); }
    @Override public boolean isNull(String name) { return backingMap.get(name) == null; }
    @Override public boolean getBoolean(String name) { return (Boolean) value(name); }
    @Override public double getDouble(String name) { return ((Number) value(name)).doubleValue(); }
    @Override public int getInt(String name) { return ((Number) value(name)).intValue(); }
    @Override public String getString(String name) { return (String) value(name); }
    @Override public ReadableArray getArray(String name) { return (ReadableArray) value(name); }
    @Override public ReadableMap getMap(String name) { return (ReadableMap) value(name); }
    @Override public ReadableType getType(String name) { return ReadableType.of(value(name)); }

    @Override
    public Iterator<Map.Entry<String, Object>> getEntryIterator() {
        return new HashMap<>(backingMap).entrySet().iterator();
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : backingMap.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof ReadableMap) value = ((ReadableMap) value).toHashMap();
            if (value instanceof ReadableArray) value = ((ReadableArray) value).toArrayList();
            result.put(entry.getKey(), value);
        }
        return result;
    }

    @Override public void putNull(String key) { backingMap.put(key, null); }
    @Override public void putBoolean(String key, boolean value) { backingMap.put(key, value); }
    @Override public void putDouble(String key, double value) { backingMap.put(key, value); }
    @Override public void putInt(String key, int value) { backingMap.put(key, (double) value); }
    @Override public void putString(String key, String value) { backingMap.put(key, value); }
    @Override public void putArray(String key, ReadableArray value) { backingMap.put(key, value); }
    @Override public void putMap(String key, ReadableMap value) { backingMap.put(key, value); }

    @Override public boolean equals(Object o) { return o instanceof JavaOnlyMap && backingMap.equals(((JavaOnlyMap) o).backingMap); }
    @Override public int hashCode() { return backingMap.hashCode(); }
    @Override public String toString() { return backingMap.toString(); }
}
