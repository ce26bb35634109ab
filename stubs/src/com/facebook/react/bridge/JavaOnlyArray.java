// Stand-in for React Native's com.facebook.react.bridge.JavaOnlyArray: a ReadableArray/WritableArray held in Java.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements WritableArray {
    private final List<Object> backingList = new ArrayList<>();

    /** An array of the JavaScript values in the given list (nested maps and lists become maps and arrays). */
    public static JavaOnlyArray from(List<?> list) {
        // React Native's JavaOnlyArray.from stores the list's values unchanged, without the number
        // and nested-collection conversion done here.
        JavaOnlyArray result = new JavaOnlyArray();
        for (Object value : list) {
            result.backingList.add(JavaOnlyMap.toJsValue(value));
        }
        return result;
    }

    @Override public int size() { return backingList.size(); }
    @Override public boolean isNull(int index) { return backingList.get(index) == null; }
    @Override public boolean getBoolean(int index) { return (Boolean) backingList.get(index); }
    @Override public double getDouble(int index) { return ((Number) backingList.get(index)).doubleValue(); }
    @Override public int getInt(int index) { return ((Number) backingList.get(index)).intValue(); }
    @Override public String getString(int index) { return (String) backingList.get(index); }
    @Override public ReadableArray getArray(int index) { return (ReadableArray) backingList.get(index); }
    @Override public ReadableMap getMap(int index) { return (ReadableMap) backingList.get(index); }
    @Override public ReadableType getType(int index) { return ReadableType.of(backingList.get(index)); }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> result = new ArrayList<>();
        for (Object value : backingList) {
            if (value instanceof ReadableMap) value = ((ReadableMap) value).toHashMap();
            if (value instanceof ReadableArray) value = ((ReadableArray) value).toArrayList();
            result.add(value);
        }
        return result;
    }

    @Override public void pushNull() { backingList.add(null); }
    @Override public void pushBoolean(boolean value) { backingList.add(value); }
    @Override public void pushDouble(double value) { backingList.add(value); }
    @Override public void pushInt(int value) { backingList.add((double) value); }
    @Override public void pushString(String value) { backingList.add(value); }
    @Override public void pushArray(ReadableArray array) { backingList.add(array); }
    @Override public void pushMap(ReadableMap map) { backingList.add(map); }

    @Override public boolean equals(Object o) { return o instanceof JavaOnlyArray && backingList.equals(((JavaOnlyArray) o).backingList); }
    @Override public int hashCode() { return backingList.hashCode(); }
    @Override public String toString() { return backingList.toString(); }
}
