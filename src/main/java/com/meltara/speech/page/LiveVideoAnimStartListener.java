/*
 * Starts the curved path motion when the bounce animation begins. A 0-to-1 value animator runs for
 * 500 ms after a 150 ms delay. Its update listener gets a PathMeasure over a quadratic curve to
 * turn that progress into a position, and its end listener gets the accessory.
 */
package com.meltara.speech.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.meltara.speech.helper.DensityUtil;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

public class LiveVideoAnimStartListener extends AnimatorListenerAdapter {

    public final SpeechVoiceLiveVideoH5Activity activity;

    public final LiveVideoAccessory accessory;

    public LiveVideoAnimStartListener(SpeechVoiceLiveVideoH5Activity activity, LiveVideoAccessory accessory) {
        super();
        this.activity = activity;
        this.accessory = accessory;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        ValueAnimator pathAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // 沿二次贝塞尔曲线移动
        Path path = new Path();
        // The curve starts at the origin, so positions are offsets, with control point (20dp,
        // 30dp) and end point (40dp, 60dp).
        path.moveTo(0.0F, 0.0F);
        path.quadTo(DensityUtil.dpToPx(20.0F), DensityUtil.dpToPx(30.0F), DensityUtil.dpToPx(40.0F),
                DensityUtil.dpToPx(60.0F));
        PathMeasure pathMeasure = new PathMeasure(path, false);
        // Measured from the start of the bounce, the motion runs from 150 ms to 650 ms, within the
        // bounce's 800 ms.
        pathAnimator.setStartDelay(150L);
        pathAnimator.addUpdateListener(new LiveVideoPathUpdateListener(activity, pathMeasure));
        pathAnimator.addListener(new LiveVideoPathEndListener(activity, accessory));
        pathAnimator.setDuration(500L);
        pathAnimator.start();
    }
}
