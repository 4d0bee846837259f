package com.meltara.speech.voicereadsdk.media.audio;

/**
 * 音频播放回调
 */
public interface IAudioListener {

    /**
     * Playback finished: 0 when the media reached its end, otherwise the player's error code.
     */
    void playEnd(int errorCode);
}
