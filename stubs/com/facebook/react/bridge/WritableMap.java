// Stand-in for React Native's bridge: a map that native code fills and JavaScript reads.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

public class WritableMap {

    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    /** The values as the JavaScript side reads them, in the order they were put. */
    @Override
    public String toString() {
        return values.toString();
    }
}
