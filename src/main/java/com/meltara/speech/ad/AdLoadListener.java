package com.meltara.speech.ad;

/**
 * 广告加载结果的内部监听器
 */
public interface AdLoadListener {
    void onAdLoadSuccess(AdSession loadResult);

    /**
     * ShowAdLoadCallback handles the codes 8007 and 8008 differently.
     */
    void onAdLoadError(int code, String errMsg);
}
