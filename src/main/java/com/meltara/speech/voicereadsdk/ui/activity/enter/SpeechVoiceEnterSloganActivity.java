/*
 * Reads the single ad from "data" and fills in its logo, name, introduction and first-tier reward.
 * The close control finishes the page without any other action. onAdShow goes to the global
 * listener only on first creation. Subclasses reuse the whole screen unchanged.
 */
package com.meltara.speech.voicereadsdk.ui.activity.enter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.base.BaseActivity;
import com.meltara.speech.helper.ClickListener;
import com.meltara.speech.helper.ImageLoaderHolder;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

/**
 * <p>广告语入口页</p>
 * Shows the ad from the extra "data" (logo, name, slogan and reward) with a close control.
 */
public class SpeechVoiceEnterSloganActivity extends BaseActivity {

    public SingleAdDetailResult adDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_enter_slogan);
        // "data" must be present, because the next lines dereference adDetail.
        adDetail = getIntent().getParcelableExtra("data");

        ImageLoaderHolder.get().loadImage(this, adDetail.adLogo, findViewById(R.id.xlx_voice_iv_ad_icon));
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_introduce)).setText(adDetail.adContent);
        // The reward of the first tier, as showAdPage put it in the map.
        AdReward reward = adDetail.rewardMap == null ? null : adDetail.rewardMap.get(adDetail.icpmOne);
        // A null map, or no entry for icpmOne, leaves the reward text as the layout has it.
        if (reward != null) {
            ((TextView) findViewById(R.id.xlx_voice_tv_reward)).setText("完成可得" + reward.getRewardInfo());
        }
        findViewById(R.id.xlx_voice_tv_close).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Closing only finishes the page; nothing is reported.
                finish();
            }
        });

        // The show is not reported again when the page is recreated from saved state.
        if (savedInstanceState == null) {
            VoiceAdListener listener = VoiceAdManager.getInstance().listener;
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }
}
