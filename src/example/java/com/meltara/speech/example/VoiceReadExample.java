package com.meltara.speech.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.server.AdServerStandIn;
import com.meltara.speech.voicereadsdk.VoiceReadModule;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.RewardItem;
import com.meltara.speech.voicereadsdk.entrance.InteractVideoAd;
import com.meltara.speech.voicereadsdk.entrance.InteractVideoAdLoadListener;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.internal.remote.VoiceReadRemoteService;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Plays the uni-app runtime's part under Robolectric: a page's JS calls VoiceReadModule's init,
 * loadVoiceAd and showVoiceAd against the ad server stand-in, and the callbacks are printed.
 * Run: mvn -q test-compile exec:exec@example
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VoiceReadExample {

    /**
     * Runs this class through JUnit directly and prints each failure's trace. The exit code is 0
     * only if every test passed, so a script can check it.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(VoiceReadExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * has() iterates this list while callbacks add to it. A copy-on-write list lets that iteration
     * run without a ConcurrentModificationException.
     */
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();

    /** The JS callback: prints every call it gets. */
    private final UniJSCallback callback = new UniJSCallback() {
        @Override
        public void invoke(Object data) {
            // Both kinds of JS callback are printed and recorded the same way.
            invokeAndKeepAlive(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            System.out.println("callback: " + data);
            // Every payload is expected to be a fastjson JSONObject; anything else throws
            // ClassCastException here.
            events.add((JSONObject) data);
        }
    };

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdServerStandIn server = AdServerStandIn.start(app);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Registered before the module is used, so a bindService to VoiceReadRemoteService
            // gets the service's binder.
            bindable(app, VoiceReadRemoteService.class);

            VoiceReadModule module = new VoiceReadModule();
            // The module reaches its host page through mUniSDKInstance, so this must be set before
            // any module call.
            module.mUniSDKInstance = new AbsSDKInstance(host);
            JSONObject load = JSONObject.parseObject("{\"resourceId\":\"slogan\",\"userId\":\"user-1\",\"nickname\":\"Ann\"}");
            JSONObject show = JSONObject.parseObject("{\"rewardInfo\":["
                    + "{\"rewardCount\":10,\"rewardName\":\"coins\"},"
                    + "{\"rewardCount\":25,\"rewardName\":\"coins\"}]}");

            System.out.println("-- a load before init");
            module.loadVoiceAd(load, callback);
            module.init(JSONObject.parseObject("{\"appId\":\"demo-app\",\"appSecret\":\"demo-secret\"}"));
            System.out.println("-- a show before any load");
            module.showVoiceAd(show, callback);
            // Waits until at least two events have arrived, one for each call made above.
            idleUntil(() -> events.size() >= 2);

            System.out.println("-- two loads at once");
            module.loadVoiceAd(load, callback);
            module.loadVoiceAd(load, callback);
            // Only one success is awaited; the second concurrent load may answer either way.
            idleUntil(() -> has("onAdLoadSuccess"));

            System.out.println("-- show");
            module.showVoiceAd(show, callback);
            // A one-slot array, so the lambda below can hand the started intent out.
            Intent[] page = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so it is kept as soon as it
            // appears.
            idleUntil(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null);
            System.out.println("page opened: " + page[0].getComponent().getClassName());
            // Android's part: the started page is created, and it reports onAdShow.
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(
                    Class.forName(page[0].getComponent().getClassName()).asSubclass(Activity.class), page[0]).setup();
            // Waits for both the page's onAdShow and the reward upload, since they arrive
            // independently.
            idleUntil(() -> has("onAdShow") && !server.requests("api/log/reward").isEmpty());
            for (AdServerStandIn.Request request : server.requests("api/log/reward")) {
                System.out.println("reward upload: logId=" + request.json().get("logId")
                        + " rewards=" + request.json().get("rewards").getAsString());
            }
            System.out.println("-- a show while the page is open");
            module.showVoiceAd(show, callback);
            // The user closes the page: the last page going ends the ad.
            shown.pause().stop().destroy();
            idleUntil(() -> has("onAdClose"));

            System.out.println("-- an Android app's calls on the same SDK");
            VoiceAdManager manager = SpeechVoiceSdk.getAdManger();
            AdSlot slot = new AdSlot.Builder().setResourceId("interact").setUserId("user-1").build();
            // Set on success and on error alike, so the wait below ends either way.
            boolean[] loaded = new boolean[1];
            manager.loadVoiceAd(host, slot, new VoiceAdLoadListener() {
                @Override
                public void onAdLoadSuccess(float ecpm, int maxNum, int surplusNum) {
                    System.out.println("native load: ecpm=" + ecpm + " max=" + maxNum + " surplus=" + surplusNum);
                    loaded[0] = true;
                }

                @Override
                public void onAdLoadError(int code, String message) {
                    System.out.println("native load error: " + code + " " + message);
                    loaded[0] = true;
                }
            });
            idleUntil(() -> loaded[0]);
            manager.loadInteractVideoAd(host, slot, new InteractVideoAdLoadListener() {
                @Override
                public void onAdLoadSuccess(InteractVideoAd ad) {
                    System.out.println("interact handle: icpm=" + ad.getIcpm() + " icpm2=" + ad.getIcpm2());
                    ad.setInteractAdInteractionListener(new InteractListener());
                    ad.showInteractVideoAd(host);
                    System.out.println("-- the same handle shown twice");
                    // The same handle is shown a second time on purpose, to print how a repeated
                    // show is answered.
                    ad.showInteractVideoAd(host);
                }

                @Override
                public void onAdLoadError(int code, String message) {
                    System.out.println("interact load error: " + code + " " + message);
                }
            });
            // Waits for the page the interact handle opened.
            idleUntil(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null);
            System.out.println("page opened: " + page[0].getComponent().getClassName());

            // The "api/" prefix matches every endpoint, so this lists all requests the server got,
            // in order.
            for (AdServerStandIn.Request request : server.requests("api/")) {
                JsonObject body = request.json();
                System.out.println("stand-in received: " + request.path
                        + (body.has("event") ? " " + body.get("event") + " " + body.get("params") : ""));
            }
        } finally {
            // The server is stopped even when a wait times out.
            server.stop();
        }
    }

    /** An Android app's listener of an interact ad handle: prints what it is told. */
    private static class InteractListener implements InteractVideoAd.InteractVideoAdInteractionListener {
        @Override
        public void onAdShow() {
            System.out.println("interact handle: onAdShow");
        }

        @Override
        public void onAdError(int code) {
            System.out.println("interact handle: onAdError " + code);
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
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

    /**
     * Returns true if any recorded event has this eventType. An event without eventType yields
     * null and never matches.
     */
    private boolean has(String eventType) {
        for (JSONObject event : events) {
            if (eventType.equals(event.getString("eventType"))) {
                return true;
            }
        }
        return false;
    }

    /** Lets bindService connect to the binder the real service returns (Robolectric needs this). */
    private static void bindable(Application app, Class<? extends Service> serviceClass) {
        Intent intent = new Intent(app, serviceClass);
        // The service is created once. Every bindService to its component then gets this same
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass),
                Robolectric.buildService(serviceClass, intent).create().get().onBind(intent));
    }

    /** Runs the main looper, with short sleeps for the network threads, until done holds. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // After 20 seconds it throws AssertionError, so JUnit reports a failure instead of
        // hanging.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the callbacks");
            }
            // Runs the tasks posted to the main thread, which is where Retrofit callbacks arrive.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the network threads time to finish between idles.
            Thread.sleep(20);
        }
    }
}
