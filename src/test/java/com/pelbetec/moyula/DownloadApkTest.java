/*
 * Checks DownloadApkModule against Robolectric's download manager. It covers the request the
 * module enqueues, the progress events sent while the module polls, and that polling stops on
 * success, on failure and when the download is removed. download and report come from StartedApp,
 * where events keeps only progress values that differ from the one before.
 */
package com.pelbetec.moyula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.Arrays;

public class DownloadApkTest extends StartedApp {

    private static final String URL = "http://localhost/moyula.apk";

    /**
     * Renders a progress event the way StartedApp records it: the event name followed by its
     * params map.
     */
    private static String progress(int value) {
        return DownloadApkModule.DOWNLOAD_APK_PROGRESS + " {progress=" + value + ", url=" + URL + "}";
    }

    /**
     * A 100 ms settle, then 200 ms with no new emit, counts as ended, because a running poller
     * keeps emitting.
     */
    private void assertPollingEnded() throws InterruptedException {
        Thread.sleep(100);
        int seen = emitted.get();
        Thread.sleep(200);
        assertEquals(seen, emitted.get());
    }

    @Test
    public void downloadEnqueuesTheApkAndReportsProgressUntilSuccess() throws Exception {
        ShadowDownloadManager.ShadowRequest request = download(URL, "moyula.apk");
        assertEquals(Uri.parse(URL), request.getUri());
        assertEquals("application/vnd.android.package-archive", request.getMimeType());
        assertEquals("下载", request.getTitle());
        assertEquals("moyula.apk", request.getDescription());
        assertEquals(Uri.fromFile(new File(mainActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "moyula.apk")),
                request.getDestination());
        assertEquals(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI,
                request.getAllowedNetworkTypes());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE, request.getNotificationVisibility());

        // 3,000,000 of 12,000,000 bytes gives progress 25.
        report(request, DownloadManager.STATUS_RUNNING, 12_000_000, 3_000_000);
        // An unknown total (-1) must not change the progress. The assertion below requires 25 to
        // be followed directly by 100.
        report(request, DownloadManager.STATUS_RUNNING, -1, 9_000_000);
        report(request, DownloadManager.STATUS_SUCCESSFUL, 12_000_000, 12_000_000);
        await(() -> events.contains(progress(100)));
        assertEquals(Arrays.asList(progress(25), progress(100)), events.subList(events.size() - 2, events.size()));
        assertPollingEnded();
    }

    @Test
    public void failureEndsPollingWithTheLastProgress() throws Exception {
        ShadowDownloadManager.ShadowRequest request = download(URL, "moyula.apk");
        // 6,000,000 of 12,000,000 bytes is 50, and after the failure no other value may follow it.
        report(request, DownloadManager.STATUS_RUNNING, 12_000_000, 6_000_000);
        report(request, DownloadManager.STATUS_FAILED, 12_000_000, 6_000_000);
        assertPollingEnded();
        assertEquals(progress(50), events.get(events.size() - 1));
    }

    @Test
    public void removedDownloadEndsPolling() throws Exception {
        report(download(URL, "moyula.apk"), DownloadManager.STATUS_RUNNING, 12_000_000, 3_000_000);
        // The poller is the first thread with a stack frame in DownloadApkModule or one of its
        // nested classes. The prefix match also covers names such as DownloadApkModule$1.
        Thread poller = Thread.getAllStackTraces().entrySet().stream()
                .filter(thread -> Arrays.stream(thread.getValue())
                        .anyMatch(frame -> frame.getClassName().startsWith(DownloadApkModule.class.getName())))
                .findFirst().get().getKey();
        // download stored the enqueued id under this key. Removing that download must make the
        // poller stop.
        long id = mainActivity.getSharedPreferences("moyula_download", Context.MODE_PRIVATE)
                .getLong("moyula_download_apk", -1);
        ((DownloadManager) mainActivity.getSystemService(Context.DOWNLOAD_SERVICE)).remove(id);
        // Waits at most 10 s for the thread to end.
        poller.join(10_000);
        assertFalse("polling goes on", poller.isAlive());
    }
}
