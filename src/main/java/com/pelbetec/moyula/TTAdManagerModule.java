/*
 * Lets JavaScript start the ad SDK: the init method passes the context stored by the constructor
 * to TTAdManagerHolder.init.
 */
package com.pelbetec.moyula;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class TTAdManagerModule extends ReactContextBaseJavaModule {

    /**
     * Static and overwritten by each new instance; init reads whichever was stored last.
     */
    private static ReactApplicationContext reactApplicationContext = null;

    public TTAdManagerModule(ReactApplicationContext context) {
        super(context);
        reactApplicationContext = context;
    }

    @Override
    public String getName() {
        return "TTAdManager";
    }

    @ReactMethod
    public void init() {
        TTAdManagerHolder.init(reactApplicationContext);
    }
}
