// Stand-in for React Native's device events: what native code emits reaches every listener that
// JavaScript added with DeviceEventEmitter.addListener.
package com.facebook.react.modules.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

public class DeviceEventManagerModule {

    public static class RCTDeviceEventEmitter {

        private final List<BiConsumer<String, Object>> listeners = new CopyOnWriteArrayList<>();

        /** JavaScript's side: each listener gets every event's name and its params. */
        public void addListener(BiConsumer<String, Object> listener) {
            listeners.add(listener);
        }

        public void emit(String eventName, Object data) {
            for (BiConsumer<String, Object> listener : listeners) {
                listener.accept(eventName, data);
            }
        }
    }
}
