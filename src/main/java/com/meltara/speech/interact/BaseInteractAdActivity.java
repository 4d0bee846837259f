/*
 * Base screen for the interactive ad's introduction page. It reads the ad detail, an optional
 * over-page result and a background image path from the launching intent, binds them to views, and
 * keeps the download button in step with the download. A per-ad AdActionCallback is obtained in
 * onCreate, and this activity registers as its DownloadListener, so progress, pause and install
 * events arrive through the overridden listener methods. A DownloadCompleteReceiver also forwards
 * the download-complete broadcast to refreshDownloadState. If the intent carried no over-page
 * result, one is requested and bound later through IntroduceOverPageCallback; otherwise it is
 * bound at once.
 */
package com.meltara.speech.interact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.base.BaseActivity;
import com.meltara.speech.button.ButtonAnimator;
import com.meltara.speech.button.ProgressButtonHelper;
import com.meltara.speech.helper.AdActionCallback;
import com.meltara.speech.helper.AdClickHandler;
import com.meltara.speech.helper.AppInfoTextHelper;
import com.meltara.speech.helper.ButtonAnimationRunnable;
import com.meltara.speech.helper.ImageLoaderHolder;
import com.meltara.speech.helper.ClickListener;
import com.meltara.speech.helper.StatusBarHelper;
import com.meltara.speech.helper.ViewHelper;
import com.meltara.speech.report.ReportManager;
import com.meltara.speech.request.AdRequestHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseInteractAdActivity extends BaseActivity implements AdActionCallback.DownloadListener {

    public SingleAdDetailResult adDetail;
    public OverPageResult overPageResult;
    public String backgroundFile;

    public TextView countDownCloseView;
    public ImageView adIconView;
    public TextView adNameView;
    public TextView adIntroduceView;
    public TextView downloadView;
    public TextView appInfoView;
    public TextView appInVideoView;
    public ImageView bgView;
    public ViewGroup flagLayout;

    public AdActionCallback downloadManager;
    public ButtonAnimator downloadButtonHelper;

    public BroadcastReceiver downloadCompleteReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status bar and keep-screen-on flags are applied before super.onCreate and
        // setContentView, so the window is configured before any content is attached.
        StatusBarHelper.setTranslucent(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // findViews must follow setContentView, because findViewById only searches the inflated
        // layout.
        findViews();

        // adDetail is dereferenced just below without a null check, so the launching intent must
        // carry a "data" extra.
        adDetail = getIntent().getParcelableExtra("data");
        overPageResult = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");
        backgroundFile = getIntent().getStringExtra("EXTRA_BACKGROUND_FILE");

        // 注册广播接收器
        downloadManager =
                AdActionCallback.get(this, adDetail.adId,
                        adDetail.logId, adDetail.packageName);
        // The listener is removed again in onDestroy; until then this activity receives progress
        // and state changes for this ad's download.
        downloadManager.addListener(this);
        downloadCompleteReceiver = new DownloadCompleteReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AdActionCallback.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // With targetSdk 34, a receiver of the app's own broadcast must say it is not exported.
            registerReceiver(downloadCompleteReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadCompleteReceiver, intentFilter);
        }

        // Without a prefetched result the views stay unbound until the request's callback runs;
        // with one, binding happens synchronously here.
        if (overPageResult == null) {
            new AdRequestHelper().requestOverPage(adDetail.logId, new IntroduceOverPageCallback(this));
        } else {
            bindOverPage(overPageResult);
        }
    }

    /**
     * The flag layout gets top padding equal to the status bar height plus the xlx_voice_dp_12
     * dimension, because the translucent status bar would otherwise overlap it. For example, 72 px
     * plus 36 px gives 108 px.
     */
    public void findViews() {
        countDownCloseView = findViewById(R.id.xlx_voice_tv_count_down_close);
        adIconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        adNameView = findViewById(R.id.xlx_voice_tv_ad_name);
        adIntroduceView = findViewById(R.id.xlx_voice_tv_ad_introduce);
        downloadView = findViewById(R.id.xlx_voice_tv_download);
        appInfoView = findViewById(R.id.xlx_voice_tv_advert_app_info);
        bgView = findViewById(R.id.xlx_voice_iv_bg);
        flagLayout = findViewById(R.id.xlx_voice_layout_flag);
        appInVideoView = findViewById(R.id.xlx_voice_tv_app_in_video);

        //添加状态栏高度的顶部内边距
        int height = StatusBarHelper.getStatusBarHeight(this);
        height += getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_12);
        ViewHelper.setTopPadding(flagLayout, height);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadCompleteReceiver != null) {
            unregisterReceiver(downloadCompleteReceiver);
        }
        downloadManager.removeListener(this);
    }

    /**
     * The empty override skips super, so the system back action does nothing; the close view's
     * click handler is the exit offered here.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Fills the page from the over-page result, wires the close and download clicks, styles the
     * button and sets its initial state. It runs from onCreate or later from the network callback.
     * The download click and the in-video tip read the field this.overPageResult rather than the
     * parameter.
     */
    public void bindOverPage(OverPageResult overPageResult) {
        adNameView.setText(overPageResult.getAdName());
        adIntroduceView.setText(overPageResult.getAdvertIntroduce());
        // A paused download shows "继续下载" (continue download) instead of the configured button
        // text, so the page reflects a download that already exists.
        downloadView.setText(downloadManager.isPaused() ? "继续下载" : overPageResult.getAdvertButton());

        String sponsorLogo = overPageResult.getSponsorLogo();
        ImageLoaderHolder.get().loadImage(this, sponsorLogo, adIconView);
        ImageLoaderHolder.get().loadBlurImage(this, backgroundFile, 10.0F, bgView);
        AdvertAppInfo advertAppInfo = overPageResult.getAdvertAppInfo();
        // The app info line appears only when the info exists, hasAdvertAppInfo is true and
        // appInfoIsShow equals 1. LinkMovementMethod makes spans in the built text clickable, and
        // the transparent highlight hides the press tint.
        if (advertAppInfo != null && advertAppInfo.hasAdvertAppInfo && advertAppInfo.appInfoIsShow == 1) {
            appInfoView.setVisibility(View.VISIBLE);
            appInfoView.setMovementMethod(LinkMovementMethod.getInstance());
            appInfoView.setHighlightColor(Color.TRANSPARENT);
            appInfoView.setText(AppInfoTextHelper.buildAppInfoText(this, adDetail, advertAppInfo));
        }

        countDownCloseView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                AdClickHandler.onLandingBackClick(BaseInteractAdActivity.this, true, downloadManager, adDetail);
            }
        });

        downloadView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                ReportManager.report("interact_video_introduce_download_click", getTrackParams());
                // 点击下载
                VoiceAdListener voiceAdListener = VoiceAdManager.getInstance().listener;
                if (voiceAdListener != null) {
                    voiceAdListener.onAdVideoBarClick();
                }
                AdClickHandler.onDownloadClick(BaseInteractAdActivity.this, downloadManager,
                        BaseInteractAdActivity.this.overPageResult, adDetail);
            }
        });

        // The third argument is true only when advertType is "11". The returned animator can be
        // null, which the later blocks check.
        downloadButtonHelper = ViewHelper.setupButtonStyle(downloadView, overPageResult.getButtonStyleConfig(), "11".equals(adDetail.advertType));

        // 按配置延迟展示按钮动画
        OverPageResult.ButtonStyleConfig buttonStyleConfig = overPageResult.getButtonStyleConfig();
        if (buttonStyleConfig != null) {
            // The animation starts after getAnimationShowTime seconds converted to milliseconds;
            // for example, 3 becomes 3000 ms. The 1000L keeps the multiplication in long.
            downloadView.postDelayed(new ButtonAnimationRunnable(downloadView, buttonStyleConfig),
                    buttonStyleConfig.getAnimationShowTime() * 1000L);
        }

        ReportManager.report("interact_video_introduce_page_view", getTrackParams());

        // Installed takes priority over downloaded for the state text. When neither holds, button
        // animation is switched off.
        if (downloadButtonHelper != null) {
            if (downloadManager.isInstalled()) {
                downloadButtonHelper.showStateText("已安装");
            } else if (downloadManager.isDownloaded()) {
                downloadButtonHelper.showStateText("已下载");
            } else {
                downloadButtonHelper.animationEnabled = false;
            }
        }

        appInVideoView.setText(this.overPageResult.getAppInVideoTip());
    }

    /**
     * Receives a percentage; for example, 45 draws the progress fill, shows "45%" and stops the
     * button animation while the download runs.
     */
    @Override
    public void updateProgress(int curr) {
        ProgressButtonHelper.showProgress(downloadView, curr);
        downloadView.setText(curr + "%");

        if (downloadButtonHelper != null) {
            downloadButtonHelper.animationEnabled = false;
        }
    }

    @Override
    public void showContinueDownload() {
        downloadView.setText("继续下载");
    }

    @Override
    public void onAppInstalled(String packageName) {
        if (downloadButtonHelper != null) {
            downloadButtonHelper.showStateText("已安装");
        }
    }

    @Override
    public void refreshDownloadState() {
        ProgressButtonHelper.resetProgress(downloadView);
        // Restores the configured button text, or "下 载" if no over-page result exists yet, then
        // overlays the downloaded state text.
        downloadView.setText(overPageResult != null ? overPageResult.getAdvertButton() : "下 载");
        if (downloadButtonHelper != null) {
            downloadButtonHelper.showStateText("已下载");
        }
    }

    /**
     * Builds the parameters for the page-view and download-click reports; the map stays empty
     * until an over-page result is set.
     */
    public Map<String, Object> getTrackParams() {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (overPageResult != null) {
            hashMap.put("page_type", overPageResult.getPageType());
            hashMap.put("video_id", overPageResult.getVideoId());
        }
        return hashMap;
    }

    /**
     * The returned layout must contain every view id that findViews looks up.
     */
    public abstract int getLayoutId();
}
