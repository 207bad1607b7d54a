package com.pelbetec.moyula;

import android.app.DownloadManager;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The start, as the README runs it: the app's JavaScript side, reduced to its calls. It prints the
 * "App" constants and every event that reaches JavaScript. Code ids, url and file name come from the
 * command line (-DfullScreenCodeId, -DrewardCodeId, -Durl, -DfileName).
 */
public class Example extends StartedApp {

    @Override
    protected void onEvent(String event) {
        System.out.println("event " + event);
    }

    @Test
    public void run() throws Exception {
        System.out.println("constants " + this.<ReactContextBaseJavaModule>module("App").getConstants());
        this.<TTAdManagerModule>module("TTAdManager").init();

        this.<TTFullScreenVideoAdModule>module("TTFullScreenVideoAd")
                .showTTFullScreenVideoAd(System.getProperty("fullScreenCodeId"));
        launchStarted();
        this.<TTRewardVideoAdModule>module("TTRewardVideoAd").showTTRewardVideoAd(System.getProperty("rewardCodeId"));
        launchStarted();

        String url = System.getProperty("url");
        ShadowDownloadManager.ShadowRequest request = download(url, System.getProperty("fileName"));
        report(request, DownloadManager.STATUS_RUNNING, 12_000_000, 3_000_000);
        report(request, DownloadManager.STATUS_SUCCESSFUL, 12_000_000, 12_000_000);
        await(() -> events.get(events.size() - 1).contains("progress=100"));
    }
}
