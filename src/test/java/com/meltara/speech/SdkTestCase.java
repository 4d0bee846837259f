/*
 * Prepares every Robolectric test of the SDK. Before each test it clears the VoiceAdManager
 * singleton's fields and the static state in ActivityStack, SpUtils, DeviceUtils, AdActionCallback
 * and RewardCache. It then registers VoiceReadRemoteService for binding and starts the ad server,
 * which it stops after the test. Subclasses call idleUntil to wait for work that crosses the main
 * looper and background threads, and openStartedPage to turn the last launch Intent into a running
 * activity.
 */
package com.meltara.speech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.helper.ActivityStack;
import com.meltara.speech.helper.AdActionCallback;
import com.meltara.speech.helper.DeviceUtils;
import com.meltara.speech.helper.SpUtils;
import com.meltara.speech.jsbridge.RewardCache;
import com.meltara.speech.server.AdServerStandIn;
import com.meltara.speech.voicereadsdk.internal.remote.VoiceReadRemoteService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the ad server stand-in runs, the bound services connect, and the SDK's
 * singletons start clean for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    protected Application app;
    protected AdServerStandIn server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        VoiceAdManager manager = VoiceAdManager.getInstance();
        // The singleton outlives a single test, so every field an earlier test may have set is
        // cleared here. The two atomic flags are reset in place rather than replaced.
        manager.context = null;
        manager.config = null;
        manager.listener = null;
        manager.currentSession = null;
        manager.adSlot = null;
        manager.isLoading.set(false);
        manager.isShowing.set(false);
        ActivityStack.Holder.INSTANCE.activities.clear();
        SpUtils.token = null;
        SpUtils.trackId = null;
        DeviceUtils.oaid = null;
        AdActionCallback.callbacks.clear();
        RewardCache.rewardMap.clear();
        // Registered before the server starts and before any SDK call, so a bindService made
        // during the test connects.
        bindable(VoiceReadRemoteService.class);
        // Kept in a field so stopServer can stop it and tests can read the requests it received.
        server = AdServerStandIn.start(app);
    }

    @After
    public void stopServer() {
        // Stays null if startServer threw before assigning it, and then there is nothing to stop.
        if (server != null) {
            server.stop();
        }
    }

    /** Lets bindService connect to the binder that the real service returns. */
    protected void bindable(Class<? extends Service> serviceClass) {
        Intent intent = new Intent(app, serviceClass);
        // Robolectric creates the real service, and the binder its onBind returns is handed to the
        // shadow application. A bindService for that component then delivers that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass),
                Robolectric.buildService(serviceClass, intent).create().get().onBind(intent));
    }

    /** Runs the main looper, with short sleeps for the network threads, until done holds. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is fixed at 15 seconds. The condition is checked before each round, so one
        // that already holds returns without any idling.
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the queued main-looper tasks, then sleeps 10 ms so background threads can post
            // their results for the next round.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Builds the page that the last started Intent names, as Android would. */
    protected Activity openStartedPage() throws ClassNotFoundException {
        // getNextStartedActivity removes the Intent it returns. If nothing was started it returns
        // null, and the next line then throws a NullPointerException.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }
}
