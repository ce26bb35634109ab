// Stand-in for React Native's com.facebook.react.bridge.ReadableMap: a JavaScript object handed to native code.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Unlike React Native's ReadableMap, this stub declares no keySetIterator.
 */
public interface ReadableMap {
    boolean hasKey(String name);

    boolean isNull(String name);

    boolean getBoolean(String name);

    double getDouble(String name);

    int getInt(String name);

    String getString(String name);

    ReadableArray getArray(String name);

    ReadableMap getMap(String name);

    ReadableType getType(String name);

    Iterator<Map.Entry<String, Object>> getEntryIterator();

    HashMap<String, Object> toHashMap();
}
