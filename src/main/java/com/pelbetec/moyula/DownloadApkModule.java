/*
 * Starts an APK download through the system DownloadManager and streams its progress to
 * JavaScript. downloading enqueues the request, stores its id in shared preferences, then hands a
 * single background task a loop that queries the download by id and emits a DOWNLOAD_APK_PROGRESS
 * event on every pass. sendEvent goes through a static context that the constructor sets, so it
 * works only after a module instance exists, and the last constructed instance's context is the
 * one used.
 */
package com.pelbetec.moyula;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadApkModule extends ReactContextBaseJavaModule {

    /**
     * Event name JavaScript listens on; each payload carries an int progress from 0 to 100 and the
     * source url.
     */
    public final static String DOWNLOAD_APK_PROGRESS = "DOWNLOAD_APK_PROGRESS";

    /**
     * Static, so it holds the description of the most recent downloading call across all
     * instances; the same text also becomes the saved file name.
     */
    public static String description = null;

    private static ReactApplicationContext reactApplicationContext = null;
    Activity activity;
    DownloadManager downloadManager;

    public DownloadApkModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactApplicationContext = reactContext;
    }

    @Override
    public String getName() {
        return "DownloadApk";
    }

    /**
     * Static so the polling thread can emit without an instance; if no module has been constructed
     * the context is still null and this throws.
     */
    public static void sendEvent(String eventName, WritableMap params) {
        reactApplicationContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, params);
    }

    /**
     * Needs a current activity: a null one fails at the getSystemService call. The description
     * doubles as the notification text and the file name in the app's external Downloads folder.
     */
    @ReactMethod
    public void downloading(String url, String description) {
        DownloadApkModule.description = description;
        activity = getCurrentActivity();
        // 获取系统下载
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // 设置下载连接
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // 在通知栏中显示下载页面
        // 设置显示的类型（Environment.DIRECTORY_DOWNLOADS：下载的文件存放在什么文件夹）
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle("下载");
        request.setDescription(description);
        request.setAllowedOverRoaming(false);
        // 最终文件名字
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, description);
        // enqueue returns at once; the transfer runs in the system service, and this id is the
        // only handle the polling loop uses to find it.
        final long downloadId = downloadManager.enqueue(request); // 将一个下载请求加入队列,并返回downloadId

        SharedPreferences sharedPreferences = activity.getSharedPreferences("moyula_download", Context.MODE_PRIVATE);
        // commit writes synchronously and replaces any id stored by an earlier call, so only the
        // latest download is recorded.
        sharedPreferences.edit().putLong("moyula_download_apk", downloadId).commit();

        // A fresh one-thread pool per call, so overlapping downloads each get their own polling
        // thread.
        ExecutorService executorService = Executors.newFixedThreadPool(1);// 接收进度的线程池
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                boolean downloading = true;
                // 进度在轮询之间保留上一次的值
                int progress = 0;
                // Polls with no delay between queries until the status becomes successful or
                // failed, or the download is removed. Pending and paused states keep looping.
                while(downloading) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);//获取下载信息
                    // If no row matches the id, the download was cancelled or removed: no event is
                    // sent and polling ends.
                    if(cursor.moveToFirst()) {
                        // Statuses other than running, successful and failed, such as pending or
                        // paused, fall through the switch and resend the last progress.
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            case DownloadManager.STATUS_RUNNING:
                                long totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                if(totalSize > 0){
                                    long bytesSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                    // Multiplying as long before dividing keeps precision and
                                    // avoids int overflow on large files: 25,000,000 of 50,000,000
                                    // bytes gives 2,500,000,000 / 50,000,000 = 50. An unknown size
                                    // of zero or below leaves the previous value.
                                    progress = (int) ((bytesSoFar * 100L) / totalSize);
                                }
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                // Forced to 100 so the final event reports completion even if the
                                // last running poll saw less.
                                progress=100;
                                downloading = false;
                                break;
                            case DownloadManager.STATUS_FAILED:
                                // The loop ends, but one last event still goes out carrying the
                                // last seen progress and no status field.
                                downloading = false;
                                break;
                        }

                        // Built once per pass, so an event is emitted every pass even when
                        // progress has not changed.
                        WritableMap map = Arguments.createMap();
                        map.putInt("progress", progress);
                        map.putString("url", url);
                        DownloadApkModule.sendEvent(DOWNLOAD_APK_PROGRESS, map);
                    } else {
                        downloading = false;
                    }
                    // Closed each pass because the next query opens a new cursor.
                    cursor.close();
                }
            }

        });
        // shutdown only refuses new tasks; the queued polling loop still runs to completion, after
        // which the pool's thread ends.
        executorService.shutdown();
    }

}
