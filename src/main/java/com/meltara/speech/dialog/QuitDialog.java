/*
 * Back-confirmation dialog that lets the user either keep going for the reward or give up. Both
 * buttons dismiss it first, then call their listener with the clicked view's id, and confirm also
 * reports an event chosen by quitType. On create it dims the window, hides the content and the
 * give-up link, shrinks the content to 70% and moves the title image down. It then runs a pop
 * animation with QuitScaleListener, which scales the title image, and QuitAnimatorListener
 * attached. formatText fills duration and reward-name placeholders and parses the result as HTML.
 */
package com.meltara.speech.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.helper.ClickListener;
import com.meltara.speech.report.ReportManager;
import com.meltara.speech.voicereadsdk.R;

/**
 * <p>返回二次确认 Dialog</p>
 */
public class QuitDialog extends BaseDialog {

    //放弃领奖按钮
    public TextView giveUpText;
    //继续领奖
    public TextView confirmText;
    //人物显示布局
    public FrameLayout peopleIconLayout;
    //标题图片
    public ImageView titleImage;
    //内容布局
    public ViewGroup contentLayout;
    //确认回调
    public DialogInterface.OnClickListener onConfirmListener;
    //放弃领奖回调
    public DialogInterface.OnClickListener onGiveUpListener;
    //退出类型，决定确认点击上报的事件（2 体验，1 安装，其他 下载）
    public int quitType;

    public QuitDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        // It can also be closed by back press or an outside tap; neither path calls
        // onConfirmListener or onGiveUpListener.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_external_quit);
        giveUpText = findViewById(R.id.xlx_voice_tv_give_up);
        // The underline flag replaces all flags, so anti-alias is set after it.
        giveUpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Must follow setFlags, which replaced every flag, including anti-alias, with only the
        // underline flag.
        giveUpText.getPaint().setAntiAlias(true);
        giveUpText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (onGiveUpListener != null) {
                    onGiveUpListener.onClick(QuitDialog.this,view.getId());
                }
            }
        });
        confirmText = findViewById(R.id.xlx_voice_tv_confirm);
        confirmText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                // quitType defaults to 0, so a caller that never sets it reports the download
                // event.
                if (quitType == 2) {
                    ReportManager.report("experience_cpd_quit_dialog_experience_click");
                }else if (quitType == 1) {
                    ReportManager.report("experience_cpd_quit_dialog_install_click");
                }else{
                    ReportManager.report("experience_cpd_quit_dialog_download_click");
                }
                // The dialog is already dismissed when the listener runs.
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(QuitDialog.this,view.getId());
                }
            }
        });
        peopleIconLayout = findViewById(R.id.xlx_voice_layout_people_icon);
        titleImage = findViewById(R.id.xlx_voice_iv_title);
        contentLayout = findViewById(R.id.xlx_voice_layout_content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dims the background behind the dialog to 80%.
        getWindow().setDimAmount(0.8f);
        // Entrance start state: content and give-up link are invisible, the title image is 600 px
        // lower and the content is at 70% size.
        contentLayout.setAlpha(0f);
        giveUpText.setAlpha(0f);
        titleImage.setTranslationY(600f);
        contentLayout.setScaleX(0.7f);
        contentLayout.setScaleY(0.7f);

        // CycleInterpolator(1.5) maps time t to sin(3πt), so the scale swings between 0.9 and 1.1
        // over 600 ms and ends back at 1.
        ValueAnimator popAnimator = ValueAnimator.ofFloat(1f,1.1f);
        // 缩放动画
        popAnimator.setDuration(600);
        popAnimator.setInterpolator(new CycleInterpolator(1.5f));
        popAnimator.addUpdateListener(new QuitScaleListener(this));
        popAnimator.addListener(new QuitAnimatorListener(this));
        popAnimator.start();
    }

    /**
     * <p>添加变量处理</p>
     *
     * @param text 原始内容
     * @param rewardName 奖励名称
     * @param displayedSeconds 倒计时秒数
     * @return 处理后的文字
     */
    public final CharSequence formatText(@NonNull String text,String rewardName,int displayedSeconds){
        // Replaces every ${duration} and ${rewardName}, then parses HTML. For example, "wait
        // ${duration}s" with 15 gives "wait 15s". A null rewardName makes replace throw.
        return Html.fromHtml(text.replace("${duration}",String.valueOf(displayedSeconds)).replace("${rewardName}",rewardName));
    }
}
