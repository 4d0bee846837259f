/*
 * Robolectric tests of the ad pages, from loading an ad through SpeechVoiceSdk's ad manager to the
 * rewards granted inside the pages. Each test that calls showAd follows the same sequence: load
 * the ad for a resource id, require load success, show it with a fresh host activity, then build
 * the activity the show started from its intent. Listener callbacks are recorded as strings in
 * events, so both their order and their count are asserted. The tests cover page texts, the JS
 * bridge's reward answers, the web permission answers, and the check requests the server records
 * for the browse and video rewards.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.meltara.speech.SdkTestCase;
import com.meltara.speech.helper.GsonUtil;
import com.meltara.speech.jsbridge.JsBridge;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;
import com.meltara.speech.voicereadsdk.ui.activity.interact.SpeechVoiceInteractEnterStyle1Activity;
import com.meltara.speech.voicereadsdk.ui.activity.interact.SpeechVoiceInteractLandingH5Activity;
import com.meltara.speech.voicereadsdk.ui.activity.interact.VideoInteractActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The ad pages open with the ad's data, and grant the rewards earned in them. */
public class AdPagesTest extends SdkTestCase {

    /**
     * Listener callbacks may arrive while an assertion reads the list; copy-on-write iteration
     * never sees a half-updated list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /** The app's listener; it leaves the rewards to the server's config. */
    private final SimpleVoiceAdListener listener = new SimpleVoiceAdListener() {
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClose() { events.add("close"); }
        @Override public void onVideoComplete() { events.add("complete"); }
        // The logId, icpm and type are joined into one string, so a single equality check covers
        // all three.
        @Override public void onRewardVerify(String logId, float icpm, int type, boolean multiple) {
            events.add("reward " + logId + " " + icpm + " " + type);
        }
    };

    @Before
    public void initSdk() {
        // Every test starts from an SDK initialized with the same app id and secret.
        SpeechVoiceSdk.init(app, new VoiceConfig.Builder().appId("demo-app").appSecret("demo-secret").build());
    }

    @Test
    public void sloganPageShowsTheAdAndItsCloseEndsTheAd() throws Exception {
        ActivityController<? extends Activity> page = showAd("slogan");
        Activity slogan = page.get();

        assertTrue(slogan instanceof SpeechVoiceEnterSloganActivity);
        assertEquals("Sunny Weather", text(slogan, R.id.xlx_voice_tv_ad_name));
        // The reward line is the page's label followed by the config's 10coins.
        assertEquals("完成可得10coins", text(slogan, R.id.xlx_voice_tv_reward));
        // The show is reported as soon as the page opens, before any click.
        assertEquals(List.of("show"), events);

        // The close click finishes the page; close is checked only after pause, stop and destroy
        // have run.
        slogan.findViewById(R.id.xlx_voice_tv_close).performClick();
        assertTrue(slogan.isFinishing());
        page.pause().stop().destroy();
        assertEquals(List.of("show", "close"), events);
    }

    @Test
    public void interactPageShowsTheOverPageAndOpensTheAppInfoPage() throws Exception {
        // This page is built directly rather than through showVoiceAd, so the listener is
        // installed by hand.
        SpeechVoiceSdk.getAdManger().listener = listener;
        SingleAdDetailResult ad = GsonUtil.gson.fromJson(
                "{'adId':'ad-1002','logId':'log-1002','advertType':'11'}", SingleAdDetailResult.class);
        SpeechVoiceInteractEnterStyle1Activity page = Robolectric.buildActivity(SpeechVoiceInteractEnterStyle1Activity.class,
                new Intent(app, SpeechVoiceInteractEnterStyle1Activity.class).putExtra("data", ad)).setup().get();
        // The texts below come from the over page result, so they are read only after it is set.
        idleUntil(() -> page.overPageResult != null);

        assertEquals("Puzzle Garden", page.adNameView.getText().toString());
        assertEquals("Relaxing puzzles, new levels every week.", page.adIntroduceView.getText().toString());
        assertEquals("Download now", page.downloadView.getText().toString());
        // The developer, the version and the two link labels are joined with " | ".
        assertEquals("开发者：Example Games | 版本：1.4.2 | 隐私政策 | 权限列表", page.appInfoView.getText().toString());

        SpeechVoiceAppInfoActivity.start(page, ad, page.overPageResult, true);
        Activity info = openStartedPage();
        assertTrue(info instanceof SpeechVoiceAppInfoActivity);
        assertEquals("Puzzle Garden", text(info, R.id.xlx_voice_tv_app_name));
        assertEquals("Storage", text(info, R.id.xlx_voice_tv_permissions));
        // The app info page is a secondary page: only the ad page reported the show.
        assertEquals(List.of("show"), events);
    }

    @Test
    public void jsBridgeOfAnAdWebPageAnswersAndVerifiesTheRewards() throws Exception {
        SpeechVoiceEnterSloganActivity slogan = (SpeechVoiceEnterSloganActivity) showAd("slogan").get();
        // The ad's privacy agreement serves as the web page, so the bridge is bound to this ad's
        // detail.
        SpeechWebViewActivity.start(slogan, slogan.adDetail.advertAppInfo.privacyAgreement, slogan.adDetail, "", "", false);
        // The bridge is the object registered on the WebView under the name "android", the name
        // page scripts call it by.
        JsBridge bridge = (JsBridge) shadowOf(((SpeechWebViewActivity) openStartedPage()).webView).getJavascriptInterface("android");

        // The page's script reads the rewards that showAdPage computed for both tiers.
        assertEquals("{\"rewardCount\":10.0,\"rewardName\":\"coins\"}", bridge.getRewardInfo(20f, 1));
        // The config gives 10 coins at icpm 20, so icpm 35 yields 10 × 35 / 20 = 17.5.
        assertEquals("{\"rewardCount\":17.5,\"rewardName\":\"coins\"}", bridge.getRewardInfo(35f, 2));
        bridge.onRewardVerify("open-1001", 35f, 2);
        // The verification reaches the listener only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "reward open-1001 35.0 2"), events);

        // A page's wrong asks leave it open: an app that is not installed, a colour Android cannot parse.
        bridge.launchApp(false, "com.example.absent", "");
        bridge.setWindowBackgroundColor("#FFF");
        bridge.setWebViewBackgroundColor("#FFF");
        shadowOf(Looper.getMainLooper()).idle();
        // null means none of the three calls started an activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void landingPageGrantsItsWebPageTheMicrophoneAlone() throws Exception {
        SpeechVoiceEnterSloganActivity slogan = (SpeechVoiceEnterSloganActivity) showAd("slogan").get();
        SpeechWebViewActivity.start(slogan, slogan.adDetail.advertAppInfo.privacyAgreement, slogan.adDetail, "", "", false);
        ((JsBridge) shadowOf(((SpeechWebViewActivity) openStartedPage()).webView).getJavascriptInterface("android")).gotoInteractLandingPage();
        WebChromeClient client = shadowOf(((SpeechVoiceInteractLandingH5Activity) openStartedPage()).webView).getWebChromeClient();

        // Audio and video are asked for together, and only audio capture is granted.
        assertEquals("grant " + PermissionRequest.RESOURCE_AUDIO_CAPTURE, answer(client,
                PermissionRequest.RESOURCE_AUDIO_CAPTURE, PermissionRequest.RESOURCE_VIDEO_CAPTURE));
        // A request for video alone is denied outright.
        assertEquals("deny", answer(client, PermissionRequest.RESOURCE_VIDEO_CAPTURE));
    }

    @Test
    public void browsePageGrantsTheRewardAfterTheBrowseCheck() throws Exception {
        SpeechVoiceBrowseWebViewActivity page = (SpeechVoiceBrowseWebViewActivity) showAd("browse").get();
        page.startBrowse();
        // At the countdown's end the page is at its bottom (Robolectric's WebView cannot scroll).
        advance(10_500);
        // The wait ends once rewardState reaches 3, after the browse check has been answered.
        idleUntil(() -> page.rewardState == 3);
        assertEquals(List.of("show", "reward open-1003 15.0 1"), events);
        assertEquals("已获得5coins", page.rewardView.getText().toString());
        // Exactly one browse check request was sent; a repeated check would fail here.
        assertEquals(1, server.requests("api/ad/browse/check").size());
    }

    @Test
    public void interactVideoEndVerifiesTheReward() throws Exception {
        assertTrue(showAd("interact").get() instanceof VideoInteractActivity);
        // ExoPlayer plays the stand-in's media on its own thread by the clock: let the clock run.
        idleUntil(() -> {
            // Each poll advances 50 ms of main-looper time until the reward event appears.
            advance(50);
            return events.contains("reward open-1002 30.0 1");
        });

        // The reward is verified only after the video completes, and exactly once.
        assertEquals(List.of("show", "complete", "reward open-1002 30.0 1"), events);
        assertEquals(1, server.requests("api/ad/live/check").size());
    }

    /** Loads the ad of resourceId and shows it as an app does; returns the page that opened. */
    private ActivityController<? extends Activity> showAd(String resourceId) throws Exception {
        // 0 means waiting, 1 means success, and minus the error code means failure, so a failed
        // load shows its code in the assertion message.
        int[] loaded = {0};
        SpeechVoiceSdk.getAdManger().loadVoiceAd(app, new AdSlot.Builder().setResourceId(resourceId).setUserId("u1").build(),
                new VoiceAdLoadListener() {
                    @Override public void onAdLoadSuccess(float ecpm, int maxNum, int surplusNum) { loaded[0] = 1; }
                    @Override public void onAdLoadError(int code, String message) { loaded[0] = -code; }
                });
        idleUntil(() -> loaded[0] != 0);
        assertEquals(1, loaded[0]);
        SpeechVoiceSdk.getAdManger().showVoiceAd(Robolectric.buildActivity(Activity.class).setup().get(), listener);
        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity can consume it.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The page class is taken from the intent's component; asSubclass fails fast if the class
        // is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
    }

    /** How the page's client answers a web page's request for these resources. */
    private static String answer(WebChromeClient client, String... resources) {
        // "none" remains when the client neither grants nor denies during onPermissionRequest
        // itself.
        String[] answer = {"none"};
        client.onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://example.com"); }
            @Override public String[] getResources() { return resources; }
            // Granted resources are joined with commas, so the expected string lists exactly what
            // was granted, in order.
            @Override public void grant(String[] granted) { answer[0] = "grant " + String.join(",", granted); }
            @Override public void deny() { answer[0] = "deny"; }
        });
        return answer[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
