/*
 * Hosts one full-screen video ad in a chrome-less activity and reports its lifecycle to
 * JavaScript. onCreate reads the ad slot id from the intent, gets an ad loader from
 * TTAdManagerHolder, then requests the ad; the load callback stores the ad and shows it on the UI
 * thread with a listener that forwards show and close. Every failure path sends a load-error event
 * and finishes the activity, and closing the ad finishes it too, so each launch loads at most one
 * ad.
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
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public class TTFullScreenVideoAdActivity extends Activity {

    /**
     * Event names emitted through TTFullScreenVideoAdModule; JavaScript tells outcomes apart only
     * by these names and the optional payload.
     */
    public static final String TT_FULL_SCREEN_VIDEO_AD_EVENT_LOAD_ERROR = "TT_FULL_SCREEN_VIDEO_AD_EVENT_LOAD_ERROR";
    public static final String TT_FULL_SCREEN_VIDEO_AD_EVENT_SHOW = "TT_FULL_SCREEN_VIDEO_AD_EVENT_SHOW";
    public static final String TT_FULL_SCREEN_VIDEO_AD_EVENT_CLOSE = "TT_FULL_SCREEN_VIDEO_AD_EVENT_CLOSE";

    public static final String LOG_D_TAG = "TT_FULL_SCREEN_VIDEO_AD";

    /**
     * Stays null when the SDK was not ready or createAdNative gave nothing, which makes
     * initTTFullScreenVideoAd bail out.
     */
    private TTAdNative ttAdNative;

    private String codeId;

    /**
     * Set by the load callback and read on the UI thread when showing.
     */
    private TTFullScreenVideoAd ttFullScreenVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hides the status and navigation bars; the sticky immersive flag hides them again after a
        // swipe reveals them briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.full_screen_video_ad_view);

        // The launching intent must carry extras with a codeId; with no extras at all getExtras
        // returns null and this line throws.
        codeId = getIntent().getExtras().getString("codeId");

        initTTAdNative();
        // initTTAdNative finishes the activity when the SDK is not ready, so this check keeps the
        // load from starting in that case.
        if (!isFinishing()) {
            initTTFullScreenVideoAd();
        }
    }

    private void initTTAdNative() {
        // 获取 TTAdManager 对象
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // 判空
        if (ttAdManager == null) {
            WritableMap params = Arguments.createMap();
            params.putString("message", "SDK 初始化异常，请稍后再试。");
            TTFullScreenVideoAdModule.sendEvent(TT_FULL_SCREEN_VIDEO_AD_EVENT_LOAD_ERROR, params);
            // Starts another initialization so a later launch can find the manager ready; this
            // activity does not wait for it.
            TTAdManagerHolder.init(this);
            // finish() does not stop onCreate; onCreate skips initTTFullScreenVideoAd once the
            // activity is finishing, so this is the attempt's only error event.
            closeTTFullScreenVideoAdActivity();
            return;
        }
        ttAdNative = ttAdManager.createAdNative(this);
    }

    private void initTTFullScreenVideoAd() {
        // With the finishing check in onCreate, a null loader here means createAdNative itself
        // returned null; this error carries no payload, unlike the SDK-not-ready one.
        if (ttAdNative == null) {
            TTFullScreenVideoAdModule.sendEvent(TT_FULL_SCREEN_VIDEO_AD_EVENT_LOAD_ERROR, null);
            closeTTFullScreenVideoAdActivity();
            return ;
        }

        // ad 参数配置
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();


        // load 广告
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // 错误回调
            @Override
            public void onError(int code, String message) {
                // 1、调用 RN 错误回调
                WritableMap params = Arguments.createMap();
                // Passes the SDK's error code and message through so JavaScript can tell load
                // failures apart.
                params.putInt("code", code);
                params.putString("message", message);
                TTFullScreenVideoAdModule.sendEvent(TT_FULL_SCREEN_VIDEO_AD_EVENT_LOAD_ERROR, params);
                // 2、打印 LOG
                Log.d(LOG_D_TAG, message);
                // 3、关闭当前 Activity
                closeTTFullScreenVideoAdActivity();
            }

            // 拉取广告成功回调
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // 1、广告实例缓存
                TTFullScreenVideoAdActivity.this.ttFullScreenVideoAd = ttFullScreenVideoAd;
                // 2、展示广告
                showTTFullScreenVideoAd();
            }

            // 视频缓存成功回调
            @Override
            public void onFullScreenVideoCached() {

            }

            // 视频缓存成功回调
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    /**
     * Posts to the UI thread because it opens the ad's own screen and may finish this activity,
     * whichever thread delivered the load callback.
     */
    private void showTTFullScreenVideoAd() {
        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              // 1、广告实例
                              if (TTFullScreenVideoAdActivity.this.ttFullScreenVideoAd == null) {
                                  // 1.1、失败回调
                                  TTFullScreenVideoAdModule.sendEvent(TT_FULL_SCREEN_VIDEO_AD_EVENT_LOAD_ERROR, null);
                                  // 1.2、关闭当前 Activity
                                  closeTTFullScreenVideoAdActivity();
                                  return;
                              }
                              // 2、广告交互
                              final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                                  @Override
                                  public void onAdShow() {
                                      // Sent when the SDK reports the ad visible; no payload.
                                      TTFullScreenVideoAdModule.sendEvent(TT_FULL_SCREEN_VIDEO_AD_EVENT_SHOW, null);
                                  }

                                  @Override
                                  public void onAdVideoBarClick() {

                                  }

                                  @Override
                                  public void onAdClose() {
                                      // The normal exit: the close event goes out with no payload
                                      // before the activity finishes.
                                      TTFullScreenVideoAdModule.sendEvent(TT_FULL_SCREEN_VIDEO_AD_EVENT_CLOSE, null);
                                      closeTTFullScreenVideoAdActivity();
                                  }

                                  @Override
                                  public void onVideoComplete() {

                                  }

                                  @Override
                                  public void onSkippedVideo() {

                                  }


                              };
                              // Attached before showFullScreenVideoAd so callbacks from this show
                              // reach it.
                              TTFullScreenVideoAdActivity.this.ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                              TTFullScreenVideoAdActivity.this.ttFullScreenVideoAd.showFullScreenVideoAd(TTFullScreenVideoAdActivity.this);
                          }
                      }
        );
    }

    private void closeTTFullScreenVideoAdActivity() {
        // Zero enter and exit animations, so the activity disappears without a transition; every
        // exit in this class goes through here.
        overridePendingTransition(0, 0);
        this.finish();
    }

}
