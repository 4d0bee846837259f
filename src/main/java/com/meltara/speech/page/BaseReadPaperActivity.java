/*
 * Shows the guide for a read-paper advert, either as a looping video or as a horizontally looping
 * carousel of image or GIF pages with radio-button indicators and timed auto-scroll. onCreate
 * reads the AdvertRead extra, binds the views and creates the auto-scroll handler. It then takes
 * the video path when strategyType is 3 and calls initGuideList otherwise. The carousel pads its
 * list with one fake page at each end: LoopScrollListener jumps off those pages, and
 * IndicatorScrollListener maps list positions back to indicators. The video and any pending scroll
 * are released once, by whichever comes first of onStop while finishing or onDestroy.
 */
package com.meltara.speech.page;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.base.BaseActivity;
import com.meltara.speech.base.BaseRecyclerAdapter;
import com.meltara.speech.helper.DebouncedHandler;
import com.meltara.speech.helper.ImageLoaderHolder;
import com.meltara.speech.helper.RecyclerViewHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertRead;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerManager;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseReadPaperActivity extends BaseActivity {

    /**
     * Delays the carousel auto-scroll. It is created in onCreate before the video or list branch,
     * and is cancelled in releaseVideo and whenever the user drags the list.
     */
    public DebouncedHandler autoScrollTimer;

    public RecyclerView recyclerView;

    public AdvertRead advert;

    /**
     * URLs from the advert's strategies. They are the carousel pages, or, at index 0, the video
     * URL when strategyType is 3 and the player cannot already play.
     */
    public List<String> guideImages;

    /**
     * Selects the display: 3 plays video and any other value builds the carousel. Within the
     * carousel, 1 loads static images and other values load GIFs.
     */
    public int strategyType;

    public GuideImageAdapter adapter;

    public IVideoPlayer videoPlayer;

    public SurfaceView surfaceView;

    public AspectRatioFrameLayout ratioFrame;

    /**
     * onStop 和 onDestroy 互斥执行的标志位
     */
    public final AtomicBoolean released = new AtomicBoolean(false);

    /**
     * Binds each URL to the same ImageView. mediaType is the advert's strategyType, so 1 uses the
     * static image loader and any other value uses the GIF loader.
     */
    public static class GuideImageAdapter extends BaseRecyclerAdapter {

        public int mediaType;

        public GuideImageAdapter(int mediaType) {
            super(R.layout.xlx_voice_item_read_paper_guide);
            this.mediaType = mediaType;
        }

        @Override
        public void onBindItem(BaseRecyclerAdapter.ViewHolder holder, Object item) {
            String url = (String) item;
            if (mediaType == 1) {
                ImageView ivGuide = (ImageView) holder.getView(R.id.xlx_voice_iv_guide);
                ImageLoaderHolder.get().loadImage(ivGuide.getContext(), url, ivGuide);
            } else {
                ImageView ivGuide = (ImageView) holder.getView(R.id.xlx_voice_iv_guide);
                ImageLoaderHolder.get().loadGifImage(ivGuide.getContext(), url, ivGuide);
            }
        }
    }

    @Override
    public void finish() {
        // Passing 0, 0 removes the closing transition, so the activity disappears without
        // animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    public abstract int getLayoutId();

    /**
     * Keeps the carousel endless by jumping off the fake end pages. itemCount is the padded size
     * n+2: position 0 holds a copy of the last real page and position n+1 a copy of the first.
     * With n=3, a list of 5 jumps from 4 to 1 and from 0 to 3. itemCount-1 is a divisor, so
     * itemCount must be at least 2; initGuideList only creates this listener with 4 or more.
     */
    public static class LoopScrollListener extends RecyclerView.OnScrollListener {

        public LinearLayoutManager layoutManager;

        public int itemCount;

        public LoopScrollListener(int itemCount, LinearLayoutManager layoutManager) {
            this.itemCount = itemCount;
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int pos = layoutManager.findFirstVisibleItemPosition();

            //代表滑到了最后一页
            if (pos > 0 && pos % (itemCount - 1) == 0) {
                // Only a horizontal move triggers the jump. Callbacks with dx 0, which
                // RecyclerView also sends after a layout, are ignored.
                if (dx == 0) {
                    return;
                }
                //滑动到第一页
                recyclerView.scrollToPosition(1);
            } else if (pos == 0) {
                //滑到了假视图，强行调整到真实视图
                recyclerView.scrollToPosition(itemCount - 2);
            }
        }
    }

    /**
     * With two or more URLs, it pads the list into a loop, adds one indicator per real page,
     * attaches both scroll listeners, posts the auto-scroll and starts on position 1. With one URL
     * or none, it shows the list as is, with no indicators, looping or auto-scroll.
     */
    public void initGuideList() {
        adapter = new GuideImageAdapter(strategyType);

        // The cast requires the RecyclerView to already hold a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.setAdapter(adapter);

        if (guideImages.size() > 1) {

            //首尾各补一页假数据：最前面放最后一页，最后面放第一页，用于循环滚动
            ArrayList<String> loopList = new ArrayList<>();
            // Example: [a, b, c] becomes [c, a, b, c, a], so the real pages sit at positions 1 to
            // 3.
            loopList.add(guideImages.get(guideImages.size() - 1));
            loopList.addAll(guideImages);
            loopList.add(guideImages.get(0));
            adapter.dataList = loopList;
            adapter.notifyDataSetChanged();

            //滑到首尾假数据时重新定位到对应的真实页
            recyclerView.addOnScrollListener(new LoopScrollListener(adapter.dataList.size(), layoutManager));

            // Indicators are rebuilt from scratch, one RadioButton per real page. The first is
            // checked to match the starting position 1.
            RadioGroup indicatorGroup = findViewById(R.id.xlx_voice_rg_indicator);
            indicatorGroup.removeAllViews();

            for (int i = 0; i < guideImages.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setChecked(i == 0);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_3);
                params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_3);
                radioButton.setButtonDrawable(R.drawable.xlx_voice_selector_read_paper_guide_indicator);
                // A generated id is needed because IndicatorScrollListener selects buttons through
                // RadioGroup.check(id).
                radioButton.setId(View.generateViewId());
                indicatorGroup.addView(radioButton, params);
            }

            // Same layout manager instance as above, fetched again.
            LinearLayoutManager indicatorLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new IndicatorScrollListener(BaseReadPaperActivity.this, indicatorLayoutManager, indicatorGroup));

            // Advances one page from the first visible position. The modulo wraps to 0 past the
            // end (n+1 gives (n+2) % (n+2) = 0), and LoopScrollListener then moves off the fake
            // page.
            autoScrollTimer.postDebounced(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition((layoutManager.findFirstVisibleItemPosition() + 1) % adapter.dataList.size());
                }
            });

            //开始先滑到第一个页面
            recyclerView.scrollToPosition(1);
            // Waits for the first layout with a non-zero height, locks that height as the minimum,
            // then removes itself. After that, the list can never be shorter than its first
            // measured height.
            recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                // 高度确定后将其设为最小高度
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (recyclerView.getHeight() != 0) {
                        recyclerView.setMinimumHeight(recyclerView.getHeight());

                        recyclerView.removeOnLayoutChangeListener(this);
                    }
                }
            });
        } else {
            // A single or empty list gets no padding, and LoopScrollListener is never attached.
            adapter.setData(guideImages);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the first of this call and the one in onStop actually releases.
        if (released.compareAndSet(false, true)) {
            releaseVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoPlayer stays null unless strategyType is 3, hence the checks here and in onResume.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.restart();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for the whole activity; the flag is added before the content view is
        // set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // The advert must be present in the intent, because its fields are read straight away.
        advert = getIntent().getParcelableExtra("extra_advert_read");
        strategyType = advert.getStrategyType();

        guideImages = advert.getStrategies();

        bindViews();

        // The interval is in seconds with a floor of 1: zero or a negative value becomes 1000 ms,
        // and 5 becomes 5000 ms.
        autoScrollTimer = new DebouncedHandler(Math.max(advert.getStrategyScrollTimeInterval(), 1) * 1000L);

        if (strategyType == 3) {
            ratioFrame.setVisibility(View.VISIBLE);

            videoPlayer = VideoPlayerManager.getVideoPlayer(this);

            // A player that can already play keeps its current media and only has the frame sized.
            // Otherwise, it is given the first strategy URL.
            if (videoPlayer.canPlay()) {
                // 按视频宽高比根据宽度设置高度
                float aspectRatio = videoPlayer.getAspectRatio();
                // Skips sizing for a non-positive or NaN ratio. The ratio multiplies the width:
                // width 1080 and ratio 0.5625 give height 607 after truncation. Without a fixed
                // width (0, or a negative MATCH_PARENT or WRAP_CONTENT constant), the height is
                // left as is.
                if (!(aspectRatio <= 0.0F) && !Float.isNaN(aspectRatio)) {
                    ViewGroup.LayoutParams layoutParams = ratioFrame.getLayoutParams();
                    int width = layoutParams.width;
                    if (width > 0) {
                        layoutParams.height = (int) (width * aspectRatio);
                    }
                    ratioFrame.setLayoutParams(layoutParams);
                }
            } else {
                videoPlayer.setMediaUrl(guideImages.get(0));
            }
            videoPlayer.setRepeatMode(1);
            videoPlayer.attachRatioFrameLayout(ratioFrame);
            videoPlayer.attachSurface(surfaceView.getHolder());
            // VideoErrorListener closes this activity when playback ends with a non-zero state.
            videoPlayer.setAudioListener(new VideoErrorListener(this));
            videoPlayer.play();
            // The frame starts transparent and fades in over 300 ms after a 200 ms delay.
            ratioFrame.setAlpha(0f);
            ratioFrame.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setStartDelay(200)
                    .start();
        } else {
            initGuideList();
        }
    }

    /**
     * Must run after setContentView, because later code uses these views without null checks.
     */
    public void bindViews() {
        recyclerView = findViewById(R.id.xlx_voice_recycler_view);

        surfaceView = findViewById(R.id.xlx_voice_surface_view);
        ratioFrame = findViewById(R.id.xlx_voice_ratio_frame);

        RecyclerViewHelper.setup(BaseReadPaperActivity.this, recyclerView, null, true);
    }

    /**
     * Detaches the player from this activity's surface, ratio frame and listener, then leaves it
     * paused at position 0. It also cancels any pending auto-scroll.
     */
    public void releaseVideo() {
        if (videoPlayer != null) {
            videoPlayer.detachSurface(surfaceView.getHolder());
            videoPlayer.attachRatioFrameLayout(null);
            videoPlayer.setAudioListener(null);

            videoPlayer.pause();
            videoPlayer.seekTo(0);
        }

        autoScrollTimer.cancelPending();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing here only when finishing keeps a merely backgrounded activity's player
        // attached for onResume.
        if (isFinishing()) {
            if (released.compareAndSet(false, true)) {
                releaseVideo();
            }
        }
    }
}
