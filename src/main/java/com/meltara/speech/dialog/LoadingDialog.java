package com.meltara.speech.dialog;

import android.app.Activity;
import android.widget.ProgressBar;

import com.meltara.speech.voicereadsdk.R;

/**
 * <p>加载中对话框</p>
 * A spinning progress bar shown while another ad loads; it closes only from code.
 */
public class LoadingDialog extends BaseDialog {

    /**
     * Needs an Activity rather than the application context, because a dialog window must attach
     * to an activity.
     */
    public LoadingDialog(Activity activity) {
        super(activity, R.style.xlx_voice_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(new ProgressBar(activity));
    }
}
