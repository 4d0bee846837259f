package com.meltara.speech.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.helper.ActivityStack;
import com.meltara.speech.helper.SpUtils;
import com.meltara.speech.jsbridge.RewardCache;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

/**
 * Base of every ad page: keeps the page on ActivityStack, keeps the reward cache across a
 * recreation, and ends the ad when its last page goes.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every page joins the stack when created, and onDestroy removes it.
        ActivityStack.Holder.INSTANCE.add(this);
        if (savedInstanceState != null) {
            // Only a page recreated by the system brings saved state to restore.
            RewardCache.restoreRewardMap(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the cache lets a recreated page get it back in onCreate.
        outState.putSerializable("STATE_REWARD_MAP", RewardCache.rewardMap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack stack = ActivityStack.Holder.INSTANCE;
        // isShowing is true while the next page is on its way (as in a reload), so the ad goes on.
        if (stack.remove(this) && stack.activities.isEmpty() && !isChangingConfigurations()
                && !VoiceAdManager.getInstance().isShowing.get()) {
            SpUtils.setAdShowing(false);
            // The close is reported only if a listener is set.
            VoiceAdListener listener = VoiceAdManager.getInstance().listener;
            if (listener != null) {
                listener.onAdClose();
            }
        }
    }
}
