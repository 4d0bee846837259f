/*
 * Tests of RewardCache: which AdReward counts as valid, and the order in which getReward looks for
 * a page's reward. The lookup tries the page's own map, then the shared rewardMap, then the app
 * listener's getRewardInfo, and finally the RewardConfig scaled to the asked icpm. A found answer
 * is stored in both maps, so the listener is asked only once per icpm while the cached entry stays
 * valid.
 */
package com.meltara.speech.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltara.speech.SdkTestCase;
import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.helper.GsonUtil;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.RewardConfig;
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** RewardCache: which rewards count, and where a page's reward comes from. */
public class RewardCacheTest extends SdkTestCase {

    /**
     * The config makes icpm 20 worth 10 coins; other icpm values are scaled from that pair.
     */
    private final RewardConfig config = GsonUtil.gson.fromJson("{'icpm':20,'rewardCount':10,'rewardName':'coins'}", RewardConfig.class);

    @Test
    public void onlyAPositiveCountIsAValidReward() {
        assertFalse(RewardCache.isValidReward(null));
        // NaN, zero and negative counts are all rejected; 0.01 shows that any positive fraction
        // passes.
        assertFalse(RewardCache.isValidReward(new AdReward(Float.NaN, "coins")));
        assertFalse(RewardCache.isValidReward(new AdReward(0, "coins")));
        assertFalse(RewardCache.isValidReward(new AdReward(-1, "coins")));
        assertTrue(RewardCache.isValidReward(new AdReward(0.01f, "coins")));
    }

    @Test
    public void lookupTriesThePageThenTheSharedCacheThenTheAppThenTheConfig() {
        HashMap<Float, AdReward> page = new HashMap<>();
        // Without a listener nothing is known, and nothing is cached.
        assertEquals("0", RewardCache.getReward(page, config, 20f, 1, false).getRewardInfo());
        assertTrue(page.isEmpty() && RewardCache.rewardMap.isEmpty());

        List<Float> asked = new ArrayList<>();
        AdReward[] answer = {new AdReward(3, "gems")};
        VoiceAdManager.getInstance().listener = new SimpleVoiceAdListener() {
            @Override
            public AdReward getRewardInfo(float icpm, AdReward def, int type, boolean multiple) {
                asked.add(icpm);
                return answer[0];
            }
        };
        // The app's valid answer wins over the config, and both caches keep it.
        assertEquals("3gems", RewardCache.getReward(page, config, 20f, 1, false).getRewardInfo());
        assertEquals("3gems", RewardCache.rewardMap.get(20f).getRewardInfo());

        answer[0] = new AdReward(9, "x");
        // The page map already holds 3gems for icpm 20, so the listener's new answer of 9 is never
        // seen.
        assertEquals("3gems", RewardCache.getReward(page, config, 20f, 1, false).getRewardInfo());
        HashMap<Float, AdReward> otherPage = new HashMap<>();
        // A fresh page map misses, the shared rewardMap hits, and the entry is copied into the new
        // page map.
        assertEquals("3gems", RewardCache.getReward(otherPage, config, 20f, 1, false).getRewardInfo());
        assertEquals("3gems", otherPage.get(20f).getRewardInfo());
        // Three lookups for icpm 20 reached the listener only once.
        assertEquals(List.of(20f), asked);

        // An invalid cached entry is passed over; an invalid answer falls back to the scaled config.
        page.put(15f, new AdReward(0));
        answer[0] = new AdReward(0, "gems");
        // The cached count of 0 is skipped and the listener's 0 is rejected, so the config is
        // scaled: 10 × 15 / 20 = 7.5 coins.
        assertEquals("7.5coins", RewardCache.getReward(page, config, 15f, 2, false).getRewardInfo());
        // The fallback replaces the invalid page entry, so the next lookup for 15 hits the page
        // map.
        assertEquals("7.5coins", page.get(15f).getRewardInfo());
    }
}
