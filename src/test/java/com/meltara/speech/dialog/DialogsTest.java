/*
 * Opens each SDK dialog on a plain activity registered in ActivityStack, presses its controls and
 * checks the outcome. The checks cover the choice dialog's item click, permission requests and
 * their codes, the quit dialog's fade-in and confirm, and the progress dialog's automatic confirm.
 * They also cover the loading spinner, the landing-back dialog's two buttons, and the
 * complete-reward countdown that closes the page. Timed behaviour runs by idling the main looper,
 * sometimes for a set duration.
 */
package com.meltara.speech.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.SdkTestCase;
import com.meltara.speech.helper.ActivityStack;
import com.meltara.speech.helper.AdAppInfo;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Every dialog opens from its public API with its layout, and its controls work. */
public class DialogsTest extends SdkTestCase {

    private Activity page;

    @Before
    public void openPage() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered so that dialogs which close pages through ActivityStack reach this one, which
        // the isFinishing checks rely on.
        ActivityStack.Holder.INSTANCE.add(page);
    }

    @Test
    public void dialogsShowTheirContentAndAct() {
        List<Integer> clicks = new ArrayList<>();
        AdTypeChoiceDialog choice = new AdTypeChoiceDialog(page);
        choice.onChoiceListener = (d, which) -> clicks.add(which);
        choice.show();
        // Clicking the second item reports which = 1.
        choice.findViewById(R.id.xlx_voice_layout_item2).performClick();
        assertEquals(List.of(1), clicks);

        PermissionAlertDialog gallery = PermissionAlertDialog.createPermissionDialog(page);
        gallery.show();
        assertEquals("相册授权", text(gallery.findViewById(R.id.xlx_voice_tv_title)));
        // Confirm asks for WRITE_EXTERNAL_STORAGE with request code 2, then dismisses the dialog.
        gallery.confirmButton.performClick();
        assertPermissionAsked(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
        assertFalse(gallery.isShowing());
        PermissionAlertDialog mic = new PermissionAlertDialog(page);
        // With RecordAudioPermissionCallback as its confirm action, the same dialog class asks for
        // RECORD_AUDIO with code 1 instead.
        mic.confirmCallback = new RecordAudioPermissionCallback(page);
        mic.show();
        mic.confirmButton.performClick();
        assertPermissionAsked(Manifest.permission.RECORD_AUDIO, 1);
        assertFalse(mic.isShowing());

        QuitDialog quit = new QuitDialog(page);
        quit.onConfirmListener = (d, which) -> clicks.add(which);
        quit.show();
        // One second of looper time lets the content fade in to full alpha.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, quit.contentLayout.getAlpha(), 0f);
        assertEquals("放弃奖励", text(quit.giveUpText));
        quit.confirmText.performClick();
        // The confirm listener receives the confirm view's id as which.
        assertEquals(R.id.xlx_voice_tv_confirm, (int) clicks.get(1));
        assertFalse(quit.isShowing());

        // AdAppInfo names a package that is not installed. The reward count text shows 2.5 from
        // the AdReward.
        RewardProgressDialog progress = new RewardProgressDialog(page, new AdAppInfo(app, "com.example.absent"), new AdReward(2.5f, "coins"), 30);
        progress.onConfirmListener = (d, which) -> clicks.add(which);
        progress.showProgress(0);
        assertEquals("2.5", text(progress.findViewById(R.id.xlx_voice_tv_reward_count)));
        assertEquals("正在打开安装界面...", text(progress.confirmText));
        // The close button stays hidden until the automatic confirm has run.
        assertEquals(View.INVISIBLE, progress.closeButton.getVisibility());
        // Its auto trigger (0 s by default) ends the countdown and confirms by itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安装体验领奖", text(progress.confirmText));
        assertEquals(View.VISIBLE, progress.closeButton.getVisibility());
        // The automatic confirm passes which = 0 to the listener.
        assertEquals(0, (int) clicks.get(2));

        LoadingDialog loading = new LoadingDialog(page);
        loading.show();
        assertTrue(((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
        assertTrue(loading.isShowing());

        LandingBackDialog back = new LandingBackDialog(page, null, null);
        back.show();
        assertEquals("确定离开吗？", text(back.findViewById(R.id.xlx_voice_tv_title)));
        // Confirm only dismisses the dialog and leaves the page open. Cancel, below, finishes the
        // page.
        back.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        assertFalse(back.isShowing() || page.isFinishing());
        back.show();
        back.findViewById(R.id.xlx_voice_tv_cancel).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void completeRewardDialogCountsDownInWholeSecondsRoundedUpThenClosesThePages() {
        CompleteRewardDialog complete = new CompleteRewardDialog(page);
        complete.show();
        complete.startCountdown(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("去领奖（3s）", text(complete.confirmButton));
        // Ticks round up to whole seconds: 1001 ms left shows 2 s, and 1 ms left shows 1 s.
        complete.onCountdownTick(1001);
        assertEquals("去领奖（2s）", text(complete.confirmButton));
        complete.onCountdownTick(1);
        assertEquals("去领奖（1s）", text(complete.confirmButton));

        // Three seconds on, the countdown has ended, the dialog is dismissed and the registered
        // page is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(complete.isShowing());
        assertTrue(page.isFinishing());
    }

    private void assertPermissionAsked(String permission, int requestCode) {
        PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // Joins permission and code into one string, so a failure message shows both.
        assertEquals(permission + " " + requestCode, request.requestedPermissions[0] + " " + request.requestCode);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
