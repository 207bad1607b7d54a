/*
 * Drives the full-screen and rewarded video modules through the activities they start, acting as
 * the system would, and compares the exact list of events JavaScript receives. The test ad SDK
 * plays a whole ad when the code id is set and fails with code 1 when it is empty.
 * showRewardPlayed swaps in Mockito doubles to script other viewer behaviour. StartedApp resets
 * the SDK init before each test, so every test begins uninitialised.
 */
package com.pelbetec.moyula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Test;
import org.mockito.MockedStatic;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Function;

public class VideoAdTest extends StartedApp {

    private static final String INIT_ERROR = "{message=SDK 初始化异常，请稍后再试。}";
    /**
     * Code 1 and this message are what the test SDK's loader gives for an empty code id.
     */
    private static final String SDK_ERROR = "{code=1, message=stand-in: no code id}";

    private void initAdSdk() {
        this.<TTAdManagerModule>module("TTAdManager").init();
    }

    /**
     * Starts the ad, then plays the system's part, so the activity returned is the ad's own.
     */
    private Activity showFullScreen(String codeId) {
        this.<TTFullScreenVideoAdModule>module("TTFullScreenVideoAd").showTTFullScreenVideoAd(codeId);
        return launchStarted();
    }

    private Activity showReward(String codeId) {
        this.<TTRewardVideoAdModule>module("TTRewardVideoAd").showTTRewardVideoAd(codeId);
        return launchStarted();
    }

    private void assertEvents(String... expected) {
        assertEquals(Arrays.asList(expected), events);
    }

    @Test
    public void fullScreenAdShowsThenClosesItsActivity() {
        initAdSdk();
        this.<TTFullScreenVideoAdModule>module("TTFullScreenVideoAd").showTTFullScreenVideoAd("901");
        // peek leaves the started intent in place, so launchStarted can still run it below.
        ShadowActivity.IntentForResult started = shadowOf(mainActivity).peekNextStartedActivityForResult();
        assertEquals(10000, started.requestCode);
        assertEquals(TTFullScreenVideoAdActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("901", started.intent.getStringExtra("codeId"));

        Activity ad = launchStarted();
        // The test SDK plays the whole ad synchronously while the activity is being set up. Show
        // and close therefore arrive before launchStarted returns, and the activity is already
        // finishing.
        assertEvents("TT_FULL_SCREEN_VIDEO_AD_EVENT_SHOW null", "TT_FULL_SCREEN_VIDEO_AD_EVENT_CLOSE null");
        assertTrue(ad.isFinishing());
    }

    /** Showing before the init fails and starts the init; the SDK's load error is handed on. */
    private void assertLoadErrors(String event, Function<String, Activity> show) {
        // Code id 901 is set, so the only thing missing on this first show is the init.
        Activity ad = show.apply("901");
        assertEvents(event + " " + INIT_ERROR);
        assertTrue(ad.isFinishing());
        assertNotNull("the failed show starts the init", TTAdManagerHolder.get());

        events.clear();
        // An empty code id gets past the init that has now started and is rejected by the loader.
        assertTrue(show.apply("").isFinishing());
        assertEvents(event + " " + SDK_ERROR);
    }

    @Test
    public void fullScreenLoadErrors() {
        assertLoadErrors("TT_FULL_SCREEN_VIDEO_AD_EVENT_LOAD_ERROR", this::showFullScreen);
    }

    @Test
    public void fullScreenWithoutCurrentActivityThrowsNothing() {
        // Destroying the main activity clears the context's current activity, so the module has
        // nothing to start the ad from.
        controller.pause().stop().destroy();
        this.<TTFullScreenVideoAdModule>module("TTFullScreenVideoAd").showTTFullScreenVideoAd("901");
        assertNull(shadowOf(mainActivity).getNextStartedActivity());
    }

    @Test
    public void rewardAdClosesWithTheReward() {
        initAdSdk();
        assertTrue(showReward("902").isFinishing());
        // code=0 is the close event after a valid reward; the test SDK reports
        // onRewardArrived(true, ...) before closing.
        assertEvents("TT_REWARD_VIDEO_AD_EVENT_SHOW null", "TT_REWARD_VIDEO_AD_EVENT_CLOSE {code=0}");
    }

    @Test
    public void rewardLoadErrors() {
        assertLoadErrors("TT_REWARD_VIDEO_AD_EVENT_LOAD_ERROR", this::showReward);
    }

    /** Shows a rewarded ad from an ad SDK double whose viewer does what play says. */
    private Activity showRewardPlayed(Consumer<TTRewardVideoAd.RewardAdInteractionListener> play) {
        TTRewardVideoAd ad = mock(TTRewardVideoAd.class);
        // A one-element array lets the lambda keep the listener that the activity registers.
        TTRewardVideoAd.RewardAdInteractionListener[] listener = {null};
        doAnswer(call -> listener[0] = call.getArgument(0)).when(ad).setRewardAdInteractionListener(any());
        // Showing runs the scripted play against the stored listener. This only works if the
        // activity sets its listener before it shows the ad.
        doAnswer(call -> { play.accept(listener[0]); return null; }).when(ad).showRewardVideoAd(any());
        TTAdNative loader = mock(TTAdNative.class);
        doAnswer(call -> {
            // The load completes at once: the mock ad goes to the listener passed as the second
            // argument.
            call.<TTAdNative.RewardVideoAdListener>getArgument(1).onRewardVideoAdLoad(ad);
            return null;
        }).when(loader).loadRewardVideoAd(any(), any());

        initAdSdk();
        // The static mock lasts only for this block, so TTAdSdk must be asked for its manager
        // while showReward runs. initAdSdk runs first, outside the block, so init goes to the test
        // SDK itself.
        try (MockedStatic<TTAdSdk> sdk = mockStatic(TTAdSdk.class)) {
            // The lambda is a TTAdManager that ignores the context and always returns the mock
            // loader.
            sdk.when(TTAdSdk::getAdManager).thenReturn((TTAdManager) context -> loader);
            return showReward("902");
        }
    }

    @Test
    public void rewardAdClosedWithoutReward() {
        assertTrue(showRewardPlayed(listener -> {
            listener.onAdShow();
            // An invalid reward followed by close gives code -1 with the closed message.
            listener.onRewardArrived(false, 0, null);
            listener.onAdClose();
        }).isFinishing());
        assertEvents("TT_REWARD_VIDEO_AD_EVENT_SHOW null", "TT_REWARD_VIDEO_AD_EVENT_CLOSE {code=-1, message=TTRewardVideoAd closed.}");
    }

    @Test
    public void rewardVideoError() {
        assertTrue(showRewardPlayed(listener -> {
            listener.onAdShow();
            // No close follows the video error, yet the activity still finishes.
            listener.onVideoError();
        }).isFinishing());
        assertEvents("TT_REWARD_VIDEO_AD_EVENT_SHOW null", "TT_REWARD_VIDEO_AD_EVENT_VIDEO_ERROR null");
    }
}
