/*
 * Runs a one-second countdown over the read-paper guide set up by BaseReadPaperActivity. The
 * countdown starts from the advert's strategy countdown in seconds. A timer is created in each
 * onResume from remainingMillis and cancelled in each onPause, so the count stops while the page
 * is hidden.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.page.BaseReadPaperActivity;
import com.meltara.speech.page.ReadPaperCountDownTimer;
import com.meltara.speech.voicereadsdk.R;

/**
 * 读报引导页：图片轮播或视频，倒计时结束后以 RESULT_OK 关闭。
 */
public class SpeechVoiceReadPaperGuideFailureActivity extends BaseReadPaperActivity {

    public TextView countDownView;
    /** Time left on the countdown; it resumes from here after a pause. */
    public long remainingMillis;
    public ReadPaperCountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_read_paper_guide_failure;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countDownView = findViewById(R.id.xlx_voice_tv_count_down);
        // The value is converted from seconds to milliseconds, so 5 gives 5000.
        remainingMillis = advert.getStrategyCountDown() * 1000L;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cancelled timer is not restarted; each resume builds a new one that starts at
        // remainingMillis and ticks once a second.
        countDownTimer = new ReadPaperCountDownTimer(this, remainingMillis, 1000L);
        countDownTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        countDownTimer.cancel();
    }
}
