package com.pelbetec.moyula;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does (MainActivity) and listens to its events as its JavaScript does.
 * Download progress is kept only when it changes; every event is counted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {

    protected ActivityController<MainActivity> controller;
    protected MainActivity mainActivity;
    protected ReactInstanceManager host;
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected final AtomicInteger emitted = new AtomicInteger();
    private String lastProgress;

    @Before
    public void startApp() throws Exception {
        // TTAdManagerHolder keeps its init state across tests: every test starts before the init.
        Field initStatus = TTAdManagerHolder.class.getDeclaredField("initStatus");
        initStatus.setAccessible(true);
        initStatus.setBoolean(null, false);

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        mainActivity = controller.get();
        host = ((ReactApplication) mainActivity.getApplication()).getReactNativeHost().getReactInstanceManager();
        host.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .addListener((name, params) -> record(name + " " + params));
    }

    private synchronized void record(String event) {
        emitted.incrementAndGet();
        if (event.startsWith(DownloadApkModule.DOWNLOAD_APK_PROGRESS)) {
            if (event.equals(lastProgress)) return;
            lastProgress = event;
        }
        events.add(event);
        onEvent(event);
    }

    protected void onEvent(String event) {
    }

    @SuppressWarnings("unchecked")
    protected <T> T module(String name) {
        return (T) host.getNativeModule(name);
    }

    /** Does the system's part: runs the activity that the main activity asked for. */
    protected Activity launchStarted() {
        Intent intent = shadowOf(mainActivity).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls DownloadApk's downloading and finds its request through the id that it stored. */
    protected ShadowDownloadManager.ShadowRequest download(String url, String fileName) {
        this.<DownloadApkModule>module("DownloadApk").downloading(url, fileName);
        long id = mainActivity.getSharedPreferences("moyula_download", Context.MODE_PRIVATE)
                .getLong("moyula_download_apk", -1);
        DownloadManager downloadManager = (DownloadManager) mainActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        return shadowOf(shadowOf(downloadManager).getRequest(id));
    }

    /** Sets the download's state as the download service would; a running one waits for the poller to read it. */
    protected void report(ShadowDownloadManager.ShadowRequest request, int status, long total, long soFar)
            throws InterruptedException {
        request.setTotalSize(total);
        request.setBytesSoFar(soFar);
        request.setStatus(status);
        int seen = emitted.get();
        if (status == DownloadManager.STATUS_RUNNING) await(() -> emitted.get() >= seen + 2);
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }
}
