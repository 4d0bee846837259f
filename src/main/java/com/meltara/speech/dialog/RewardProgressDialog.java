/*
 * Non-cancelable dialog that lists two or three reward steps with a pulsing active step and a
 * confirm button that confirms automatically after a delay. bindPageInfo loads titles, step texts,
 * button texts and the delay from page config. showProgress then picks a state from
 * adInfo.isInstalled, starts the timed auto-confirm, pulses the active step, reports show events
 * and shows the dialog. The confirm tap and the delay share one path: the pending TimeoutTask's
 * onTimeout runs, and then onConfirmListener fires. mainHandler, timeoutTask and countingDown are
 * the shared state that stops a second confirm from the same countdown.
 */
package com.meltara.speech.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.meltara.speech.helper.AdAppInfo;
import com.meltara.speech.helper.ClickListener;
import com.meltara.speech.report.ReportManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertExternalInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

import java.util.List;

/**
 * <p>展示安装进度弹窗</p>
 */
public class RewardProgressDialog extends BaseDialog {

    //第一步布局
    public ViewGroup step1Layout;
    //第一步
    public TextView step1Number, step1Title;
    //第一步状态
    public TextView step1Status;
    //第二布局
    public ViewGroup step2Layout;
    //第二步
    public TextView step2Title;
    //第二布局状态
    public TextView step2Status;
    //第三步
    public TextView step3Title;
    //第三步布局
    public Group step3Group;
    //确定按钮
    public TextView confirmText;
    //标题
    public TextView titleText;
    //待领取
    public TextView pendingText;
    //关闭按钮
    public ImageView closeButton;
    //广告奖励信息
    public AdReward adReward;
    //确定回调
    public DialogInterface.OnClickListener onConfirmListener;
    //自动触发时间
    public int autoTriggerSeconds;

    //显示的秒
    public int displayedSeconds;

    //主线程 Handler
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    //超时处理
    public TimeoutTask timeoutTask;

    //动画
    public ValueAnimator pulseAnimator;

    //广告数据
    public AdAppInfo adInfo;

    //是否在倒计时中
    public boolean countingDown;

    //初始化安装跳转文字
    public String installJumpText = "正在打开安装界面...";

    //初始化安装按钮文字
    public String installButtonText = "安装体验领奖";

    /**
     * ${duration} and ${rewardName} are filled by formatText; bindPageInfo replaces these defaults
     * with config text.
     */
    public String experienceJumpText = "体验${duration}秒领奖  前往体验中...";

    public String experienceButtonText = "继续体验${duration}秒领奖";

    /**
     * <p>超时处理</p>
     */
    public abstract class TimeoutTask implements Runnable{

        /**
         * Applies the timeout's view changes. It is also called directly when a confirm tap or a
         * new countdown pre-empts the posted run.
         */
        public abstract void onTimeout();

        @Override
        public void run() {
            // Reached only after the posted delay expires. It confirms as if the button were
            // tapped, but passes 0 instead of a view id.
            onTimeout();
            if (onConfirmListener != null) {
                //如果超时后自动触发，则复用确定处理
                onConfirmListener.onClick(RewardProgressDialog.this, 0);
            }
            // Clears the field only while it still points at this task, so a newer task is not
            // lost.
            if (timeoutTask == this) {
                timeoutTask = null;
            }
        }
    }

    /**
     * displayedSeconds is the number that replaces ${duration}. Views are looked up and wired
     * right away, and adReward is read there, so it must be non-null.
     */
    public RewardProgressDialog(@NonNull Context context,
                                AdAppInfo adInfo,
                                AdReward adReward,
                                int displayedSeconds) {
        super(context, R.style.xlx_voice_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_external_progress);
        this.adReward = adReward;
        this.displayedSeconds = displayedSeconds;
        this.adInfo = adInfo;
        initViews();
    }

    /**
     * Static setter used by CountdownTimeoutTask; it returns the value it stored.
     */
    public static boolean setCountingDown(RewardProgressDialog dialog, boolean countingDown) {
        dialog.countingDown = countingDown;
        return countingDown;
    }

    //初始化控件
    public final void initViews() {
        step1Layout = findViewById(R.id.xlx_voice_layout_step1);
        step1Title = findViewById(R.id.xlx_voice_tv_step_title1);
        step1Status = findViewById(R.id.xlx_voice_tv_step_status1);
        step2Layout = findViewById(R.id.xlx_voice_layout_step2);
        step2Title = findViewById(R.id.xlx_voice_tv_step_title2);
        step2Status = findViewById(R.id.xlx_voice_tv_step_status2);
        step3Title = findViewById(R.id.xlx_voice_tv_step_title3);
        confirmText = findViewById(R.id.xlx_voice_tv_confirm);
        titleText = findViewById(R.id.xlx_voice_dialog_title);
        step1Number = findViewById(R.id.xlx_voice_tv_step_num1);
        closeButton = findViewById(R.id.xlx_voice_iv_close);
        pendingText = findViewById(R.id.xlx_voice_tv_pending);
        step3Group = findViewById(R.id.xlx_voice_gp_step3);

        // Close is hidden during a countdown and shown again by CountdownTimeoutTask.
        closeButton.setOnClickListener(new CloseClickListener(this));

        confirmText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                // countingDown is true from startCountdown until onTimeout, so taps during the
                // countdown skip this event. adInfo must be non-null here.
                if (!countingDown) {
                    //没有提前点击继续按钮
                    boolean installed = adInfo.isInstalled();
                    ReportManager.report(installed ? "experience_cpd_progress_dialog_install_click": "experience_cpd_progress_dialog_download_click");
                }
                // Removes the posted run and applies its timeout now, so the listener below fires
                // once instead of firing again when the delay expires.
                if (timeoutTask != null) {
                    mainHandler.removeCallbacks(timeoutTask);
                    timeoutTask.onTimeout();
                    timeoutTask = null;
                }
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(RewardProgressDialog.this,view.getId());
                }
            }
        });

        ((TextView) findViewById(R.id.xlx_voice_tv_reward_count)).setText(adReward.getFormatRewardCount());
        ((TextView) findViewById(R.id.xlx_voice_tv_reward_name)).setText(adReward.getRewardName());
    }

    //渲染数据
    public void bindPageInfo(ExperienceAdvertPageInfo pageInfo) {
        // With a null page the default texts remain and autoTriggerSeconds stays 0, so a later
        // countdown auto-confirms on the next main-loop pass.
        if (pageInfo == null) {
            return;
        }
        ExperienceAdvertExternalInfo.ProgressDialogConfig config = pageInfo.getPageTextConfig().getProgressDialogConfig();
        titleText.setText(config.getTitle());

        //设置步骤
        List<ExperienceAdvertExternalInfo.ProgressDialogConfig.StepConfig> stepConfig = config.getStepConfig();

        // The config must hold at least two steps; a shorter list makes get throw.
        ExperienceAdvertExternalInfo.ProgressDialogConfig.StepConfig step1Config = stepConfig.get(0);
        ExperienceAdvertExternalInfo.ProgressDialogConfig.StepConfig step2Config = stepConfig.get(1);

        // Titles use displayedSeconds as it is now; later changes to that field do not refresh
        // them.
        step1Title.setText(formatText(step1Config.getTitle(), displayedSeconds));
        step2Title.setText(formatText(step2Config.getTitle(), displayedSeconds));

        step1Status.setText(step1Config.getStatusText());
        step2Status.setText(step2Config.getStatusText());

        //不足三步时隐藏第三步
        if (stepConfig.size() < 3) {
            // Exactly two steps hides row three; steps after the third are ignored.
            step3Group.setVisibility(View.GONE);
        }else{
            step3Group.setVisibility(View.VISIBLE);
            ExperienceAdvertExternalInfo.ProgressDialogConfig.StepConfig step3Config = stepConfig.get(2);
            step3Title.setText(formatText(step3Config.getTitle(), displayedSeconds));
        }

        //文字信息
        installJumpText = config.getInstallJumpButton();
        // showProgress and the show-state methods format these texts, so bindPageInfo has to run
        // before showProgress to affect the buttons.
        installButtonText = config.getInstallButton();
        experienceJumpText = config.getExperienceJumpButton();
        experienceButtonText = config.getExperienceButton();

        //时间
        autoTriggerSeconds = config.getAutoTriggerCountDown();

        pendingText.setText(config.getLabel());
    }

    /**
     * <p>直接展示</p>
     *
     * @param startType 调起app的类型（0 手动触发    1下载完成自动触发    2 安装完成自动触发）
     */
    public void showProgress(int startType) {
        String countDownContent,countDownButtonContent;
        // Installed highlights step two and uses the experience texts; otherwise step one is
        // highlighted with the install texts. The button text becomes the timeout's finish text.
        if (adInfo.isInstalled()) {
            showDownloadState();
            countDownContent = experienceJumpText;
            countDownButtonContent = experienceButtonText;
        }else{
            showInstallState();
            countDownContent = installJumpText;
            countDownButtonContent = installButtonText;
        }
        // Overwrites the button text that the state method just set with the jump text for the
        // countdown.
        startCountdown(countDownContent,countDownButtonContent);

        // Passing true pulses step two, which matches the step that showDownloadState highlights.
        playPulseAnimation(adInfo.isInstalled());

        //发送展示日志
        logShowEvent(startType);

        //不能使用show，因为只能传递0
        super.show();
    }

    @Override
    public void show() {
        // A plain show reports a manual start and skips the state setup and the countdown.
        logShowEvent(0);
        super.show();
    }

    //上报事件
    public final void logShowEvent(int startType) {
        // Start type 2 or 1 reports an extra auto-show event before the installed or not-installed
        // show event; any other value reports only the latter.
        if (startType == 2) {
            ReportManager.report("experience_cpd_progress_dialog_install_auto_show");
        }else if (startType == 1){
            ReportManager.report("experience_cpd_progress_dialog_download_auto_show");
        }
        boolean installed = adInfo.isInstalled();

        ReportManager.report(installed ? "experience_cpd_progress_dialog_install_show": "experience_cpd_progress_dialog_download_show");
    }

    //播放动画
    public void playPulseAnimation(boolean isInstall) {
        // Cancelled first so repeated showProgress calls never leave two animators scaling the
        // views.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        // 根据激活的步骤选出要放大的 view
        View targetStep;
        if (isInstall) {
            targetStep = step2Layout;
        }else{
            targetStep = step1Layout;
        }

        // 缩放动画：从 1f 到 1.1f，往返
        pulseAnimator = ValueAnimator.ofFloat(1f, 1.1f);
        pulseAnimator.setDuration(800);
        pulseAnimator.setInterpolator(new CycleInterpolator(1.5f)); // 平滑往返
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                targetStep.setScaleX(scale);
                targetStep.setScaleY(scale);
            }
        });

        pulseAnimator.start();
    }

    /**
     * <p>开始倒计时</p>
     *
     * @param countDownContent 倒计时文案
     * @param finshContent 倒计时结束文案
     */
    public final void startCountdown(String countDownContent,String finshContent){
        //如果已经有，则手动触发一次
        if (timeoutTask != null) {
            // Only onTimeout runs here, not the confirm listener. Its view changes are then
            // overwritten by the lines below.
            mainHandler.removeCallbacks(timeoutTask);
            timeoutTask.onTimeout();
            timeoutTask = null;
        }
        // The counting state and the hidden close button last until a task's onTimeout.
        countingDown = true;
        confirmText.setText(formatText(countDownContent, displayedSeconds));
        //倒计时中不允许关闭
        closeButton.setVisibility(View.INVISIBLE);

        timeoutTask = new CountdownTimeoutTask(this, finshContent);
        // Delay in ms: for example, 5 seconds posts 5000 ms later, and 0 runs on the next
        // main-loop pass.
        mainHandler.postDelayed(timeoutTask, autoTriggerSeconds * 1000L);
    }

    //展示安装状态
    public void showInstallState(){
        // Passing true makes step one the large card with its status shown and gives its number
        // the step-one drawable.
        updateSteps(true);
        confirmText.setText(formatText(installButtonText, displayedSeconds));
    }

    //展示下载状态
    public void showDownloadState(){
        updateSteps(false);
        // This orange replaces the grey that updateSteps just gave the inactive step-one title, so
        // it must come after that call.
        step1Title.setTextColor(Color.parseColor("#FF7800"));
        confirmText.setText(formatText(experienceButtonText, displayedSeconds));
    }

    /**
     * Exactly one of the first two steps is active; step three keeps its styling.
     */
    public final void updateSteps(boolean installing) {
        // styleStep 接受的第一个参数为“步骤是否激活（是否应该是大卡片样式）”
        styleStep(installing, step1Layout, step1Title, step1Status);
        styleStep(!installing, step2Layout, step2Title, step2Status);
        step1Number.setBackgroundResource(installing ? R.drawable.xlx_voice_multiple_reward_external_step1 : R.drawable.xlx_voice_multiple_reward_external_step_checked);
    }

    /**
     * 根据 active 参数调整 step 的背景、内边距、字号、状态文本显示
     */
    public final void styleStep(boolean active,
                           ViewGroup stepContainerView,
                           TextView stepTitleView,
                           TextView stepStatusView) {
        int padding;
        if (!active) {
            // Resource id 0 removes the background.
            stepContainerView.setBackgroundResource(0);
            padding = getContext().getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_13);
        } else {
            stepContainerView.setBackgroundResource(R.drawable.xlx_voice_multiple_reward_external_step_group);
            padding = getContext().getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_25);
        }
        //只改左侧内边距，其余保持不变
        stepContainerView.setPadding(padding, stepContainerView.getPaddingTop(), stepContainerView.getPaddingRight(), stepContainerView.getPaddingBottom());
        // Active titles are white and inactive ones grey; inactive status text stays invisible but
        // keeps its space.
        int titleColor = Color.parseColor(active ? "#FFFFFF" : "#666666");
        stepTitleView.setTextColor(titleColor);
        stepStatusView.setVisibility(active ? View.VISIBLE : View.INVISIBLE);

        // Active titles use the 15dp dimension and inactive ones 14dp. The dimension is converted
        // to pixels and applied as px so it is not scaled twice.
        int baseSize = active ? R.dimen.xlx_voice_dp_15 : R.dimen.xlx_voice_dp_14;
        int size = getContext().getResources().getDimensionPixelSize(baseSize);
        stepTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * <p>添加变量处理</p>
     *
     * @param text 原始内容
     * @param displayedSeconds 倒计时秒数
     * @return 处理后的文字
     */
    public final CharSequence formatText(@NonNull String text,int displayedSeconds){
        // The reward text comes from adReward.getRewardInfo. For example, "继续体验${duration}秒领奖"
        // with 30 gives "继续体验30秒领奖", and HTML markup in config text is rendered.
        return Html.fromHtml(text.replace("${duration}",String.valueOf(displayedSeconds)).replace("${rewardName}",adReward.getRewardInfo()));
    }
}
