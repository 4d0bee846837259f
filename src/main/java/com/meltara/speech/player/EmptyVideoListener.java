/*
 * No-op IVideoListener whose callbacks all do nothing. It can be passed wherever a listener is
 * required but playback events should be ignored.
 */
package com.meltara.speech.player;

import com.meltara.speech.voicereadsdk.component.media.video.IVideoListener;

/**
 * <p>空视频播放监听</p>
 */
public class EmptyVideoListener implements IVideoListener {
    @Override
    public void playReady() {
    }

    @Override
    public void onPlayBuffering() {
    }

    @Override
    public void onPlayRepeat(int repeatCount) {
    }

    @Override
    public void playEnd(int errorCode) {
    }
}
