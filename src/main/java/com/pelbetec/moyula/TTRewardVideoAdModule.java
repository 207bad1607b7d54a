/*
 * Gives JavaScript, under the name "TTRewardVideoAd", one call that starts TTRewardVideoAdActivity
 * for a code id. Its static sendEvent is the channel through which that activity reports back as
 * device events. A failure to start is emitted as a load-error event, not thrown.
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

/**
 * JavaScript entry for rewarded video ads, shown by TTRewardVideoAdActivity.
 */
public class TTRewardVideoAdModule extends ReactContextBaseJavaModule {

    /**
     * This is static so the activity can emit events without holding a module. Each new module
     * overwrites it, and one must be constructed before sendEvent is called.
     */
    private static ReactApplicationContext reactApplicationContext = null;

    public TTRewardVideoAdModule(ReactApplicationContext context) {
        super(context);
        reactApplicationContext = context;
    }

    public static void sendEvent(String eventName, WritableMap params) {
        reactApplicationContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, params);
    }

    @ReactMethod
    public void showTTRewardVideoAd(String codeId) {
        Intent intent = new Intent(reactApplicationContext, TTRewardVideoAdActivity.class);
        Activity currentActivity = null;
        try {
            intent.putExtra("codeId", codeId);
            currentActivity = getCurrentActivity();
            // getCurrentActivity is null when no activity is current. The resulting
            // NullPointerException falls into the catch, so JavaScript gets a load-error event
            // instead of an exception.
            currentActivity.overridePendingTransition(0, 0);
            currentActivity.startActivityForResult(intent, 10000);
        } catch (Exception e) {
            e.printStackTrace();
            WritableMap params = Arguments.createMap();
            params.putString("message", e.getMessage());
            // If the exception has no message, the event's message is null.
            sendEvent(TTRewardVideoAdActivity.TT_REWARD_VIDEO_AD_EVENT_LOAD_ERROR, params);
        }
    }

    @Override
    public String getName() {
        return "TTRewardVideoAd";
    }
}
