/*
 * Chains the live-video entrance effects. When the view animation ends, the entrance view is
 * hidden and a squash-and-bounce runs on bounceView. The start of the bounce hands off to
 * LiveVideoAnimStartListener for the path motion. Only the end callback does anything.
 */
package com.meltara.speech.page;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

public class LiveVideoAnimEndListener implements Animation.AnimationListener {

    public final SpeechVoiceLiveVideoH5Activity activity;

    public final LiveVideoAccessory accessory;

    public LiveVideoAnimEndListener(SpeechVoiceLiveVideoH5Activity activity, LiveVideoAccessory accessory) {
        this.activity = activity;
        this.accessory = accessory;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        activity.enterAnimView.setVisibility(View.INVISIBLE);
        // 先压缩再回弹
        ObjectAnimator shrinkAnimator = ObjectAnimator.ofFloat(activity.bounceView, "scaleY", new float[]{1.0F, 0.6F});
        shrinkAnimator.setDuration(400L);
        ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(activity.bounceView, "scaleY", new float[]{0.6F, 1.2F, 1.0F});
        bounceAnimator.addListener(new LiveVideoAnimStartListener(activity, accessory));
        bounceAnimator.setDuration(800L);
        AnimatorSet animatorSet = new AnimatorSet();
        // Plays in order: a 400 ms squash to 0.6, then 800 ms through 1.2 back to 1.0, 1200 ms in
        // total. The path motion begins when the second part starts.
        animatorSet.playSequentially(shrinkAnimator, bounceAnimator);
        animatorSet.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
