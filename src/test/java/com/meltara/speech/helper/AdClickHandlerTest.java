/*
 * Checks where AdClickHandler sends a click. dispatch parses the app-info JSON and calls
 * dispatchAdAction for the ad-9 callback. It returns the simple name and url extra of the page
 * that was started, or "finish" when onAdFinish got the tag instead. Another test covers the
 * landing-back close, which either finishes the registered page or shows LandingBackDialog. A
 * third covers title clicks, which open the app link, the store page or the in-app web page
 * depending on which URIs canOpen has made resolvable.
 */
package com.meltara.speech.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.meltara.speech.SdkTestCase;
import com.meltara.speech.dialog.LandingBackDialog;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** AdClickHandler: where a click on an ad leads. */
public class AdClickHandlerTest extends SdkTestCase {

    private Activity host;
    private final List<String> finished = new ArrayList<>();
    /**
     * Read by the callback's isIntercepted at every click, so tests switch it between dispatches.
     */
    private boolean intercepted;
    private AdActionCallback callback;

    @Before
    public void setUpCallback() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // onAdFinish records the tag, which lets dispatch tell a finish apart from no action at
        // all.
        callback = new AdActionCallback(app, "ad-9", "log-9", "com.example.nine") {
            @Override public void onAdFinish(SingleAdDetailResult adDetail, String tag) { finished.add(tag); }
            @Override public boolean isIntercepted() { return intercepted; }
        };
    }

    @Test
    public void downloadClicksGoToTheWebDownloadTheAppInfoPageOrTheDownload() {
        assertEquals("SpeechWebViewActivity dl-url", dispatch("1", "{'downloadMethod':1,'downloadUrl':'dl-url'}", false));
        // Show type 1 with page type 1 opens the app-info page, and advert type 11 with show type
        // 2 opens the style-3 page. Page type 2 opens info-url in the web page.
        assertEquals("SpeechVoiceAppInfoActivity null", dispatch("1", info(1, 1, ""), false));
        assertEquals("SpeechVoiceAppInfoStyle3Activity null", dispatch("11", info(2, 1, ""), false));
        assertEquals("SpeechWebViewActivity info-url", dispatch("1", info(2, 2, ""), false));
        // Other advert types need the "h5" app info type.
        assertEquals("finish", dispatch("2", info(1, 1, ""), false));
        assertEquals("SpeechVoiceAppInfoActivity null", dispatch("2", info(0, 1, "h5"), false));
        assertEquals("finish", dispatch("1", null, false));

        // An intercepted title click finishes first, even before a web download.
        intercepted = true;
        // With interception on, a title click finishes, while a click that is not from the title
        // still opens the download url.
        assertEquals("finish", dispatch("1", "{'downloadMethod':1,'downloadUrl':'dl-url'}", true));
        assertEquals("SpeechWebViewActivity dl-url", dispatch("1", "{'downloadMethod':1,'downloadUrl':'dl-url'}", false));
        // An open app-info page is not opened twice.
        intercepted = false;
        // The activity is only built, not set up; being on ActivityStack is enough to block a
        // second app-info page.
        ActivityStack.Holder.INSTANCE.add(Robolectric.buildActivity(SpeechVoiceAppInfoActivity.class).get());
        assertEquals("finish", dispatch("1", info(1, 1, ""), false));
    }

    @Test
    public void theCloseAsksToStayOnlyWhenTheAdSaysSo() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.Holder.INSTANCE.add(page);
        // With false as the second argument, no dialog shows and the page stays. With true and
        // isShow true, LandingBackDialog shows. With isShow false, the registered page is
        // finished.
        AdClickHandler.onLandingBackClick(host, false, callback, ad("1", ",'landingBackShow':{'isShow':true}"));
        assertTrue(ShadowDialog.getLatestDialog() == null && !page.isFinishing());
        AdClickHandler.onLandingBackClick(host, true, callback, ad("1", ",'landingBackShow':{'isShow':true}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LandingBackDialog && dialog.isShowing());
        assertFalse(page.isFinishing());
        AdClickHandler.onLandingBackClick(host, true, callback, ad("1", ",'landingBackShow':{'isShow':false}"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void titleClicksOpenTheAppLinkElseTheStoreOrTheInAppPage() {
        OverPageResult over = GsonUtil.gson.fromJson("{'adUrl':'demo://open','adName':'Demo','packageNames':['com.example.store']}",
                OverPageResult.class);
        // No app handles the link: the first listed package's store page opens.
        canOpen("market://details?id=com.example.store");
        // Advert type 13 starts whichever view Intent resolves. Here only the market link is
        // registered, so the market link is opened.
        AdClickHandler.onAdClick(host, callback, over, ad("13", ""));
        assertEquals("market://details?id=com.example.store", shadowOf(app).getNextStartedActivity().getDataString());
        canOpen("demo://open");
        AdClickHandler.onAdClick(host, callback, over, ad("13", ""));
        assertEquals("demo://open", shadowOf(app).getNextStartedActivity().getDataString());
        // Advert type 12 opens the in-app page instead, with adUrl as its url and adName as its
        // title.
        AdClickHandler.onAdClick(host, callback, over, ad("12", ""));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("demo://open Demo", page.getStringExtra("url") + " " + page.getStringExtra("title"));
    }

    private void canOpen(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.viewer";
        info.activityInfo.name = "Viewer";
        // Makes ACTION_VIEW for exactly this URI resolvable in the package manager. The second
        // canOpen adds to the first rather than replacing it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    /** Dispatches a download click; returns the page it opened (and its url), or "finish". */
    private String dispatch(String advertType, String overPage, boolean fromTitle) {
        // Cleared so the check below sees only this dispatch's finish.
        finished.clear();
        AdClickHandler.dispatchAdAction(host, callback, overPage == null ? null : GsonUtil.gson.fromJson(overPage, OverPageResult.class),
                ad(advertType, ""), false, fromTitle, "tag");
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            // If no page started and the tag was not the only thing finished, the result is
            // "nothing".
            return finished.equals(List.of("tag")) ? "finish" : "nothing";
        }
        String name = started.getComponent().getClassName();
        // Keeps only the simple class name, giving for example "SpeechWebViewActivity dl-url". A
        // missing url extra prints as null.
        return name.substring(name.lastIndexOf('.') + 1) + " " + started.getStringExtra("url");
    }

    private static String info(int showType, int pageType, String type) {
        // For example, info(2, 2, "") gives show type 2, page type 2, url info-url and an empty
        // adAppInfoShowType.
        return String.format("{'advertAppInfo':{'hasAdvertAppInfo':true,'advertAppInfoShowType':%d,'appInfoPageType':%d,"
                + "'appInfoPageUrl':'info-url','adAppInfoShowType':'%s'}}", showType, pageType, type);
    }

    private static SingleAdDetailResult ad(String advertType, String more) {
        // packageName matches the callback's package. The more argument goes inside the object, so
        // it must start with a comma.
        return GsonUtil.gson.fromJson("{'advertType':'" + advertType + "','packageName':'com.example.nine'" + more + "}",
                SingleAdDetailResult.class);
    }
}
