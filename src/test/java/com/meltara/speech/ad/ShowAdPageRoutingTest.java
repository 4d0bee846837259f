/*
 * Checks where VoiceAdManager.showAdPage sends each ad. route parses a JSON ad with Gson into
 * either a single-ad or a multiple-reward result, calls showAdPage with multiple reward off and 2
 * as the last argument, and returns the next Intent the application started. The test then checks
 * that the host listener sees exactly one show across the reserved and mission pages. It also
 * checks that a multiple-reward slot opens no page and reports REWARD_INFO_ERROR.
 */
package com.meltara.speech.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.meltara.speech.SdkTestCase;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoV2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;
import com.meltara.speech.voicereadsdk.ui.activity.interact.SpeechVoiceInteractEnterStyle2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.interact.SpeechVoiceInteractEnterStyle3Activity;
import com.meltara.speech.voicereadsdk.ui.activity.interact.VideoInteractActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** showAdPage's routing: advertType, mode, sellingPoint, taskType, useWebLanding, readFirstSloganForce. */
public class ShowAdPageRoutingTest extends SdkTestCase {

    /**
     * Gson.fromJson reads leniently, so it accepts the unquoted keys and single-quoted strings in
     * the JSON below.
     */
    private static final Gson GSON = new Gson();
    private Activity activity;

    private Intent single(String json) {
        return route(GSON.fromJson(json, SingleAdDetailResult.class), null);
    }

    private Intent multiple(String json) {
        return route(null, GSON.fromJson(json, MultipleRewardAdResult.class));
    }

    private Intent route(SingleAdDetailResult single, MultipleRewardAdResult multiple) {
        // Multiple reward stays off, so the routing depends only on the ad's own fields.
        AdSlot slot = new AdSlot.Builder().setEnableMultipleReward(false).build();
        // The trailing 2 comes back as the extra_display_mode and EXTRA_PAGE_COUNT values asserted
        // below.
        VoiceAdManager.showAdPage(VoiceAdManager.getInstance(), activity, slot, single, multiple, 2);
        // Returns null when showAdPage started nothing. The call also removes the Intent, so each
        // route call sees only its own launch.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertPage(Class<?> page, Intent intent) {
        // Compares fully qualified names, so a class with the same simple name in another package
        // fails the check.
        assertEquals(page.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void routesEachAdToItsPage() {
        SpeechVoiceSdk.init(app, new VoiceConfig.Builder().appId("app").appSecret("secret").build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Advert type 11 with a shown selling point of type 5 and an h5Url opens the web page.
        // That page gets the same url and has extra_call_ad_show set.
        Intent h5 = single("{advertType:'11',sellingPointIsShow:1,sellingPoint:{pointType:5,h5Url:'http://h5/'}}");
        assertPage(SpeechWebViewActivity.class, h5);
        assertEquals("http://h5/", h5.getStringExtra("url"));
        assertTrue(h5.getBooleanExtra("extra_call_ad_show", false));
        // A shown selling point of type 2, here on advert type 10, opens the style-2 interact page
        // with the display mode given to route. A shown type 6 opens the style-3 page.
        Intent style = single("{advertType:'10',sellingPointIsShow:1,sellingPoint:{pointType:2}}");
        assertPage(SpeechVoiceInteractEnterStyle2Activity.class, style);
        assertEquals(2, style.getIntExtra("extra_display_mode", 0));
        assertPage(SpeechVoiceInteractEnterStyle3Activity.class,
                single("{advertType:'11',sellingPointIsShow:1,sellingPoint:{pointType:6}}"));
        // With sellingPointIsShow absent, the mode field decides: 11 gives the V2 live video page
        // and 1 gives the video interact page. The second ad's type-5 selling point is ignored.
        assertPage(SpeechVoiceLiveVideoV2Activity.class, single("{advertType:'11',mode:11}"));
        assertPage(VideoInteractActivity.class, single("{advertType:'11',mode:1,sellingPoint:{pointType:5}}"));

        // For advert type 3, fromApi with advertShowModel 2 leads to the slogan page.
        // readingNoReward with readingNoRewardShowModel 2 leads to the single-enter page.
        assertPage(SpeechVoiceEnterSloganActivity.class, single("{advertType:'3',fromApi:1,advertShowModel:2,taskType:2}"));
        assertPage(SpeechVoiceMultipleRewardSingleEnterActivity.class,
                single("{advertType:'3',readingNoReward:1,readingNoRewardShowModel:2,taskType:2}"));
        // readFirstSloganForce on type 2, and a plain type 5, both lead to the slogan page. A
        // plain type 2 opens the browse page with the page count, and type 1 with task type 4
        // opens the H5 live video page.
        assertPage(SpeechVoiceEnterSloganActivity.class, single("{advertType:'2',taskType:2,readFirstSloganForce:true}"));
        assertPage(SpeechVoiceEnterSloganActivity.class, single("{advertType:'5',taskType:2}"));
        Intent browse = single("{advertType:'2',taskType:2}");
        assertPage(SpeechVoiceBrowseWebViewActivity.class, browse);
        assertEquals(2, browse.getIntExtra("EXTRA_PAGE_COUNT", 0));
        assertPage(SpeechVoiceLiveVideoH5Activity.class, single("{advertType:'1',taskType:4}"));

        // For multiple-reward results with task type 2, useWebLanding chooses between the reserved
        // page (0) and the web location page (1). Task type 1 with useWebLanding 1 still opens the
        // mission-continue page.
        assertPage(SpeechVoiceMultipleRewardReservedActivity.class, multiple("{advertType:3,taskType:2,useWebLanding:0}"));
        assertPage(SpeechWebLocationActivity.class, multiple("{advertType:3,taskType:2,useWebLanding:1}"));
        assertPage(SpeechVoiceMultipleRewardMissionContinueActivity.class,
                multiple("{advertType:3,taskType:1,useWebLanding:1}"));

        // The app's listener keeps the SDK's default rewards.
        List<String> events = new ArrayList<>();
        // Only onAdShow and onAdError are overridden. The other callbacks, and the reward
        // defaults, come from SimpleVoiceAdListener.
        VoiceAdManager.getInstance().listener = new SimpleVoiceAdListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdError(int code) {
                events.add("error " + code);
            }
        };
        // The reserved page reports the show; the mission page that follows it does not again.
        Intent reserved = multiple("{advertType:3,taskType:2,useWebLanding:0}");
        // handleContinue(false) makes the reserved page start the mission page, which is read on
        // the next line.
        Robolectric.buildActivity(SpeechVoiceMultipleRewardReservedActivity.class, reserved).setup().get().handleContinue(false);
        Intent mission = shadowOf(app).getNextStartedActivity();
        assertPage(SpeechVoiceMultipleRewardMissionContinueActivity.class, mission);
        Robolectric.buildActivity(SpeechVoiceMultipleRewardMissionContinueActivity.class, mission).setup();
        // Building the mission page from the reserved page's Intent adds no second show.
        assertEquals(List.of("show"), events);

        // Multiple rewards without a server config need the host's rewards; the defaults are none.
        AdSlot multipleSlot = new AdSlot.Builder().setEnableMultipleReward(true).build();
        // Without multiple reward, this same single ad routes to the browse page, as checked
        // above. With it turned on, no page opens and the listener gets REWARD_INFO_ERROR after
        // the earlier show.
        VoiceAdManager.showAdPage(VoiceAdManager.getInstance(), activity, multipleSlot,
                GSON.fromJson("{advertType:'2',taskType:2}", SingleAdDetailResult.class), null, 2);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(List.of("show", "error " + VoiceConstant.REWARD_INFO_ERROR), events);
    }
}
