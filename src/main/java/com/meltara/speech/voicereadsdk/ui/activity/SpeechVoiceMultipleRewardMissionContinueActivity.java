package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.base.BaseActivity;
import com.meltara.speech.helper.AdActionCallback;
import com.meltara.speech.helper.ImageLoaderHolder;
import com.meltara.speech.page.KeepExperienceClickListener;
import com.meltara.speech.page.KeepExperienceDropListener;
import com.meltara.speech.page.PageController;
import com.meltara.speech.page.ReminderClickListener;
import com.meltara.speech.page.ShowMoreClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.MultipleRewardAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.RewardConfig;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

/**
 * <p>多重奖励继续体验页</p>
 * Asks the user to keep experiencing the advertised app (open it, or download it first) or to
 * drop the reward and load another ad.
 */
public class SpeechVoiceMultipleRewardMissionContinueActivity extends BaseActivity {

    /** The ad from the extra "EXTRA_MULTIPLE_REWARD". */
    public MultipleRewardAdResult adResult;
    public ExperienceAdvertPageInfo experiencePageInfo;
    public RewardConfig rewardConfig;
    /** This page plays no audio, so a reload has nothing to release. */
    public IAudioStrategy audioStrategy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_mission_continue);
        // The page needs this extra. adResult is read without a null check in onCreate and in
        // continueExperience.
        adResult = getIntent().getParcelableExtra("EXTRA_MULTIPLE_REWARD");
        experiencePageInfo = adResult.getExperiencePageInfo();
        rewardConfig = adResult.getRewardConfig();

        ImageLoaderHolder.get().loadImage(this, adResult.getAdLogo(), findViewById(R.id.xlx_voice_iv_ad_icon));
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adResult.getAdName());
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_introduce)).setText(adResult.getAdContent());
        // The reward shown is the one keyed by getIcpmOne(). If the map is missing or has no entry
        // for that key, the reward line keeps its layout text.
        AdReward reward = adResult.getRewardMap() == null ? null : adResult.getRewardMap().get(adResult.getIcpmOne());
        if (reward != null) {
            ((TextView) findViewById(R.id.xlx_voice_tv_reward)).setText("体验应用即可领取" + reward.getRewardInfo());
        }

        // The reminder shows how to get the reward, and the ad card opens the app, both by
        // continuing the experience.
        PageController controller = new PageController(findViewById(R.id.xlx_voice_tv_hint), () -> continueExperience(this));
        // The reminder and the ad card share one controller, and both end in continueExperience.
        findViewById(R.id.xlx_voice_tv_reminder).setOnClickListener(new ReminderClickListener(controller));
        findViewById(R.id.xlx_voice_layout_ad).setOnClickListener(new ShowMoreClickListener(controller));
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new KeepExperienceClickListener(this));
        findViewById(R.id.xlx_voice_tv_give_up).setOnClickListener(new KeepExperienceDropListener(this));

        // Only a fresh launch reports onAdShow, so a recreated page does not report twice. The
        // flag defaults to true; the reserved page passes false because it has already reported
        // for this ad.
        if (savedInstanceState == null && getIntent().getBooleanExtra("extra_call_ad_show", true)) {
            VoiceAdListener listener = VoiceAdManager.getInstance().listener;
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    /**
     * Opens the advertised app when it is installed, installs it when it is downloaded, and
     * otherwise starts the download unless it is running.
     */
    public static void continueExperience(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        MultipleRewardAdResult ad = activity.adResult;
        // A multiple-reward ad has no adId, so its tagId names the download.
        AdActionCallback callback = AdActionCallback.get(activity, ad.getTagId(), null, ad.getPackageName());
        // An installed app takes precedence over a downloaded file. A download already in progress
        // is left alone, so repeated taps do not start a second one.
        if (callback.isInstalled()) {
            callback.openApp();
        } else if (callback.isDownloaded()) {
            callback.install();
        } else if (!callback.isDownloading()) {
            // The download API takes a single-ad detail, so the multiple-reward ad is converted
            // first.
            callback.startDownload(new MultipleRewardAdDataProxy(ad).convertSingleAdDetail(), true);
        }
    }
}
