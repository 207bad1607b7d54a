// Stand-in for the ad SDK (an ad service, not served here): init always succeeds, and the manager
// loads the stand-in's ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return context -> new StandInAdNative();
    }
}
