/*
 * Extends AudioPlayerListener so ExoPlayer events also reach video callbacks when the wrapped
 * audioListener is an IVideoListener. In that case a buffering state triggers onPlayBuffering, and
 * an automatic transition triggers onPlayRepeat with a running count. Other listeners receive only
 * what the base class forwards.
 */
package com.meltara.speech.player;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.Player;
import com.meltara.speech.audio.AudioPlayerListener;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

/**
 * <p>播放事件转发</p>
 */
public class PlayerEventForwarder extends AudioPlayerListener {

    //重播次数
    public int repeatCount;

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        //缓冲中时，回调缓冲状态
        if (playbackState == Player.STATE_BUFFERING && audioListener instanceof IVideoListener){
            ((IVideoListener) audioListener).onPlayBuffering();
        }
        // Buffering is reported before the base class handles the state.
        super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, @Player.DiscontinuityReason int reason) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason);
        // Only automatic transitions, such as a loop restart, count; seeks and other
        // discontinuities do not.
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            // The post-increment passes the old value, so the first repeat reports 0 and the
            // second 1; the count is never reset here.
            if (audioListener instanceof IVideoListener) {
                ((IVideoListener) audioListener).onPlayRepeat(repeatCount++);
            }
        }
    }

    public PlayerEventForwarder(IAudioListener audioListener) {
        super(audioListener);
    }
}
