/*
 * Loads the live H5 page with the same JsBridge set-up as the other H5 tasks, then starts a chain
 * of view animations. The enter animation is handed a LiveVideoAnimEndListener, which holds this
 * activity and the ad's accessory, so the badge bounce and curved flight run from there.
 * showAccessory is the last step of that chain.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.base.BaseActivity;
import com.meltara.speech.helper.AdActionCallback;
import com.meltara.speech.jsbridge.JsBridge;
import com.meltara.speech.page.LiveVideoAnimEndListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

/**
 * Live-room task: the ad's live H5 page with the bridge. An entry view slides in; when it ends,
 * the live badge bounces and a small view flies along a curve to reveal the accessory.
 */
public class SpeechVoiceLiveVideoH5Activity extends BaseActivity {

    public SingleAdDetailResult adDetail;
    public WebView webView;
    public View enterAnimView;
    public View bounceView;
    public View flyView;
    public View accessoryView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_live_video_h5);
        adDetail = getIntent().getParcelableExtra("data");
        // Used only by the bridge here, so it is kept as a local rather than a field.
        AdActionCallback downloadManager = AdActionCallback.get(this, adDetail.adId, adDetail.logId, adDetail.packageName);

        webView = findViewById(R.id.xlx_voice_web_view);
        enterAnimView = findViewById(R.id.xlx_voice_tv_live_enter);
        bounceView = findViewById(R.id.xlx_voice_tv_live_badge);
        flyView = findViewById(R.id.xlx_voice_v_live_fly);
        accessoryView = findViewById(R.id.xlx_voice_tv_live_accessory);
        findViewById(R.id.xlx_voice_tv_close).setOnClickListener(v -> finish());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Page scripts reach the bridge as window.android; no field keeps it.
        webView.addJavascriptInterface(new JsBridge(this, adDetail, null, downloadManager, webView), "android");
        webView.loadUrl(adDetail.pageUrl);

        // The start x is a full parent width, so the view begins just off the right edge. It ends
        // at its own laid-out position, and y does not move.
        Animation enterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        enterAnimation.setDuration(600L);
        // Starts the next animations when this one ends and passes them the ad's accessory.
        enterAnimation.setAnimationListener(new LiveVideoAnimEndListener(this, adDetail.liveVideoAccessory));
        enterAnimView.startAnimation(enterAnimation);

        if (savedInstanceState == null) {
            VoiceAdListener listener = VoiceAdManager.getInstance().listener;
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    /**
     * The flying view has landed: it hides and the accessory shows.
     */
    public void showAccessory(LiveVideoAccessory accessory) {
        // INVISIBLE hides the flying view but keeps its space in the layout, so nothing shifts
        // when the accessory appears.
        flyView.setVisibility(View.INVISIBLE);
        accessoryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down before super.onDestroy so the page stops running with the
        // activity.
        webView.destroy();
        super.onDestroy();
    }
}
