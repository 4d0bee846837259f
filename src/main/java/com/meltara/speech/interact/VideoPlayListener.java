/*
 * Turns video player events into VideoInteractActivity state. Buffering schedules the loading view
 * after 800 ms, and readiness or the end of playback cancels that task and hides the view. Each
 * loop runs the activity's repeat handling and may show the over-page gesture guide again. At the
 * end of playback the over page is always tried, while completion, the listener callback, the
 * reward check, the button and the duration update happen only when errorCode is 0. The handler
 * and showLoadingRunnable are shared with ShowCoverRunnable, which clears the field when it runs.
 */
package com.meltara.speech.interact;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.anim.gesture.GestureGuide;
import com.meltara.speech.fragment.VideoOverPageFragment;
import com.meltara.speech.api.ApiClient;
import com.meltara.speech.player.EmptyVideoListener;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.interact.VideoInteractActivity;

public class VideoPlayListener extends EmptyVideoListener {

    public final VideoInteractActivity activity;

    public VideoPlayListener(VideoInteractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayBuffering() {
        // 缓冲一会儿才显示加载视图 延迟800ms
        if (activity.showLoadingRunnable != null) {
            activity.handler.removeCallbacks(activity.showLoadingRunnable);
        }
        activity.showLoadingRunnable = new ShowCoverRunnable(activity);
        activity.handler.postDelayed(activity.showLoadingRunnable, 800);
    }

    @Override
    public void onPlayRepeat(int number) {
        // 循环播放
        VideoInteractActivity.setRepeatPlayed(activity, true);
        activity.onRepeatPlay();
        Fragment fragment = activity.currentFragment;
        // The guide is considered only when the current fragment is an attached over-page fragment
        // whose result has a button style config and gesture show type 1.
        if (fragment instanceof VideoOverPageFragment && fragment.isAdded()) {
            VideoOverPageFragment overPageFragment = (VideoOverPageFragment) activity.currentFragment;
            OverPageResult overPageResult = overPageFragment.overPageResult;
            if (overPageResult != null && overPageResult.getButtonStyleConfig() != null
                    && overPageFragment.overPageResult.getGestureShowType() == 1) {
                // Because && binds tighter than ||, the guide shows again when it is not active
                // and either gestures are enabled, or advertType is "11" and no download is
                // running unpaused.
                GestureGuide gestureGuide = overPageFragment.gestureGuide;
                // 手势引导未在展示时才重新展示
                if ((gestureGuide == null || (gestureGuide.animator == null && gestureGuide.guideView == null))
                        && (overPageFragment.gestureEnabled || "11".equals(overPageFragment.adDetail.advertType)
                        && (!overPageFragment.downloadManager.isDownloading() || overPageFragment.downloadManager.isPaused()))) {
                    overPageFragment.showGestureGuide();
                }
            }
        }
    }

    @Override
    public void playEnd(int errorCode) {
        // Set first, so it holds on the error path that returns early as well.
        VideoInteractActivity.setPlayEndHandled(activity, true);

        // 播放完成
        if (activity.showLoadingRunnable != null) {
            activity.handler.removeCallbacks(activity.showLoadingRunnable);
            activity.showLoadingRunnable = null;
        }
        // With the pending task cancelled above, hiding here guarantees that no loading view
        // appears after playback ends.
        activity.loadingView.setVisibility(View.GONE);

        // 无论是什么状态，都调用一次
        activity.tryShowOverPage();

        // A non-zero errorCode stops here: the video is not marked complete, and no completion
        // callback or reward check is sent.
        if (errorCode != 0) {
            return;
        }

        VideoInteractActivity.setVideoCompleted(activity, true);
        // Stops the periodic progress updates that playReady started; the null check covers a
        // scheduler that was never created.
        if (activity.progressScheduler != null) {
            activity.progressScheduler.cancelTask();
        }
        activity.countDownView.setVisibility(View.INVISIBLE);
        VoiceAdListener voiceAdListener = VoiceAdManager.getInstance().listener;
        if (voiceAdListener != null) {
            voiceAdListener.onVideoComplete();
        }

        // 未校验过的进行奖励验证
        if (!activity.rewardVerified) {
            // The check is sent only while rewardVerified is false, and RewardVerifyCallback sets
            // that flag on success. The over-page log id is preferred, with the ad detail's as
            // fallback before any over-page result arrives.
            String logId = activity.overPageResult != null ? activity.overPageResult.getLogId() : activity.adDetail.logId;
            RewardVerifyCallback callback = new RewardVerifyCallback(activity);
            ApiClient.InstanceHolder.instance.service.liveCheck(logId).enqueue(callback);
        }

        VideoInteractActivity.setPlayControlEnabled(activity, true);

        // 播放完毕，展示按钮
        activity.showDownloadButton(0L, false);

        // Completion reports the full duration as played.
        activity.updatePlayDuration(activity.videoPlayer.getDuration());
    }

    @Override
    public void playReady() {
        // 内容源准备完毕
        if (activity.showLoadingRunnable != null) {
            activity.handler.removeCallbacks(activity.showLoadingRunnable);
            activity.showLoadingRunnable = null;
        }
        activity.loadingView.setVisibility(View.GONE);
        // Progress ticks every 1000 ms start only when schedulerEnabled is true.
        if (activity.schedulerEnabled) {
            activity.progressScheduler.startPeriodic(1000L);
        }
        // Readiness clears videoCompleted, so a replay after completion counts as not finished
        // until playEnd runs again.
        VideoInteractActivity.setVideoCompleted(activity, false);
    }
}
