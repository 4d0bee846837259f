/*
 * Builds an app detail page from two Parcelable extras: the ad detail under "data", and an
 * optional over page result. onCreate picks the app info, fills in the name, the linked info text
 * and the permissions one per line, and wires the back control. The subclasses start through
 * createIntent with their own class and inherit this onCreate.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.base.BaseActivity;
import com.meltara.speech.helper.AppInfoTextHelper;
import com.meltara.speech.helper.ClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * <p>应用信息页</p>
 * The advertised app's name, developer, version, privacy and permission links and permission
 * list, with a back control. The over page's app info wins over the ad's own.
 */
public class SpeechVoiceAppInfoActivity extends BaseActivity {

    public SingleAdDetailResult adDetail;
    public AdvertAppInfo appInfo;

    /**
     * The flag is taken as the callers pass it; this page shows the same either way.
     */
    public static void start(Context context, SingleAdDetailResult adDetail, OverPageResult overPageResult, boolean fromAd) {
        context.startActivity(createIntent(context, SpeechVoiceAppInfoActivity.class, adDetail, overPageResult));
    }

    /**
     * Shared by the subclasses so all pages read the same extra keys. Starting an activity from a
     * non-Activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static Intent createIntent(Context context, Class<?> page, SingleAdDetailResult adDetail, OverPageResult overPageResult) {
        Intent intent = new Intent(context, page);
        intent.putExtra("data", adDetail);
        intent.putExtra("EXTRA_OVER_PAGE", overPageResult);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_app_info);
        adDetail = getIntent().getParcelableExtra("data");
        OverPageResult overPageResult = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");
        // Takes the over page's app info when it is present; otherwise it falls back to the ad
        // detail's.
        appInfo = overPageResult != null && overPageResult.getAdvertAppInfo() != null
                ? overPageResult.getAdvertAppInfo() : adDetail.advertAppInfo;

        ((TextView) findViewById(R.id.xlx_voice_tv_app_name)).setText(appInfo.appName);
        TextView infoText = findViewById(R.id.xlx_voice_tv_advert_app_info);
        infoText.setText(AppInfoTextHelper.buildAppInfoText(this, adDetail, appInfo));
        // LinkMovementMethod makes the clickable spans in the built text respond to taps.
        infoText.setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findViewById(R.id.xlx_voice_tv_permissions))
                .setText(appInfo.permissions == null ? "" : TextUtils.join("\n", appInfo.permissions));
        // The back control only closes this page.
        findViewById(R.id.xlx_voice_tv_back).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}
