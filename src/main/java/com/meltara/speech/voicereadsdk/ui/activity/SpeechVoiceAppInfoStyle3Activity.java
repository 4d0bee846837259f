package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * <p>应用信息页（样式 3）</p>
 * The app info page chosen by advertAppInfoShowType 2; it shows the same facts.
 */
public class SpeechVoiceAppInfoStyle3Activity extends SpeechVoiceAppInfoActivity {

    public static void start(Context context, SingleAdDetailResult adDetail, OverPageResult overPageResult, boolean fromAd) {
        // Same extras as the base page; the flag is ignored here too.
        context.startActivity(createIntent(context, SpeechVoiceAppInfoStyle3Activity.class, adDetail, overPageResult));
    }
}
