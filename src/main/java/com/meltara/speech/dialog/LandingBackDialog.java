package com.meltara.speech.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.helper.ActivityStack;
import com.meltara.speech.helper.AdActionCallback;
import com.meltara.speech.helper.ClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * <p>落地页返回挽留对话框</p>
 * Asks the user to stay on the landing page: staying closes the dialog, leaving closes every ad
 * page.
 */
public class LandingBackDialog extends BaseDialog {

    public LandingBackDialog(Context context, AdActionCallback callback, SingleAdDetailResult adDetail) {
        super(context, R.style.xlx_voice_dialog);
        // Back and outside taps do not close it, so the user must pick a button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The confirm slot is "stay" and the cancel slot is "leave" here.
        setContentView(R.layout.xlx_voice_dialog_alert);
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText("确定离开吗？");
        ((TextView) findViewById(R.id.xlx_voice_tv_content)).setText("再看看就能领取奖励了");
        TextView stayButton = findViewById(R.id.xlx_voice_tv_confirm);
        stayButton.setText("继续看看");
        stayButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
            }
        });
        TextView leaveButton = findViewById(R.id.xlx_voice_tv_cancel);
        leaveButton.setText("残忍离开");
        leaveButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                // Dismissed first, so the dialog is not still showing when its page finishes.
                dismiss();
                // Finishing every page lets the last page's onDestroy end the ad.
                ActivityStack.Holder.INSTANCE.finishAll();
            }
        });
    }
}
