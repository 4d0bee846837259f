/*
 * Wraps one ExoPlayer built from the given context and registers itself as that player's listener,
 * so video size changes reach an attached AspectRatioFrameLayout. Playback calls pass straight
 * through to the player. The host's IAudioListener is wrapped in a PlayerEventForwarder, and a new
 * one replaces the old instead of being added beside it. VideoPlayerManager holds the shared
 * instance, and release clears it there.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.meltara.speech.player.PlayerEventForwarder;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

/**
 * IVideoPlayer over ExoPlayer; listener callbacks go through PlayerEventForwarder.
 */
public class ExoVideoPlayer implements IVideoPlayer, Player.Listener {

    public final Context context;
    public final ExoPlayer player;
    public PlayerEventForwarder eventForwarder;
    public AspectRatioFrameLayout ratioFrame;

    public ExoVideoPlayer(Context context) {
        this.context = context;
        player = new ExoPlayer.Builder(context).build();
        player.addListener(this);
    }

    @Override
    public boolean canPlay() {
        // False before setMediaUrl, and while the player sits in STATE_IDLE; after prepare moves
        // it out of idle, this returns true.
        return player.getMediaItemCount() > 0 && player.getPlaybackState() != Player.STATE_IDLE;
    }

    @Override
    public void setMediaUrl(String url) {
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }

    @Override
    public float getAspectRatio() {
        VideoSize size = player.getVideoSize();
        // Height over display width: a 1920x1080 video with square pixels gives 1080 / 1920 =
        // 0.5625. A zero width, as before the size is known, returns 0 rather than infinity.
        return size.width == 0 ? 0f : size.height / (size.width * size.pixelWidthHeightRatio);
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        if (ratioFrame != null) {
            ratioFrame.setAspectRatio(getAspectRatio());
        }
    }

    @Override
    public void attachRatioFrameLayout(AspectRatioFrameLayout frameLayout) {
        ratioFrame = frameLayout;
        // Applies the current ratio at once, which is 0 until the size is known; later sizes
        // arrive through onVideoSizeChanged.
        if (frameLayout != null) {
            frameLayout.setAspectRatio(getAspectRatio());
        }
    }

    @Override
    public void attachSurface(SurfaceHolder holder) {
        player.setVideoSurfaceHolder(holder);
    }

    @Override
    public void detachSurface(SurfaceHolder holder) {
        player.clearVideoSurfaceHolder(holder);
    }

    @Override
    public void setAudioListener(IAudioListener listener) {
        // The old forwarder is detached before a new one is added, so only one is ever registered;
        // null leaves none.
        if (eventForwarder != null) {
            player.removeListener(eventForwarder);
            eventForwarder = null;
        }
        if (listener != null) {
            eventForwarder = new PlayerEventForwarder(listener);
            player.addListener(eventForwarder);
        }
    }

    @Override
    public void play() {
        player.play();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void restart() {
        player.play();
    }

    @Override
    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void release() {
        player.release();
        // Clears the manager's reference only if it still points at this instance, so releasing an
        // older player leaves a newer shared one in place.
        if (VideoPlayerManager.videoPlayer == this) {
            VideoPlayerManager.videoPlayer = null;
        }
    }
}
