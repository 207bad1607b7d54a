/*
 * Checks what starting the app sets up: the five modules under the names JavaScript uses, the main
 * activity as the context's current activity, the App module's constants, and that the ad SDK
 * holder stays empty until TTAdManager's init runs.
 */
package com.pelbetec.moyula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class StartTest extends StartedApp {

    @Test
    public void startRegistersTheModulesAndFollowsTheMainActivity() {
        assertTrue(module("App") instanceof AppModule);
        assertTrue(module("DownloadApk") instanceof DownloadApkModule);
        assertTrue(module("TTAdManager") instanceof TTAdManagerModule);
        assertTrue(module("TTFullScreenVideoAd") instanceof TTFullScreenVideoAdModule);
        assertTrue(module("TTRewardVideoAd") instanceof TTRewardVideoAdModule);
        // setup() in StartedApp resumes the activity, and the resume makes it the current
        // activity.
        assertSame(mainActivity, host.getCurrentReactContext().getCurrentActivity());
    }

    @Test
    public void appConstants() {
        Map<String, Object> expected = new HashMap<>();
        expected.put("DEBUG", false);
        expected.put("LIBRARY_PACKAGE_NAME", "com.facebook.react");
        expected.put("BUILD_TYPE", "release");
        expected.put("EXOPACKAGE_FLAGS", 0);
        expected.put("HERMES_BYTECODE_VERSION", 0);
        expected.put("IS_INTERNAL_BUILD", false);
        assertEquals(expected, this.<ReactContextBaseJavaModule>module("App").getConstants());
    }

    @Test
    public void adSdkManagerOnlyAfterInit() {
        // StartedApp clears TTAdManagerHolder's initStatus before each test, so this holds
        // whatever order the tests run in.
        assertNull(TTAdManagerHolder.get());
        this.<TTAdManagerModule>module("TTAdManager").init();
        assertNotNull(TTAdManagerHolder.get());
    }
}
