/*
 * Drives VoiceAdManager through SpeechVoiceSdk against the ad server. It covers loading a voice
 * ad, the full-screen and interact-video handles, reloading from an open slogan page through
 * AdRequester, and the error codes for loads and shows made in the wrong state. A last test checks
 * that a delayed load logs in once. Each callback appends a string to events, so tests compare
 * that list to check both the calls and their order. Network replies come from other threads, so
 * tests wait with idleUntil rather than a single looper idle.
 */
package com.meltara.speech.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meltara.speech.SdkTestCase;
import com.meltara.speech.helper.ActivityStack;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;
import com.meltara.speech.voicereadsdk.entrance.FullScreenVideoAd;
import com.meltara.speech.voicereadsdk.entrance.FullScreenVideoAdLoadListener;
import com.meltara.speech.voicereadsdk.entrance.InteractVideoAd;
import com.meltara.speech.voicereadsdk.entrance.InteractVideoAdLoadListener;
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;
import com.meltara.speech.voicereadsdk.ui.activity.interact.VideoInteractActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The Android API and the ad handles, reloading from a page, and the load guards. */
public class VoiceAdManagerTest extends SdkTestCase {

    /**
     * Copy-on-write because callbacks can add to the list while the test thread reads it inside
     * idleUntil.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void host() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void init() {
        SpeechVoiceSdk.init(app, new VoiceConfig.Builder().appId("app").appSecret("secret").build());
    }

    private static AdSlot slot(String resourceId) {
        // Every slot uses user u1. The resource id decides which ad comes back: slogan leads to
        // the slogan page and interact to the video interact page.
        return new AdSlot.Builder().setResourceId(resourceId).setUserId("u1").build();
    }

    private final VoiceAdLoadListener voiceLoad = new VoiceAdLoadListener() {
        @Override
        public void onAdLoadSuccess(float ecpm, int maxNum, int surplusNum) {
            // A success is recorded as, for example, "loaded 12.5 10 10": ecpm, then the max
            // count, then the surplus count.
            events.add("loaded " + ecpm + " " + maxNum + " " + surplusNum);
        }

        @Override
        public void onAdLoadError(int code, String message) {
            events.add("loadError " + code);
        }
    };

    private final SimpleVoiceAdListener showListener = new SimpleVoiceAdListener() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdError(int code) {
            events.add("showError " + code);
        }
    };

    private Intent nextPage() throws InterruptedException {
        Intent[] page = new Intent[1];
        // The one-element array lets the lambda hand back the Intent it consumed. Polling is
        // needed because the page launch follows network replies.
        idleUntil(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null);
        return page[0];
    }

    @Test
    public void androidApiLoadsAndHandsOutSingleShowHandles() throws Exception {
        init();
        SpeechVoiceSdk.getAdManger().loadVoiceAd(activity, slot("slogan"), voiceLoad);
        // This load reports ecpm 12.5 with 10 of 10 remaining.
        idleUntil(() -> events.contains("loaded 12.5 10 10"));

        FullScreenVideoAd[] full = new FullScreenVideoAd[1];
        SpeechVoiceSdk.getAdManger().loadFullScreenVideoAd(activity, slot("slogan"), new FullScreenVideoAdLoadListener() {
            @Override
            public void onAdLoadSuccess(FullScreenVideoAd ad) {
                full[0] = ad;
            }

            @Override
            public void onAdLoadError(int code, String message) {
            }
        });
        idleUntil(() -> full[0] != null);
        full[0].setFullScreenVideoAdInteractionListener(new FullScreenListener());
        full[0].showFullScreenVideoAd(activity);
        // The first show on the handle opens the slogan page.
        assertEquals(SpeechVoiceEnterSloganActivity.class.getName(), nextPage().getComponent().getClassName());
        // A second show on the same handle fails with 50006. No show event is recorded, because
        // the page above was never built.
        full[0].showFullScreenVideoAd(activity);
        assertEquals(List.of("loaded 12.5 10 10", "showError 50006"), events);

        InteractVideoAd[] interact = new InteractVideoAd[1];
        SpeechVoiceSdk.getAdManger().loadInteractVideoAd(activity, slot("interact"), new InteractVideoAdLoadListener() {
            @Override
            public void onAdLoadSuccess(InteractVideoAd ad) {
                interact[0] = ad;
            }

            @Override
            public void onAdLoadError(int code, String message) {
            }
        });
        idleUntil(() -> interact[0] != null);
        // The interact ad reports 50 from getIcpm2.
        assertEquals(50f, interact[0].getIcpm2(), 0);
        interact[0].showInteractVideoAd(activity);
        Intent page = nextPage();
        assertEquals(VideoInteractActivity.class.getName(), page.getComponent().getClassName());
        // The interact page carries display mode 3.
        assertEquals(3, page.getIntExtra("extra_display_mode", 0));
    }

    @Test
    public void reloadFromAPageOpensTheNextAd() throws Exception {
        init();
        SpeechVoiceSdk.getAdManger().loadVoiceAd(activity, slot("slogan"), voiceLoad);
        // Waits for a load result of either kind before showing.
        idleUntil(() -> !events.isEmpty());
        SpeechVoiceSdk.getAdManger().showVoiceAd(activity, showListener);
        Activity page = Robolectric.buildActivity(SpeechVoiceEnterSloganActivity.class, nextPage()).setup().get();
        idleUntil(() -> events.contains("show"));

        // Reloading with tag-1001 from the open page starts a new slogan page, sends the tag as
        // tagId in the api/ad/reload request, and finishes the old page.
        AdRequester.SingletonHolder.INSTANCE.requestAd(page, "tag-1001", "next ad", null);
        Intent next = nextPage();
        assertEquals(SpeechVoiceEnterSloganActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tag-1001", server.requests("api/ad/reload").get(0).json().get("tagId").getAsString());
        assertTrue(page.isFinishing());
        // The reloaded page's onAdShow is filtered out: the host saw one show.
        Robolectric.buildActivity(SpeechVoiceEnterSloganActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded 12.5 10 10", "show"), events);
    }

    @Test
    public void loadAndShowGuards() throws Exception {
        VoiceAdManager manager = SpeechVoiceSdk.getAdManger();
        // This load, made before init, fails with 50003. After init, a show with nothing loaded
        // fails with AD_OVERDUE, and the second of two back-to-back loads fails with 50006 while
        // the first is still pending.
        manager.loadVoiceAd(activity, slot("slogan"), voiceLoad);
        init();
        manager.showVoiceAd(activity, showListener);
        manager.loadVoiceAd(activity, slot("slogan"), voiceLoad);
        manager.loadVoiceAd(activity, slot("slogan"), voiceLoad);
        assertEquals(List.of("loadError 50003", "showError " + VoiceConstant.AD_OVERDUE, "loadError 50006"), events);

        // Waits for the first load's result, the fourth event, before trying another show.
        idleUntil(() -> events.size() == 4);
        // With an activity already on ActivityStack, the show fails with 50005 and the loaded
        // session is kept.
        ActivityStack.Holder.INSTANCE.activities.add(Robolectric.buildActivity(Activity.class).setup().get());
        manager.showVoiceAd(activity, showListener);
        assertEquals("showError 50005", events.get(4));
        assertNotNull("the loaded ad stays for a later show", manager.currentSession);
    }

    @Test
    public void oaidWaitLogsInOnce() throws Exception {
        init();
        SpeechVoiceSdk.getAdManger().loadVoiceAd(activity, slot("slogan"), voiceLoad);
        // Moves the main looper's clock forward 1.5 s so the load's delayed tasks run, then waits
        // for its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        idleUntil(() -> !events.isEmpty());
        // The extra sleep and idle give a late second login time to arrive before api/login
        // requests are counted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests("api/login").size());
        assertEquals(List.of("loaded 12.5 10 10"), events);
    }

    /**
     * Records only onAdShow and onAdError. The other callbacks do nothing.
     */
    private class FullScreenListener implements FullScreenVideoAd.FullScreenVideoAdInteractionListener {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdError(int code) {
            events.add("showError " + code);
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onVideoComplete() {
        }
    }
}
