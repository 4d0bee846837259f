/*
 * Plays the ad video from "data" on a SurfaceView inside an aspect-ratio frame, with a per-second
 * countdown of the time left and a download button. The private play flags are set from outside
 * the class through the static setters, and a VideoPlayListener receives the player's events. The
 * over-page request made in onCreate answers through OverPageCallback, and onOverPageLoaded
 * expects overPageResult to be set by then. tryShowOverPage adds VideoOverPageFragment only once
 * both the play end and the over page are in, whichever arrives last. Playback and the countdown
 * follow onResume and onPause, and onDestroy releases everything.
 */
package com.meltara.speech.voicereadsdk.ui.activity.interact;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.base.BaseActivity;
import com.meltara.speech.fragment.VideoOverPageFragment;
import com.meltara.speech.helper.AdActionCallback;
import com.meltara.speech.helper.AdClickHandler;
import com.meltara.speech.helper.ClickListener;
import com.meltara.speech.helper.PeriodicTaskScheduler;
import com.meltara.speech.interact.OverPageCallback;
import com.meltara.speech.interact.VideoPlayListener;
import com.meltara.speech.report.ReportManager;
import com.meltara.speech.request.AdRequestHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 互动视频页：播放广告视频并倒计时，播完后展示落版页。
 */
public class VideoInteractActivity extends BaseActivity {

    public SingleAdDetailResult adDetail;
    public OverPageResult overPageResult;
    public AdActionCallback downloadManager;
    public IVideoPlayer videoPlayer;

    public SurfaceView surfaceView;
    public AspectRatioFrameLayout ratioFrame;
    public View loadingView;
    public TextView countDownView;
    public TextView downloadView;

    /**
     * Delayed UI work runs on this main-looper handler. onDestroy removes all its callbacks, so a
     * pending showDownloadButton never runs on a destroyed page.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable showLoadingRunnable;
    public PeriodicTaskScheduler progressScheduler;
    /** The countdown runs only while the page is in the foreground. */
    public boolean schedulerEnabled;
    public boolean rewardVerified;
    public Fragment currentFragment;
    /** Sum of the reported play durations, in ms. */
    public long playDuration;

    /**
     * These flags can be written only through the static setters below.
     */
    private boolean repeatPlayed;
    private boolean playEndHandled;
    private boolean videoCompleted;
    private boolean playControlEnabled;

    public static void setRepeatPlayed(VideoInteractActivity activity, boolean value) {
        activity.repeatPlayed = value;
    }

    public static void setPlayEndHandled(VideoInteractActivity activity, boolean value) {
        activity.playEndHandled = value;
    }

    public static void setVideoCompleted(VideoInteractActivity activity, boolean value) {
        activity.videoCompleted = value;
    }

    public static void setPlayControlEnabled(VideoInteractActivity activity, boolean value) {
        activity.playControlEnabled = value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate, so the window has it from the
        // start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_video_interact);
        adDetail = getIntent().getParcelableExtra("data");

        surfaceView = findViewById(R.id.xlx_voice_surface_view);
        ratioFrame = findViewById(R.id.xlx_voice_ratio_frame);
        loadingView = findViewById(R.id.xlx_voice_loading);
        countDownView = findViewById(R.id.xlx_voice_tv_count_down);
        downloadView = findViewById(R.id.xlx_voice_tv_download);

        downloadManager = AdActionCallback.get(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        // The tap first reports onAdVideoBarClick and then passes overPageResult on, which is
        // still null if the over page has not loaded yet.
        downloadView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                VoiceAdListener voiceAdListener = VoiceAdManager.getInstance().listener;
                if (voiceAdListener != null) {
                    voiceAdListener.onAdVideoBarClick();
                }
                AdClickHandler.onDownloadClick(VideoInteractActivity.this, downloadManager, overPageResult, adDetail);
            }
        });

        progressScheduler = new PeriodicTaskScheduler();
        progressScheduler.task = new Runnable() {
            @Override
            public void run() {
                // For example, a duration of 15000 ms and a position of 3200 ms give 11800.
                // (11800+999)/1000 shows 12, so a part second rounds up to a whole one. A negative
                // difference skips the update.
                long left = videoPlayer.getDuration() - videoPlayer.getCurrentPosition();
                if (left >= 0) {
                    countDownView.setText(getString(R.string.xlx_voice_video_count_down, (left + 999) / 1000));
                }
            }
        };

        // The player takes the URL, the frame it sizes and the surface it draws on before the
        // first restart in onResume.
        videoPlayer = VideoPlayerManager.getVideoPlayer(this);
        videoPlayer.setMediaUrl(adDetail.videoUrl);
        videoPlayer.setRepeatMode(0);
        videoPlayer.attachRatioFrameLayout(ratioFrame);
        videoPlayer.attachSurface(surfaceView.getHolder());
        videoPlayer.setAudioListener(new VideoPlayListener(this));

        // The request runs alongside playback, so the answer may arrive before or after the video
        // ends.
        new AdRequestHelper().requestOverPage(adDetail.logId, new OverPageCallback(this));

        // The show is reported on first creation only.
        if (savedInstanceState == null) {
            VoiceAdListener voiceAdListener = VoiceAdManager.getInstance().listener;
            if (voiceAdListener != null) {
                voiceAdListener.onAdShow();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        schedulerEnabled = true;
        // Once the video has completed, coming back does not restart the video or the countdown.
        if (!videoCompleted) {
            videoPlayer.restart();
            progressScheduler.startPeriodic(1000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        schedulerEnabled = false;
        // The countdown and the player stop together, and schedulerEnabled marks that the page is
        // in the background.
        progressScheduler.cancelTask();
        videoPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable and message on this handler.
        handler.removeCallbacksAndMessages(null);
        progressScheduler.shutdown();
        // The listener is detached before release, so no player callback reaches the destroyed
        // page.
        videoPlayer.setAudioListener(null);
        videoPlayer.release();
    }

    /** The video may be left only after it has ended, played through or stopped by an error. */
    @Override
    public void onBackPressed() {
        // While the video plays, back is ignored unless playControlEnabled or playEndHandled is
        // set.
        if (playControlEnabled || playEndHandled) {
            super.onBackPressed();
        }
    }

    public void onOverPageLoaded() {
        // The button label comes from the over page; overPageResult must already be non-null.
        downloadView.setText(overPageResult.getAdvertButton());
        tryShowOverPage();
    }

    /** Shows the over page once the video has ended and the over page has loaded. */
    public void tryShowOverPage() {
        // These guards let the method be called both from the over-page load and from the play
        // end, and they add the fragment at most once. It also does nothing while the page is
        // finishing.
        if (!playEndHandled || overPageResult == null || currentFragment != null || isFinishing()) {
            return;
        }
        downloadView.setVisibility(View.GONE);
        countDownView.setVisibility(View.GONE);
        currentFragment = new VideoOverPageFragment();
        // commitAllowingStateLoss lets the swap happen even after onSaveInstanceState without
        // throwing, but then the change is not part of the saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.xlx_voice_layout_over_page, currentFragment)
                .commitAllowingStateLoss();
    }

    /** A looped replay counts as another full play. */
    public void onRepeatPlay() {
        // Each loop adds one full video duration to the total.
        updatePlayDuration(videoPlayer.getDuration());
    }

    /** Reveals the download button after delayMillis, fading it in when asked. */
    public void showDownloadButton(long delayMillis, final boolean fadeIn) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The button is not shown once the over page is up, because tryShowOverPage hides
                // it there.
                if (currentFragment != null) {
                    return;
                }
                downloadView.setVisibility(View.VISIBLE);
                if (fadeIn) {
                    // The button starts fully transparent and fades to opaque over 300 ms.
                    downloadView.setAlpha(0f);
                    downloadView.animate().alpha(1f).setDuration(300).start();
                }
            }
        }, delayMillis);
    }

    /** Adds a played time and reports the total. */
    public void updatePlayDuration(long duration) {
        // A negative duration counts as 0. For example, 15000 and then 15000 give a total of
        // 30000. Each call reports the running total, not the added amount.
        playDuration += Math.max(duration, 0L);
        Map<String, Object> params = new HashMap<>();
        params.put("log_id", adDetail.logId);
        params.put("play_duration", playDuration);
        params.put("repeat_played", repeatPlayed);
        ReportManager.report("interact_video_play_duration", params);
    }
}
