/*
 * Builds the developer and version text as one spannable, followed by two clickable labels. One
 * opens the privacy policy in the SDK web page, the other opens the permission list page.
 * appendLink records where each label starts and spans exactly that label with a ClickableSpan
 * that runs the given action.
 */
package com.meltara.speech.helper;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.AdvertAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

/**
 * The one-line app facts under an ad: developer, version, and links to the privacy policy and
 * the permission list. The TextView needs LinkMovementMethod for the links.
 */
public class AppInfoTextHelper {

    public static CharSequence buildAppInfoText(final Activity activity, final SingleAdDetailResult adDetail, final AdvertAppInfo info) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // A missing developer or version becomes an empty string. For example, with no developer
        // the text reads "开发者： | 版本：1.0 | ".
        text.append("开发者：").append(info.developer == null ? "" : info.developer)
                .append(" | 版本：").append(info.appVersion == null ? "" : info.appVersion).append(" | ");
        appendLink(text, "隐私政策", new Runnable() {
            @Override
            public void run() {
                // The privacy URL opens in the web page titled with the same label as the link.
                SpeechWebViewActivity.start(activity, info.privacyAgreement, adDetail, info.downloadButtonText, "隐私政策", false);
            }
        });
        text.append(" | ");
        appendLink(text, "权限列表", new Runnable() {
            @Override
            public void run() {
                SpeechVoiceAppPermissionActivity.start(activity, adDetail, false, true);
            }
        });
        return text;
    }

    public static void appendLink(SpannableStringBuilder text, String label, final Runnable action) {
        // The start is taken before the label is appended, so the span covers the label and
        // nothing else.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Link text uses the link color but no underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
