// Stand-in for React Native's host: makes the context once, loads every package's native modules
// under their names (JavaScript's NativeModules) and follows the current activity.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {

    private final Context application;
    private final List<ReactPackage> packages;
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private ReactApplicationContext reactContext;

    public ReactInstanceManager(Context application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    /**
     * Builds the context synchronously on first call. React Native's manager returns null until it
     * has built the context in the background.
     */
    public synchronized ReactApplicationContext getCurrentReactContext() {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : packages) {
                for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                    nativeModules.put(module.getName(), module);
                }
            }
        }
        return reactContext;
    }

    /** JavaScript's NativeModules[name]. */
    public NativeModule getNativeModule(String name) {
        getCurrentReactContext();
        return nativeModules.get(name);
    }

    public void onHostResume(Activity activity) {
        getCurrentReactContext().setCurrentActivity(activity);
    }

    public void onHostDestroy(Activity activity) {
        if (getCurrentReactContext().getCurrentActivity() == activity) {
            reactContext.setCurrentActivity(null);
        }
    }
}
