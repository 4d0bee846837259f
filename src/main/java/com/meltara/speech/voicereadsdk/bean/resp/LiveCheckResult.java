package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Answer of the live video check: whether the watch earned the reward.
 */
public class LiveCheckResult {

    /**
     * No setter; it stays false, meaning no reward, when the response omits it.
     */
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
