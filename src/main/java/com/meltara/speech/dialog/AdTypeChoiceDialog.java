/*
 * Shows a non-cancelable dialog with two tappable items and reports the tapped item to a
 * caller-set listener, passing 0 for the first item and 1 for the second. The listener is read at
 * click time, so it can be assigned after construction. Nothing here dismisses the dialog, so
 * closing it after a choice is the listener's job.
 */
package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.meltara.speech.helper.ClickListener;
import com.meltara.speech.voicereadsdk.R;

/**
 * <p>广告类型选择 Dialog</p>
 */
public class AdTypeChoiceDialog extends Dialog {
    /**
     * Set by the caller; while it is null, taps do nothing and the dialog stays open because back
     * press is disabled.
     */
    public DialogInterface.OnClickListener onChoiceListener;

    public AdTypeChoiceDialog(Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_advert_type_choice);
        setCancelable(false);
        findViewById(R.id.xlx_voice_layout_item1).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                if (onChoiceListener != null) {
                    onChoiceListener.onClick(AdTypeChoiceDialog.this, 0);
                }
            }
        });

        findViewById(R.id.xlx_voice_layout_item2).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                if (onChoiceListener != null) {
                    onChoiceListener.onClick(AdTypeChoiceDialog.this, 1);
                }
            }
        });
    }
}
