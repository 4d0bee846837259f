/*
 * Holds the SDK settings; the nested Builder fills appId, appSecret and debug, and the other
 * fields keep their defaults unless changed later, as debugAdvertType can be.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * SDK settings given to SpeechVoiceSdk.init.
 */
public class VoiceConfig {

    private String appId;
    private String appSecret;
    private boolean debug;
    /**
     * No builder method sets showToast, so it stays true; debugAdvertType starts at 1.
     */
    private boolean showToast = true;
    private int debugAdvertType = 1;

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isShowToast() {
        return showToast;
    }

    /**
     * The advert type picked in the debug dialog; sent with requests in debug mode.
     */
    public int getDebugAdvertType() {
        return debugAdvertType;
    }

    public void setDebugAdvertType(int debugAdvertType) {
        this.debugAdvertType = debugAdvertType;
    }

    public static class Builder {
        /**
         * The builder writes into one config and build returns that same object, so later builder
         * calls still change it.
         */
        private final VoiceConfig config = new VoiceConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public VoiceConfig build() {
            return config;
        }
    }
}
