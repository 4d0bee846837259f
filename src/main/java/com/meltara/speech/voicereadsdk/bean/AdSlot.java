/*
 * Holds the host's ad request settings, filled through the nested Builder and read back through
 * plain getters, for example by AdLoadHelper when it sends the login request.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * What the host asks for when loading an ad: the resource (ad slot) id, the user and extras.
 */
public class AdSlot {

    private String resourceId;
    private String userId;
    private String mediaUserId;
    private String nickname;
    private String extra;
    private String reward;
    private int rewardAmount;
    /**
     * Defaults to true when the builder never sets it; rewardAmount defaults to 0 and the strings
     * to null.
     */
    private boolean enableMultipleReward = true;

    public String getResourceId() {
        return resourceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMediaUserId() {
        return mediaUserId;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The host's media extra, sent with the ad request.
     */
    public String getExtra() {
        return extra;
    }

    public String getReward() {
        return reward;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public boolean isEnableMultipleReward() {
        return enableMultipleReward;
    }

    public static class Builder {
        /**
         * The builder fills one AdSlot directly and build returns that same instance, so setter
         * calls after build still change the built slot and a second build returns the same
         * object.
         */
        private final AdSlot slot = new AdSlot();

        public Builder setResourceId(String resourceId) {
            slot.resourceId = resourceId;
            return this;
        }

        public Builder setUserId(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setNickname(String nickname) {
            slot.nickname = nickname;
            return this;
        }

        /**
         * Stored as extra, which getExtra returns.
         */
        public Builder setMediaExtra(String mediaExtra) {
            slot.extra = mediaExtra;
            return this;
        }

        public Builder setEnableMultipleReward(boolean enable) {
            slot.enableMultipleReward = enable;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
