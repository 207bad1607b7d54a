/*
 * Hands React Native five native modules and no view managers. All modules except AppModule are
 * built on the given context, and the host files each one under its getName, which is the name
 * JavaScript and the tests look it up by.
 */
package com.pelbetec.moyula;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the app's native modules with React Native.
 */
public class MoyulaPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList gives a fixed-size list, so callers can read the modules but cannot add or
        // remove any.
        return Arrays.asList(
                new AppModule(),
                new DownloadApkModule(reactContext),
                new TTAdManagerModule(reactContext),
                new TTFullScreenVideoAdModule(reactContext),
                new TTRewardVideoAdModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
