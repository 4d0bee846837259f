/*
 * Robolectric tests of how the SDK downloads an advertised app and how AppDownloader turns raw
 * download progress into the percentage it shows. The first test opens the interact page for an ad
 * whose apk url is on the API host and takes the page's AdActionCallback. It starts the download,
 * then runs the download service and the main looper until the page's button reads "已下载". Finally
 * it checks the saved file, the single completion broadcast and the install intent a later click
 * starts. The second test calls the listener of a failed AppDownloader task by reflection and
 * records every percentage handed to the DownloadListener.
 */
package com.meltara.speech.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.meltara.speech.SdkTestCase;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.interact.SpeechVoiceInteractEnterStyle1Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Downloading the advertised app, and AppDownloader's shown progress. */
public class AdDownloadTest extends SdkTestCase {

    @Test
    public void adDownloadCompletesBroadcastsAndTheInteractPageShowsIt() throws Exception {
        // The download url is built from the xlx_voice_api_host resource, so the apk is fetched
        // from the same host the SDK's API calls go to.
        SingleAdDetailResult ad = GsonUtil.gson.fromJson("{'adId':'ad-1002','logId':'log-1002','advertType':'11',"
                + "'packageName':'com.example.puzzlegarden','downloadUrl':'" + app.getString(R.string.xlx_voice_api_host)
                + "download/puzzle-garden.apk'}", SingleAdDetailResult.class);
        SpeechVoiceInteractEnterStyle1Activity page = Robolectric.buildActivity(SpeechVoiceInteractEnterStyle1Activity.class,
                new Intent(app, SpeechVoiceInteractEnterStyle1Activity.class).putExtra("data", ad)).setup().get();
        // The callback is looked up and the download started only once overPageResult is set, so
        // the page's views already hold the ad's data when progress arrives.
        idleUntil(() -> page.overPageResult != null);
        AdActionCallback callback = AdActionCallback.get(page, ad.adId, ad.logId, ad.packageName);
        // The lookup must return the very instance the page holds as downloadManager; otherwise
        // progress reported to the callback would never reach the page's downloadView.
        assertSame(page.downloadManager, callback);

        callback.startDownload(ad, true);
        // Passing true to startDownload is expected to mark the callback intercepted at once,
        // before any byte has arrived.
        assertTrue(callback.isIntercepted());
        // No progress can flow until FileDownloader's service is started and connected, so this
        // wait comes before the wait for the button text.
        idleUntil(this::downloadServiceRuns);
        // FileDownloader posts its callbacks with a short delay: let the clock run.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return "已下载".equals(page.downloadView.getText().toString());
        });

        // The file must exist at savePath and be non-empty; a missing file reads as length 0 and
        // fails here.
        assertTrue(new File(callback.savePath).length() > 0);
        // Exactly one completion broadcast is allowed: a repeated broadcast gives a count of 2 and
        // fails.
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> AdActionCallback.ACTION_DOWNLOAD_COMPLETE.equals(i.getAction())).count());
        // A click now installs the downloaded file.
        callback.onAdFinish(ad, "landing_download_click");
        // getNextStartedActivity consumes the started intent, so the install intent must be the
        // first activity started after the download.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is handed to the installer through a content uri rather than a file path.
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void progressIsMappedIntoTheRangeAboveTheBaseProgress() throws Exception {
        AppDownloader downloader = new AppDownloader(app);
        List<Integer> shown = new ArrayList<>();
        downloader.setListener(new AppDownloader.DownloadListener() {
            @Override public void onProgress(int percent) { shown.add(percent); }
            @Override public void onCompleted(String url, String path) { }
            @Override public void onPaused() { }
        });
        // A refused connection ends the real task at once, leaving its listener to drive by hand.
        String path = downloader.getFilePath("progress", ".apk");
        downloader.startDownload(new DownloadInfo("http://127.0.0.1:1/x.apk", path, null, "ad", "log", "tag", "pkg"));
        idleUntil(this::downloadServiceRuns);
        // Waiting for the error status ensures that the live task has stopped calling the listener
        // before the test drives it.
        idleUntil(() -> downloader.getStatus(path) == FileDownloadStatus.error);
        FileDownloadListener task = downloader.downloadTask.getListener();

        // With the default base progress, 30 of 100 is shown as 30, and a total of 0 is shown as 0
        // rather than causing a division by zero.
        call(task, "progress", 30, 100);
        call(task, "progress", 5, 0);
        assertEquals(List.of(30, 0), shown);

        shown.clear();
        downloader.baseProgress = 40;
        downloader.animSpeed = 4;
        // With base progress 40, the real percentage is mapped into 40..100: 40 + 50 × 60 / 100 =
        // 70.
        call(task, "progress", 50, 100);
        // A pending callback re-emits the last shown 70 instead of mapping its own 10 %, which
        // would give 46.
        call(task, "pending", 10, 100);
        assertEquals(List.of(70, 70), shown);
        // The real progress fell back: the shown value animates from there to the mapped 52.
        call(task, "progress", 20, 100);
        // Three seconds of looper time give the animation, stepping at animSpeed 4, enough ticks
        // to get from 70 down to 52.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(52, (int) shown.get(shown.size() - 1));
        // Moving forward is shown without delay: 40 + 30 × 60 / 100 = 58.
        call(task, "progress", 30, 100);
        assertEquals(58, (int) shown.get(shown.size() - 1));
    }

    /** FileDownloader's shared service connects in onStartCommand, which Robolectric leaves to the test. */
    private boolean downloadServiceRuns() {
        // getNextStartedService returns null once no start request is pending, so repeated polls
        // do not start the service twice for one request.
        Intent start = shadowOf(app).getNextStartedService();
        if (start != null) {
            // startCommand(0, 1) runs onStartCommand with no flags and start id 1, the step that
            // lets the shared service connect.
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, start).create().startCommand(0, 1);
        }
        return FileDownloader.getImpl().isServiceConnected();
    }

    /** Calls a FileDownloader callback as its message station does. */
    private static void call(FileDownloadListener listener, String name, long soFar, long total) throws Exception {
        // setAccessible is needed because the listener's class may not be public, and reflection
        // then refuses to invoke even a public method.
        Method method = listener.getClass().getMethod(name, BaseDownloadTask.class, long.class, long.class);
        method.setAccessible(true);
        // The task argument is null, so these listener callbacks must produce their result from
        // soFar and total alone.
        method.invoke(listener, null, soFar, total);
    }
}
