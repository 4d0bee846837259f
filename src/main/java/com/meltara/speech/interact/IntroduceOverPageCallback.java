/*
 * Stores the fetched end-page result on the activity, then has the activity bind it; errors fall
 * to ResponseCallback's empty onError, so a failed request leaves the page unchanged.
 */
package com.meltara.speech.interact;

import com.meltara.speech.network.ResponseCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

/**
 * 介绍页的落版页数据
 */
public class IntroduceOverPageCallback extends ResponseCallback<OverPageResult> {

    public final BaseInteractAdActivity activity;

    public IntroduceOverPageCallback(BaseInteractAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OverPageResult overPageResult) {
        activity.overPageResult = overPageResult;
        activity.bindOverPage(overPageResult);
    }
}
