/*
 * Loads the ad page through BrowseWebClient, which is handed this activity so it can call back
 * into the public methods. startBrowse runs a single countdown. When it ends, browseTimeUp is set,
 * and reaching the bottom then triggers onScrolledToBottom. That method moves rewardState from 0
 * to 1 and sends one browse-check request, whose BrowseCheckCallback can call onRewardVerified to
 * show the reward and the close control.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.api.ApiClient;
import com.meltara.speech.base.BaseActivity;
import com.meltara.speech.jsbridge.RewardCache;
import com.meltara.speech.page.BrowseCheckCallback;
import com.meltara.speech.page.BrowseWebClient;
import com.meltara.speech.report.ReportManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.webview.WebViewWrapper;

import java.util.HashMap;

/**
 * Browse task: the user browses the ad's page for the configured seconds and scrolls to its
 * bottom; the server's browse check then grants the reward.
 */
public class SpeechVoiceBrowseWebViewActivity extends BaseActivity {

    public SingleAdDetailResult adDetail;
    public BrowseConfig browseConfig;
    public WebViewWrapper webView;
    public View closeView;
    public View slideGuideView;
    public View slideGuideTipView;
    public TextView countDownView;
    public TextView rewardView;

    /**
     * 0 browsing, 1 checking, 2 check failed or rejected, 3 rewarded.
     */
    public int rewardState;
    public boolean pageLoaded;
    public boolean browseTimeUp;
    public CountDownTimer browseTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_browse_web_view);
        adDetail = getIntent().getParcelableExtra("data");
        // A missing browse config falls back to a default BrowseConfig, so the code below never
        // reads null.
        browseConfig = adDetail.browseConfig != null ? adDetail.browseConfig : new BrowseConfig();

        webView = findViewById(R.id.xlx_voice_web_view);
        closeView = findViewById(R.id.xlx_voice_tv_close);
        slideGuideView = findViewById(R.id.xlx_voice_tv_slide_guide);
        slideGuideTipView = findViewById(R.id.xlx_voice_tv_slide_guide_tip);
        countDownView = findViewById(R.id.xlx_voice_tv_count_down);
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        closeView.setOnClickListener(v -> finish());

        webView.setClient(new BrowseWebClient(this));
        webView.loadUrl(adDetail.pageUrl);

        // Reports the show only on first creation; a recreated activity, such as after rotation,
        // has a saved state and does not report it again.
        if (savedInstanceState == null) {
            VoiceAdListener listener = VoiceAdManager.getInstance().listener;
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    public void showSlideGuide(boolean show) {
        slideGuideView.setVisibility(show ? View.VISIBLE : View.GONE);
        slideGuideTipView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The first scroll while the slide guide shows.
     */
    public void onSlideGuideScrolled() {
        if (slideGuideView.getVisibility() == View.VISIBLE) {
            ReportManager.report("browse_slide_guide_scroll");
        }
    }

    /**
     * Starts the countdown of the browse seconds once.
     */
    public void startBrowse() {
        // One timer per activity: later calls return without restarting the countdown.
        if (browseTimer != null) {
            return;
        }
        countDownView.setVisibility(View.VISIBLE);
        // The 1000L keeps the multiplication in long arithmetic; 15 browse seconds give a 15000 ms
        // countdown that ticks every second.
        browseTimer = new CountDownTimer(browseConfig.getBrowseSeconds() * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 14400 ms left shows 15, and the last second shows 1 rather than 0.
                countDownView.setText(getString(R.string.xlx_voice_browse_count_down, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                browseTimeUp = true;
                countDownView.setText(R.string.xlx_voice_browse_to_bottom);
                // A short page, or one already at its bottom, cannot scroll further down, so no
                // scroll event would come; the check runs here instead.
                if (!webView.canScrollVertically(1)) {
                    onScrolledToBottom();
                }
            }
        };
        browseTimer.start();
    }

    /**
     * At the bottom after the browse seconds, asks the server's browse check once.
     */
    public void onScrolledToBottom() {
        // Reaching the bottom before time is up does nothing. Once rewardState leaves 0, further
        // bottom events are ignored, so at most one check is sent.
        if (!browseTimeUp || rewardState != 0) {
            return;
        }
        // Set before the request, so bottom events that arrive while it is in flight are dropped.
        rewardState = 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        params.put("adId", adDetail.adId);
        ApiClient api = ApiClient.InstanceHolder.instance;
        api.service.browseCheck(api.buildParams(params)).enqueue(new BrowseCheckCallback(this));
    }

    public void onRewardVerified() {
        // The reward shown is the one for the first price, icpmOne, with reward type 1.
        AdReward reward = RewardCache.getReward(adDetail.rewardMap, adDetail.rewardConfig, adDetail.icpmOne, 1, adDetail.isMultipleReward());
        countDownView.setVisibility(View.GONE);
        rewardView.setText(getString(R.string.xlx_voice_browse_reward, reward.getRewardInfo()));
        rewardView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        if (browseTimer != null) {
            // Cancelling stops onFinish from touching this page's views after it is destroyed.
            browseTimer.cancel();
        }
        super.onDestroy();
    }
}
