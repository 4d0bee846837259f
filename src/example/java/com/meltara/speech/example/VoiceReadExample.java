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
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.meltara.speech.server.AdServerStandIn;
import com.meltara.speech.voicereadsdk.VoiceReadModule;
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

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(VoiceReadExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final List<JSONObject> events = new CopyOnWriteArrayList<>();

    /** The JS callback: prints every call it gets. */
    private final UniJSCallback callback = new UniJSCallback() {
        @Override
        public void invoke(Object data) {
            invokeAndKeepAlive(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            System.out.println("callback: " + data);
            events.add((JSONObject) data);
        }
    };

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdServerStandIn server = AdServerStandIn.start(app);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            bindable(app, FileDownloadService.SharedMainProcessService.class);
            bindable(app, VoiceReadRemoteService.class);

            VoiceReadModule module = new VoiceReadModule();
            module.mUniSDKInstance = new AbsSDKInstance(host);
            module.init(JSONObject.parseObject("{\"appId\":\"demo-app\",\"appSecret\":\"demo-secret\"}"));

            module.loadVoiceAd(JSONObject.parseObject(
                    "{\"resourceId\":\"slogan\",\"userId\":\"user-1\",\"nickname\":\"Ann\"}"), callback);
            idleUntil(() -> has("onAdLoadSuccess") || has("onAdLoadError"));
            if (has("onAdLoadError")) {
                return;
            }

            module.showVoiceAd(JSONObject.parseObject("{\"rewardInfo\":["
                    + "{\"rewardCount\":10,\"rewardName\":\"coins\"},"
                    + "{\"rewardCount\":25,\"rewardName\":\"coins\"}]}"), callback);
            Intent[] page = new Intent[1];
            idleUntil(() -> has("onAdError") || (page[0] = shadowOf(app).getNextStartedActivity()) != null);
            if (page[0] == null) {
                return;
            }
            System.out.println("page opened: " + page[0].getComponent().getClassName());
            // Android's part: the started page is created, and it reports onAdShow.
            Robolectric.buildActivity(Class.forName(page[0].getComponent().getClassName())
                    .asSubclass(Activity.class), page[0]).setup();
            idleUntil(() -> has("onAdShow") && !server.requests("api/log/reward").isEmpty());

            for (AdServerStandIn.Request request : server.requests("api/log/reward")) {
                System.out.println("reward upload: logId=" + request.json().get("logId")
                        + " rewards=" + request.json().get("rewards").getAsString());
            }
            for (AdServerStandIn.Request request : server.requests("api/")) {
                JsonObject body = request.json();
                System.out.println("stand-in received: " + request.path
                        + (body.has("event") ? " " + body.get("event") + " " + body.get("params") : ""));
            }
        } finally {
            server.stop();
        }
    }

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
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass),
                Robolectric.buildService(serviceClass, intent).create().get().onBind(intent));
    }

    /** Runs the main looper, with short sleeps for the network threads, until done holds. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the callbacks");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
