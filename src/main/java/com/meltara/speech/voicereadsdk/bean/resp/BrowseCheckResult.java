package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Answer of the browse check: whether the browse earned the reward.
 */
public class BrowseCheckResult {

    /**
     * No setter; it stays false, meaning no reward, when the response omits it.
     */
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
