/*
 * Initializes the ad SDK and hands out its manager only after initialization has reported success.
 * init builds a config and calls TTAdSdk.init; the success callback sets a static flag, and get
 * returns null until then. Because the flag is set only on success, a failed init lets a later
 * init call try again.
 */
package com.pelbetec.moyula;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

    /**
     * Stays false until the SDK's success callback runs; the fail callback never touches it.
     */
    private static boolean initStatus;

    //初始化工具类
    public static void init(Context context) {
        initSdk(context);
    }

    //CSJ SDK init
    private static void initSdk(Context context) {
        // Skips only after a confirmed success; calls made while a start is still pending each
        // call TTAdSdk.init again.
        if (!initStatus) {
            // 初始化穿山甲广告
            TTAdSdk.init(context, buildTTAdConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    initStatus = true;
                }
                @Override
                public void fail(int code, String msg) {

                }
            });
        }
    }

    //封装输出config
    private static TTAdConfig buildTTAdConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")    // 设置媒体 ID
                .useTextureView(true)           // 设置广告布局使用 TextureView
                .appName("摸鱼啦")              // 设置应用名称
                .titleBarTheme(1)               // 设置标题栏主题
                .allowShowNotify(true)          // 是否允许 SDK 展示通知栏提示
                .debug(false)                   // 是否打开调试模式，线上关闭
                .directDownloadNetworkType(3, 5, 6, 4) // 支持直接下载的网络
                .supportMultiProcess(false)     // 是否支持多进程
                .asyncInit(true)                // 是否异步初始化
                .build();
    }

    // 获取 TTAdManager，未初始化成功时返回 null
    public static TTAdManager get() {
        if (!initStatus) return null;
        return TTAdSdk.getAdManager();
    }

}
