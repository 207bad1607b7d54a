/*
 * Opens TTFullScreenVideoAdActivity for a given ad slot id when JavaScript asks, and offers a
 * static sendEvent for reporting back. The static context set in the constructor is what the
 * activities use when they emit events through this class.
 */
package com.pelbetec.moyula;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class TTFullScreenVideoAdModule extends ReactContextBaseJavaModule {

    /**
     * Static so sendEvent works from activities that hold no module instance; each new module
     * replaces it.
     */
    private static ReactApplicationContext reactApplicationContext = null;

    public TTFullScreenVideoAdModule(ReactApplicationContext context) {
        super(context);
        reactApplicationContext = context;
    }

    public static void sendEvent(String eventName, WritableMap params) {
        reactApplicationContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, params);
    }

    @ReactMethod
    public void showTTFullScreenVideoAd(String codeId) {
        // Built against the application context, but started from the current activity below.
        Intent intent = new Intent(reactApplicationContext, TTFullScreenVideoAdActivity.class);
        Activity currentActivity = null;
        // Any failure, including having no current activity, is printed and reported to
        // JavaScript as a load error.
        try {
            intent.putExtra("codeId", codeId);
            currentActivity = getCurrentActivity();
            // Clears the pending transition before launching; a null current activity throws here
            // and lands in the catch.
            currentActivity.overridePendingTransition(0, 0);
            // Request code 10000 is passed, but this class defines no result handling.
            currentActivity.startActivityForResult(intent, 10000);
        } catch (Exception e) {
            e.printStackTrace();
            WritableMap params = Arguments.createMap();
            // The exception message, which may be null, becomes the payload's message.
            params.putString("message", e.getMessage());
            sendEvent(TTFullScreenVideoAdActivity.TT_FULL_SCREEN_VIDEO_AD_EVENT_LOAD_ERROR, params);
        }
    }

    @Override
    public String getName() {
        return "TTFullScreenVideoAd";
    }
}
