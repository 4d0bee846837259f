package com.meltara.speech.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertExternalInfo;

/**
 * <p>体验引导对话框</p>
 * Shows the experience guide texts; the continue button shows the seconds to experience
 * (ContinueButtonScaleListener updates them from an int animator).
 */
public class ExperienceGuideDialog extends BaseDialog {

    public final ExperienceAdvertExternalInfo pageTextConfig;
    public int displayedSeconds;
    public final TextView continueButton;

    public ExperienceGuideDialog(Context context, ExperienceAdvertExternalInfo pageTextConfig, int displayedSeconds) {
        super(context, R.style.xlx_voice_dialog);
        this.pageTextConfig = pageTextConfig;
        this.displayedSeconds = displayedSeconds;
        // The content view is set before the findViewById calls below; they return null without
        // it.
        setContentView(R.layout.xlx_voice_dialog_alert);
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(pageTextConfig.getTitle());
        ((TextView) findViewById(R.id.xlx_voice_tv_content)).setText(pageTextConfig.getDescription());
        // Only one button is shown.
        findViewById(R.id.xlx_voice_tv_cancel).setVisibility(View.GONE);
        continueButton = findViewById(R.id.xlx_voice_tv_confirm);
        continueButton.setOnClickListener(v -> dismiss());
        // The button starts with the given seconds. updateContinueButton does not change
        // displayedSeconds.
        updateContinueButton(pageTextConfig.getExperienceGuide().getContinueButton(), displayedSeconds);
    }

    /**
     * Fills ${duration} in the button text with the given seconds.
     */
    public void updateContinueButton(String text, int seconds) {
        // Every ${duration} is replaced before the text is read as HTML. For example, "Continue
        // <b>${duration}</b>s" with 5 shows "Continue 5s" with the 5 in bold.
        continueButton.setText(Html.fromHtml(text.replace("${duration}", String.valueOf(seconds))));
    }
}
