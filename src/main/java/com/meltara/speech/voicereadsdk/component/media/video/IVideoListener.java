/*
 * Extends the audio callback with readiness, buffering and repeat-count events for video playback.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

/**
 * 视频播放回调
 */
public interface IVideoListener extends IAudioListener {

    void playReady();

    void onPlayBuffering();

    void onPlayRepeat(int repeatCount);
}
