package com.meltara.speech.voicereadsdk.component.media.video;

import android.view.SurfaceHolder;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

/**
 * 视频播放器
 */
public interface IVideoPlayer {

    /** True once a media source is set and prepared. */
    boolean canPlay();

    /**
     * Sets and prepares the source, replacing any earlier one.
     */
    void setMediaUrl(String url);

    /** Player.REPEAT_MODE_* (0 off, 1 one). */
    void setRepeatMode(int repeatMode);

    /** Video height / width, or 0 while the size is unknown. */
    float getAspectRatio();

    /**
     * The frame gets the ratio now and on every size change; null detaches it.
     */
    void attachRatioFrameLayout(AspectRatioFrameLayout frameLayout);

    void attachSurface(SurfaceHolder holder);

    /**
     * Clears the surface only if it is still the given holder.
     */
    void detachSurface(SurfaceHolder holder);

    /** Replaces the listener; null removes it. */
    void setAudioListener(IAudioListener listener);

    void play();

    void pause();

    /** Resumes after a pause. */
    void restart();

    void seekTo(long positionMs);

    long getDuration();

    long getCurrentPosition();

    /** Frees the player; the manager then hands out a new one. */
    void release();
}
