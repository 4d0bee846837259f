/*
 * Behaves like style 1, with the same layout and the same show reporting.
 */
package com.meltara.speech.voicereadsdk.ui.activity.interact;

public class SpeechVoiceInteractEnterStyle2Activity extends SpeechVoiceInteractEnterStyle1Activity {
}
