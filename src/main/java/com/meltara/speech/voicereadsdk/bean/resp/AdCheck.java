package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Answer of the show check; only its success matters, so it has no fields.
 */
public class AdCheck {
}
