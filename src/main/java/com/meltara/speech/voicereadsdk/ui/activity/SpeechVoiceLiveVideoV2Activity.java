package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.voicereadsdk.ui.activity.interact.VideoInteractActivity;

/**
 * 直播视频页（V2），与互动视频页相同。
 */
public class SpeechVoiceLiveVideoV2Activity extends VideoInteractActivity {
}
