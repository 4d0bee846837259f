/*
 * Registered as the read-paper video's audio listener. Any non-zero end state shows a
 * network-failure toast and finishes the activity; state 0 is ignored.
 */
package com.meltara.speech.page;

import com.meltara.speech.helper.ToastUtil;
import com.meltara.speech.player.EmptyVideoListener;

public class VideoErrorListener extends EmptyVideoListener {

    public final BaseReadPaperActivity activity;

    public VideoErrorListener(BaseReadPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void playEnd(int endState) {
        if (endState != 0) {
            ToastUtil.showToastUnlessSilent("视频加载失败，请检查网络连接状态", false);
            activity.finish();
        }
    }
}
