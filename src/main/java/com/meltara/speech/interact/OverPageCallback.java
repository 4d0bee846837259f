/*
 * Receives the over-page response for VideoInteractActivity. It stores the result and fills the
 * download URL and app info on the ad detail only where they are still missing, then calls
 * onOverPageLoaded. On failure it still calls tryShowOverPage.
 */
package com.meltara.speech.interact;

import android.text.TextUtils;

import com.meltara.speech.network.ApiError;
import com.meltara.speech.network.ResponseCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.interact.VideoInteractActivity;

/**
 * 综合详情和落版页
 */
public class OverPageCallback extends ResponseCallback {

    public final VideoInteractActivity activity;

    public OverPageCallback(VideoInteractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        OverPageResult overPageResult = (OverPageResult) o;
        activity.overPageResult = overPageResult;
        // Values already on adDetail win: only an empty download URL or a null app info is
        // replaced from the response.
        if (TextUtils.isEmpty(activity.adDetail.downloadUrl)) {
            activity.adDetail.downloadUrl = overPageResult.getDownloadUrl();
        }
        if (activity.adDetail.advertAppInfo == null) {
            activity.adDetail.advertAppInfo = overPageResult.getAdvertAppInfo();
        }
        activity.onOverPageLoaded();
    }

    @Override
    public void onError(ApiError error) {
        activity.tryShowOverPage();
    }
}
