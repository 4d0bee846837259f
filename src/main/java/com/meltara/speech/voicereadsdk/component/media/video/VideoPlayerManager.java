package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;

/**
 * Hands out one shared player, so a page opened again finds its video already prepared.
 */
public class VideoPlayerManager {

    /**
     * Shared by all pages; cleared by ExoVideoPlayer.release.
     */
    public static ExoVideoPlayer videoPlayer;

    public static IVideoPlayer getVideoPlayer(Context context) {
        // The application context, so the shared player never holds on to an Activity.
        Context appContext = context.getApplicationContext();
        // A new application (a new process or test run) gets a new player.
        if (videoPlayer == null || videoPlayer.context != appContext) {
            videoPlayer = new ExoVideoPlayer(appContext);
        }
        return videoPlayer;
    }
}
