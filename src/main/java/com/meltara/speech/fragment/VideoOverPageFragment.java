/*
 * Shows the page that follows the video: when the view is created it copies overPageResult,
 * adDetail and downloadManager from the host VideoInteractActivity, fills in the ad name and
 * button text, and wires two buttons. The main button turns the gesture guide off for good, tells
 * the app's listener and hands the click to AdClickHandler; the close button finishes the host
 * activity. The gesture guide is built in onViewCreated and shown at once only when the server
 * asks for it. showGestureGuide needs onViewCreated to have run first, because gestureGuide and
 * rootLayout are set there.
 */
package com.meltara.speech.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.anim.gesture.GestureGuide;
import com.meltara.speech.helper.AdActionCallback;
import com.meltara.speech.helper.AdClickHandler;
import com.meltara.speech.helper.ClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.interact.VideoInteractActivity;

/**
 * 视频播完后的落版页：广告名、下载按钮和手势引导。
 */
public class VideoOverPageFragment extends Fragment {

    public OverPageResult overPageResult;
    public SingleAdDetailResult adDetail;
    public AdActionCallback downloadManager;
    public GestureGuide gestureGuide;
    /** The guide may come back on each replay until the user has tapped the button. */
    public boolean gestureEnabled = true;
    public FrameLayout rootLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xlx_voice_fragment_video_over_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The host must be a VideoInteractActivity, or this cast throws ClassCastException. Its
        // overPageResult must already be set, since it is read without a null check just below.
        VideoInteractActivity activity = (VideoInteractActivity) requireActivity();
        overPageResult = activity.overPageResult;
        adDetail = activity.adDetail;
        downloadManager = activity.downloadManager;
        // The layout's root is a FrameLayout, and the gesture guide is added to it.
        rootLayout = (FrameLayout) view;

        TextView adNameView = view.findViewById(R.id.xlx_voice_tv_ad_name);
        TextView buttonView = view.findViewById(R.id.xlx_voice_tv_download);
        adNameView.setText(overPageResult.getAdName());
        buttonView.setText(overPageResult.getAdvertButton());
        buttonView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                gestureEnabled = false;
                // The guide is taken down before the click is handled, so it is not left over the
                // page once the user has tapped.
                gestureGuide.dismiss();
                // The app may have set no listener, so null is skipped.
                VoiceAdListener voiceAdListener = VoiceAdManager.getInstance().listener;
                if (voiceAdListener != null) {
                    voiceAdListener.onAdVideoBarClick();
                }
                // What the click does next (download, install or open) is decided by
                // AdClickHandler, using the host's shared download manager.
                AdClickHandler.onDownloadClick(requireActivity(), downloadManager, overPageResult, adDetail);
            }
        });
        view.findViewById(R.id.xlx_voice_tv_close).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                requireActivity().finish();
            }
        });

        gestureGuide = new GestureGuide();
        // Only type 1 shows the guide straight away. Any other value leaves it hidden until
        // showGestureGuide is called.
        if (overPageResult.getGestureShowType() == 1) {
            showGestureGuide();
        }
    }

    public void showGestureGuide() {
        gestureGuide.show(rootLayout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guide is dismissed together with the view, so it does not stay on rootLayout after
        // the view is gone.
        gestureGuide.dismiss();
    }
}
