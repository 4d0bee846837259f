package com.meltara.speech.audio;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

/**
 * <p>把 ExoPlayer 的状态转成 IAudioListener 回调</p>
 */
public class AudioPlayerListener implements Player.Listener {

    public final IAudioListener audioListener;

    public AudioPlayerListener(IAudioListener audioListener) {
        this.audioListener = audioListener;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // READY is reported only to listeners that are IVideoListener; plain audio listeners get
        // nothing.
        if (playbackState == Player.STATE_READY && audioListener instanceof IVideoListener) {
            ((IVideoListener) audioListener).playReady();
        } else if (playbackState == Player.STATE_ENDED) {
            // A normal end is reported as 0. ExoPlayer error codes are non-zero, so 0 marks the
            // normal end.
            audioListener.playEnd(0);
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // Errors go to playEnd with ExoPlayer's code.
        audioListener.playEnd(error.errorCode);
    }
}
