// Stand-in for the ad SDK's loader: a request without a code id fails with this stand-in's own
// code and message; any other loads an ad that plays to its end, as for a viewer who watched it all.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

class StandInAdNative implements TTAdNative {

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        // Fails synchronously with the stub's own code 1; the SDK's loads report errors
        // asynchronously.
        if (isMissing(adSlot.getCodeId())) {
            listener.onError(1, "stand-in: no code id");
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd() {
            private FullScreenVideoAdInteractionListener interactionListener;

            @Override
            public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
                interactionListener = l;
            }

            @Override
            public void showFullScreenVideoAd(Activity activity) {
                // Every callback fires at once inside show. The SDK plays the video in its own
                // screen and reports later.
                interactionListener.onAdShow();
                interactionListener.onVideoComplete();
                interactionListener.onAdClose();
            }
        };
        listener.onFullScreenVideoAdLoad(ad);
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (isMissing(adSlot.getCodeId())) {
            listener.onError(1, "stand-in: no code id");
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd() {
            private RewardAdInteractionListener interactionListener;

            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
                interactionListener = l;
            }

            @Override
            public void showRewardVideoAd(Activity activity) {
                interactionListener.onAdShow();
                interactionListener.onVideoComplete();
                interactionListener.onRewardArrived(true, 0, new Bundle());
                interactionListener.onAdClose();
            }
        };
        listener.onRewardVideoAdLoad(ad);
    }

    private static boolean isMissing(String codeId) {
        return codeId == null || codeId.isEmpty();
    }
}
