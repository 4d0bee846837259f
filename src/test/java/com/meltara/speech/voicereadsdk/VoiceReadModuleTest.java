/*
 * Tests that drive VoiceReadModule the way a uni-app script would: set up with a host activity,
 * init with credentials, then load the slogan ad. Every callback payload, whether sent once or
 * kept alive, is recorded in one event list. event() finds the first payload of a given eventType.
 * The first test checks the load figures, the page the show opens, and the rewards uploaded to the
 * log endpoint. The second test checks the rewardInfo-to-reward mapping that showVoiceAd installs
 * as VoiceAdManager's listener, along with its fallback to the SDK's own reward.
 */
package com.meltara.speech.voicereadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.meltara.speech.SdkTestCase;
import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Init, load and show through the uni-app module, and the module's rewardInfo mapping. */
public class VoiceReadModuleTest extends SdkTestCase {

    /**
     * Callbacks may be appended while event() iterates; a CopyOnWriteArrayList iterates a snapshot
     * and cannot throw ConcurrentModificationException.
     */
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private final UniJSCallback callback = new UniJSCallback() {
        @Override
        public void invoke(Object data) {
            events.add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            events.add((JSONObject) data);
        }
    };
    private VoiceReadModule module;

    @Before
    public void initAndLoad() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new VoiceReadModule();
        // The module reaches the host activity through mUniSDKInstance, so it is set before init
        // and load.
        module.mUniSDKInstance = new AbsSDKInstance(host);
        module.init(JSONObject.parseObject("{\"appId\":\"app\",\"appSecret\":\"secret\"}"));
        module.loadVoiceAd(JSONObject.parseObject("{\"resourceId\":\"slogan\",\"userId\":\"u1\"}"), callback);
        idleUntil(() -> event("onAdLoadSuccess") != null);
    }

    @Test
    public void loadsShowsAndUploadsMappedRewards() throws Exception {
        JSONObject params = event("onAdLoadSuccess").getJSONObject("params");
        // Compared with a delta of 0, so the load event must carry these exact eCPM and iCPM tier
        // values.
        assertEquals(12.5f, params.getFloatValue("eCPM"), 0);
        assertEquals(20f, params.getFloatValue("iCPMOne"), 0);
        assertEquals(35f, params.getFloatValue("iCPMTwo"), 0);
        assertEquals(10, params.getIntValue("maxReadNum"));
        assertEquals(10, params.getIntValue("surplusReadNum"));

        show("{\"rewardInfo\":[{\"rewardCount\":4,\"rewardName\":\"gems\"},{\"rewardCount\":9,\"rewardName\":\"gems\"}]}");
        Intent[] page = new Intent[1];
        // The one-element array lets the lambda hand out the consumed intent;
        // getNextStartedActivity removes it, so it is read only once.
        idleUntil(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SpeechVoiceEnterSloganActivity.class.getName(), page[0].getComponent().getClassName());
        // Building the page is what triggers onAdShow and the reward log upload that the next wait
        // looks for.
        Robolectric.buildActivity(SpeechVoiceEnterSloganActivity.class, page[0]).setup();
        idleUntil(() -> event("onAdShow") != null && !server.requests("api/log/reward").isEmpty());

        // The request's rewards field is a string holding a JSON array, so it is parsed a second
        // time.
        JsonArray rewards = JsonParser.parseString(server.requests("api/log/reward").get(0).json()
                .get("rewards").getAsString()).getAsJsonArray();
        // Both entries from showVoiceAd are uploaded, in the order given.
        assertEquals(2, rewards.size());
        assertEquals(4f, rewards.get(0).getAsJsonObject().get("rewardCount").getAsFloat(), 0);
        assertEquals(9f, rewards.get(1).getAsJsonObject().get("rewardCount").getAsFloat(), 0);
        assertEquals("gems", rewards.get(1).getAsJsonObject().get("rewardName").getAsString());
    }

    @Test
    public void rewardInfoMapsByStepThenIcpmElseSdkReward() throws Exception {
        show("{\"rewardInfo\":[{\"rewardCount\":10,\"rewardName\":\"coins\"},"
                + "{\"stepNum\":7,\"rewardCount\":25,\"rewardName\":\"stars\"}]}");
        VoiceAdListener listener = VoiceAdManager.getInstance().listener;
        // A step of 7 picks the entry whose stepNum is 7, even though icpm 99 matches no tier.
        assertReward(25f, "stars", listener.getRewardInfo(99f, new AdReward(99f), 7, false));
        // With no step match, icpm 20, the load's iCPMOne, gets the first entry unscaled; 35,
        // iCPMTwo, gets the second.
        assertReward(10f, "coins", listener.getRewardInfo(20f, new AdReward(20f), 1, false));
        assertReward(25f, "stars", listener.getRewardInfo(35f, new AdReward(35f), 2, false));
        // Nearest iCPM 20 for 15 and 17.777: 10 * 15 / 20 = 7.50, 10 * 17.777 / 20 = 8.8885 -> 8.88.
        assertReward(7.5f, "coins", listener.getRewardInfo(15f, new AdReward(15f), 1, false));
        // 8.8885 is cut to 8.88, not rounded to 8.89.
        assertReward(8.88f, "coins", listener.getRewardInfo(17.777f, new AdReward(17.777f), 1, false));
        // Nearest iCPM 35 for 40: 25 * 40 / 35 = 28.57.
        assertReward(28.57f, "stars", listener.getRewardInfo(40f, new AdReward(40f), 1, false));

        // The page check releases the show; a show without a loaded ad still installs its listener.
        idleUntil(() -> shadowOf(app).getNextStartedActivity() != null);
        show("{}");
        AdReward sdkReward = new AdReward(15f, "sdk");
        // With no rewardInfo in the options, the listener returns the SDK's reward object itself,
        // not a copy.
        assertSame(sdkReward, VoiceAdManager.getInstance().listener.getRewardInfo(15f, sdkReward, 1, false));
    }

    private void show(String options) {
        module.showVoiceAd(JSONObject.parseObject(options), callback);
    }

    private static void assertReward(float count, String name, AdReward reward) {
        // The tolerance covers float rounding of values such as 7.5, 8.88 and 28.57.
        assertEquals(count, reward.rewardCount, 0.0001f);
        assertEquals(name, reward.rewardName);
    }

    /**
     * Returns the earliest payload of that type, or null when none has arrived, which the
     * idleUntil waits rely on.
     */
    private JSONObject event(String type) {
        for (JSONObject event : events) {
            if (type.equals(event.getString("eventType"))) {
                return event;
            }
        }
        return null;
    }
}
