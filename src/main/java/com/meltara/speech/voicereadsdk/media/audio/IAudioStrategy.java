/*
 * A single release hook that takes a Context, for freeing whatever audio a page holds.
 */
package com.meltara.speech.voicereadsdk.media.audio;

import android.content.Context;

/**
 * 页面附带的音频策略，页面切换时释放
 */
public interface IAudioStrategy {

    void release(Context context);
}
