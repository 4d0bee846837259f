/*
 * Watches touches on the browse WebView without consuming them, since onTouch always returns
 * false. A mostly vertical drag past the touch slop starts browsing and hides the slide guide. If
 * the guide is enabled, the reward state is 0 and the page can still scroll down, it also reports
 * guide progress. Lifting a finger when the page cannot scroll down reports reaching the bottom.
 */
package com.meltara.speech.page;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

public class BrowseTouchListener implements View.OnTouchListener {

    public final SpeechVoiceBrowseWebViewActivity activity;

    public float lastX;

    public float lastY;

    public ViewConfiguration viewConfig;

    public BrowseTouchListener(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
        viewConfig = ViewConfiguration.get(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float yDist = Math.abs(lastY - event.getY());
            float xDist = Math.abs(lastX - event.getX());
            // 未超过滑动阈值时不记录位置
            if (!(yDist > viewConfig.getScaledTouchSlop()) && !(xDist > viewConfig.getScaledTouchSlop())) {
                return false;
            }
            // Mostly horizontal drags only update the recorded position.
            if (yDist > xDist) {
                activity.startBrowse();
                if (activity.browseConfig.isShowSlideGuide() == 1) {
                    if (activity.rewardState == 0) {
                        if (activity.webView.canScrollVertically(1)) {
                            activity.onSlideGuideScrolled();
                        }
                    }
                }
                activity.slideGuideView.setVisibility(View.GONE);
                activity.slideGuideTipView.setVisibility(View.GONE);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // canScrollVertically(1) is false once the content is at its bottom, and also when it
            // cannot scroll at all.
            if (!activity.webView.canScrollVertically(1)) {
                activity.onScrolledToBottom();
            }
        }

        lastX = event.getX();
        lastY = event.getY();

        return false;
    }
}
