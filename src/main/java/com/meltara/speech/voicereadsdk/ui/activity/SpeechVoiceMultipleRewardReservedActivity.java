/*
 * Shows the multiple-reward ad from "EXTRA_MULTIPLE_REWARD" with its logo, name and first-tier
 * reward, and offers two choices. Continue goes through ReservedContinueClickListener, and
 * handleContinue opens the mission-continue page with the same ad and finishes this one. Quit goes
 * through PreserveQuitClickListener. onAdShow is reported once, on first creation, and the
 * forwarded intent tells the next page not to report it again.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.base.BaseActivity;
import com.meltara.speech.helper.ImageLoaderHolder;
import com.meltara.speech.page.PreserveQuitClickListener;
import com.meltara.speech.page.ReservedContinueClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

/**
 * <p>多重奖励保留页</p>
 * Keeps the reward of a multiple-reward ad: continue to the mission page, or quit every page.
 */
public class SpeechVoiceMultipleRewardReservedActivity extends BaseActivity {

    public MultipleRewardAdResult adResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_reserved);
        // The extra must be present, because every following line dereferences adResult and a
        // missing ad crashes onCreate.
        adResult = getIntent().getParcelableExtra("EXTRA_MULTIPLE_REWARD");

        ImageLoaderHolder.get().loadImage(this, adResult.getAdLogo(), findViewById(R.id.xlx_voice_iv_ad_icon));
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adResult.getAdName());
        // The reward is looked up under getIcpmOne. A null map or a missing entry leaves the
        // reward text as the layout has it.
        AdReward reward = adResult.getRewardMap() == null ? null : adResult.getRewardMap().get(adResult.getIcpmOne());
        if (reward != null) {
            ((TextView) findViewById(R.id.xlx_voice_tv_reward)).setText("已为您保留" + reward.getRewardInfo());
        }
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new ReservedContinueClickListener(this));
        findViewById(R.id.xlx_voice_tv_give_up).setOnClickListener(new PreserveQuitClickListener(this));

        // savedInstanceState is null only on first creation, so recreating the page, for example
        // after rotation, does not report the show again.
        if (savedInstanceState == null) {
            VoiceAdListener listener = VoiceAdManager.getInstance().listener;
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    /**
     * Opens the mission page with the same ad and closes this one.
     *
     * @param auto false when the user taps continue
     */
    public void handleContinue(boolean auto) {
        Intent intent = new Intent(this, SpeechVoiceMultipleRewardMissionContinueActivity.class);
        intent.putExtra("EXTRA_MULTIPLE_REWARD", adResult);
        // This page already reported onAdShow for the ad.
        intent.putExtra("extra_call_ad_show", false);
        startActivity(intent);
        // This page finishes after starting the next one, so pressing back on the mission page
        // does not return here.
        finish();
    }
}
