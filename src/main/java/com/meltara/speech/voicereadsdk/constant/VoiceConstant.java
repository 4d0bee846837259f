package com.meltara.speech.voicereadsdk.constant;

/**
 * Error codes of the SDK. Besides these, the code uses 50003 (not initialised), 50004 (page
 * failed to start), 50005 (an ad page is still open) and 50006 (busy or already shown).
 */
public class VoiceConstant {

    /** No loaded ad is waiting to be shown (none loaded, or already used). */
    public static final int AD_OVERDUE = 50001;

    /** The host's getRewardInfo gave no valid reward while the server had no reward config. */
    public static final int REWARD_INFO_ERROR = 50002;

    /** The request failed in transport, or its answer could not be read. */
    public static final int NET_ERROR_CODE = 50007;
}
