/*
 * Hosts one rewarded video ad in a chrome-less activity and tells JavaScript whether the user
 * earned the reward. The flow matches the full-screen ad activity: read the slot id, get a loader
 * from TTAdManagerHolder, load, then show on the UI thread. onRewardArrived records validity in a
 * field and onAdClose reads it to send code 0 or -1, so the close event is the one place the
 * reward outcome reaches JavaScript. A playback error finishes the activity with its own event.
 */
package com.pelbetec.moyula;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public class TTRewardVideoAdActivity extends Activity {

    /**
     * LOAD_ERROR covers SDK, loader and load failures, while VIDEO_ERROR is reported during
     * playback.
     */
    public static final String TT_REWARD_VIDEO_AD_EVENT_LOAD_ERROR = "TT_REWARD_VIDEO_AD_EVENT_LOAD_ERROR";
    public static final String TT_REWARD_VIDEO_AD_EVENT_SHOW = "TT_REWARD_VIDEO_AD_EVENT_SHOW";
    public static final String TT_REWARD_VIDEO_AD_EVENT_VIDEO_ERROR = "TT_REWARD_VIDEO_AD_EVENT_VIDEO_ERROR";
    public static final String TT_REWARD_VIDEO_AD_EVENT_CLOSE = "TT_REWARD_VIDEO_AD_EVENT_CLOSE";

    public static final String LOG_D_TAG = "TT_REWARD_VIDEO_AD";

    private TTAdNative ttAdNative;

    private String codeId;

    private TTRewardVideoAd ttRewardVideoAd;

    /**
     * Starts false so closing before any reward callback reports failure; only onRewardArrived
     * changes it.
     */
    private boolean isRewardValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.reward_video_ad_view);

        // Requires a codeId extra; an intent with no extras makes getExtras return null and this
        // throws.
        codeId = getIntent().getExtras().getString("codeId");

        initTTAdNative();
        // Skips loading when initTTAdNative has already finished the activity.
        if (!isFinishing()) {
            initTTRewardVideoAd();
        }
    }

    private void initTTAdNative() {
        // 获取 TTAdManager 对象
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // 判空
        if (ttAdManager == null) {
            WritableMap params = Arguments.createMap();
            params.putString("message", "SDK 初始化异常，请稍后再试。");
            // Sent through TTFullScreenVideoAdModule's emitter, so it depends on that module's
            // static context being set; the later load and show events use TTRewardVideoAdModule.
            TTFullScreenVideoAdModule.sendEvent(TT_REWARD_VIDEO_AD_EVENT_LOAD_ERROR, params);
            // Starts a new SDK initialization for later launches; this attempt is abandoned.
            TTAdManagerHolder.init(this);
            // finish() does not stop onCreate; onCreate skips initTTRewardVideoAd once the activity
            // is finishing, so this is the attempt's only error event.
            closeTTRewardVideoAdActivity();
            return;
        }
        ttAdNative = ttAdManager.createAdNative(this);
    }

    private void initTTRewardVideoAd() {

        // With the finishing check in onCreate, a null loader here means createAdNative returned
        // null; this error carries no payload.
        if (ttAdNative == null) {
            TTFullScreenVideoAdModule.sendEvent(TT_REWARD_VIDEO_AD_EVENT_LOAD_ERROR, null);
            closeTTRewardVideoAdActivity();
            return ;
        }

        // ad 参数配置
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // load 广告
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            // 错误回调
            @Override
            public void onError(int code, String message) {
                // 1、调用 RN 错误回调
                WritableMap params = Arguments.createMap();
                // Forwards the SDK's code and message so JavaScript can distinguish load failures.
                params.putInt("code", code);
                params.putString("message", message);
                TTRewardVideoAdModule.sendEvent(TT_REWARD_VIDEO_AD_EVENT_LOAD_ERROR, params);
                // 2、打印 LOG
                Log.d(LOG_D_TAG, message);
                // 3、关闭当前 Activity
                closeTTRewardVideoAdActivity();
            }

            // 拉取广告成功回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // 广告实例缓存
                TTRewardVideoAdActivity.this.ttRewardVideoAd = ttRewardVideoAd;
                // 展示广告
                showTTRewardVideoAd();
            }

            // 视频缓存成功回调
            @Override
            public void onRewardVideoCached() {

            }

            // 视频缓存成功回调
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    /**
     * Runs on the UI thread, since it opens the ad's screen and may finish this activity.
     */
    private void showTTRewardVideoAd() {
        runOnUiThread(new Runnable() {
              @Override
              public void run() {
                  // 1、广告实例
                  if (TTRewardVideoAdActivity.this.ttRewardVideoAd == null) {
                      // 1.1、失败回调
                      TTRewardVideoAdModule.sendEvent(TT_REWARD_VIDEO_AD_EVENT_LOAD_ERROR, null);
                      // 1.2、关闭当前 Activity
                      closeTTRewardVideoAdActivity();
                      return;
                  }
                  // 2、广告交互
                  final TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                      @Override
                      public void onAdShow() {
                          // No payload; the reward result waits for the close event.
                          TTRewardVideoAdModule.sendEvent(TT_REWARD_VIDEO_AD_EVENT_SHOW, null);
                      }

                      @Override
                      public void onAdVideoBarClick() {

                      }

                      @Override
                      public void onAdClose() {
                          // Worked cases: onRewardArrived(true, ...) then close sends {code: 0};
                          // closing with no reward callback, or after one with false, sends {code:
                          // -1, message: "TTRewardVideoAd closed."}.
                          WritableMap params = Arguments.createMap();
                          params.putInt("code", isRewardValid ? 0 : -1);
                          if (!isRewardValid) {
                              params.putString("message", "TTRewardVideoAd closed.");
                          }
                          TTRewardVideoAdModule.sendEvent(TT_REWARD_VIDEO_AD_EVENT_CLOSE, params);
                          // Finishes after the event is emitted, so the result is sent before the
                          // activity goes.
                          closeTTRewardVideoAdActivity();
                      }

                      @Override
                      public void onVideoComplete() {

                      }

                      @Override
                      public void onVideoError() {
                          // Ends the session with a video-error event; this handler sends no close
                          // event, so no reward code is reported on this path.
                          TTRewardVideoAdModule.sendEvent(TT_REWARD_VIDEO_AD_EVENT_VIDEO_ERROR, null);
                          closeTTRewardVideoAdActivity();
                      }

                      @Override
                      public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                      }

                      @Override
                      public void onSkippedVideo() {

                      }

                      @Override
                      public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                          // Overwrites the field rather than combining values, so if this runs
                          // more than once the last call decides, and a later false cancels an
                          // earlier true.
                          TTRewardVideoAdActivity.this.isRewardValid = isRewardValid;
                      }

                  };
                  // Attached before showRewardVideoAd so callbacks from this show reach it.
                  TTRewardVideoAdActivity.this.ttRewardVideoAd.setRewardAdInteractionListener(interactionListener);
                  TTRewardVideoAdActivity.this.ttRewardVideoAd.showRewardVideoAd(TTRewardVideoAdActivity.this);
              }
          }
        );
    }

    /**
     * Zero animations on both sides, then finish; every exit path in this class goes through here.
     */
    private void closeTTRewardVideoAdActivity() {
        overridePendingTransition(0, 0);
        this.finish();
    }

}
