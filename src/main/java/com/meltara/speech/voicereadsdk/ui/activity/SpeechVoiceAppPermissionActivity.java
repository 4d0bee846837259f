package com.meltara.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.view.View;
import android.os.Bundle;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * <p>应用权限页</p>
 * The advertised app's name and permission list, with a back control.
 */
public class SpeechVoiceAppPermissionActivity extends SpeechVoiceAppInfoActivity {

    /**
     * The flags are taken as the callers pass them; this page shows the same either way.
     */
    public static void start(Activity activity, SingleAdDetailResult adDetail, boolean fromAd, boolean showBack) {
        // No over page is passed, so the ad's own app info is shown.
        activity.startActivity(createIntent(activity, SpeechVoiceAppPermissionActivity.class, adDetail, null));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super inflates the layout, so the view hidden below exists only after this call.
        super.onCreate(savedInstanceState);
        // Only the permissions: the line with its links back to this page is left out.
        findViewById(R.id.xlx_voice_tv_advert_app_info).setVisibility(View.GONE);
    }
}
