package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

/**
 * <p>单次奖励入口页</p>
 * Entry page of a reading ad without a reward of its own; it shows the ad as the slogan page does.
 */
public class SpeechVoiceMultipleRewardSingleEnterActivity extends SpeechVoiceEnterSloganActivity {
}
