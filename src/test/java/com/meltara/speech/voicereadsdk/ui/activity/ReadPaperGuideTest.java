/*
 * Tests of the read-paper guide page, opened with an AdvertRead of three images, a 2-second scroll
 * interval, a 5-second countdown and a button template. The first test checks the padded carousel
 * list, the indicators and the countdown text, and that the page ends with RESULT_OK once the
 * countdown runs out. The second test drives IndicatorScrollListener and LoopScrollListener with a
 * layout manager whose first visible position is set by hand, checking which indicator gets
 * selected and where the list jumps.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.SdkTestCase;
import com.meltara.speech.helper.GsonUtil;
import com.meltara.speech.page.BaseReadPaperActivity;
import com.meltara.speech.page.IndicatorScrollListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertRead;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

/** The read-paper guide page, its carousel indicators and its countdown. */
public class ReadPaperGuideTest extends SdkTestCase {

    private SpeechVoiceReadPaperGuideFailureActivity page;

    @Before
    public void openGuide() {
        String images = app.getString(R.string.xlx_voice_api_host) + "image/";
        AdvertRead advert = GsonUtil.gson.fromJson("{'strategyType':1,'strategies':['" + images + "a.png','" + images + "b.png','"
                + images + "c.png'],'strategyScrollTimeInterval':2,'strategyCountDownButton':'${duration}秒后继续','strategyCountDown':5}",
                AdvertRead.class);
        page = Robolectric.buildActivity(SpeechVoiceReadPaperGuideFailureActivity.class,
                new Intent(app, SpeechVoiceReadPaperGuideFailureActivity.class).putExtra("extra_advert_read", advert)).setup().get();
    }

    @Test
    public void guideShowsTheCarouselAndEndsWithResultOkWhenTheCountdownRunsOut() {
        List<String> images = page.guideImages;
        // Three images become five: the last image is put ahead of the list and the first after
        // it, so positions 1 to 3 hold a, b and c.
        assertEquals(List.of(images.get(2), images.get(0), images.get(1), images.get(2), images.get(0)), page.adapter.dataList);
        RadioGroup indicators = page.findViewById(R.id.xlx_voice_rg_indicator);
        assertEquals(3, indicators.getChildCount());
        // The first real page starts selected.
        assertTrue(((RadioButton) indicators.getChildAt(0)).isChecked());

        // Running the looper lets the countdown's first tick write the full 5 seconds.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5秒后继续", page.countDownView.getText().toString());
        // The seconds left round up: 3.5 s reads as 4 s.
        page.countDownTimer.onTick(3500);
        assertEquals("4秒后继续", page.countDownView.getText().toString());
        assertFalse(page.isFinishing());

        // Once 5 seconds have passed the countdown finishes the page with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void settledPaddedPositionsMapToTheirIndicators() {
        // first[0] decides what findFirstVisibleItemPosition reports, so each case can pick the
        // settled position.
        int[] first = {0};
        RadioGroup group = page.findViewById(R.id.xlx_voice_rg_indicator);
        LinearLayoutManager layoutManager = new LinearLayoutManager(page) {
            @Override
            public int findFirstVisibleItemPosition() {
                return first[0];
            }
        };
        IndicatorScrollListener listener = new IndicatorScrollListener(page, layoutManager, group);
        // Padded list [c, a, b, c, a]: the copies at either end stand for their real pages.
        int[][] cases = {{0, 2}, {1, 0}, {3, 2}, {4, 0}, {2, 1}};
        for (int[] c : cases) {
            first[0] = c[0];
            // Only an idle scroll state counts as settled, so the indicator is updated here.
            listener.onScrollStateChanged(page.recyclerView, RecyclerView.SCROLL_STATE_IDLE);
            assertEquals("position " + c[0], group.getChildAt(c[1]).getId(), group.getCheckedRadioButtonId());
        }
        // Scrolling onto a copy jumps to the real page it stands for: back to c at 3, forward to a at 1.
        int[] jumped = {-1};
        RecyclerView recorder = new RecyclerView(page) {
            @Override
            public void scrollToPosition(int position) {
                jumped[0] = position;
            }
        };
        // The count of 5 covers the padded list. Moving back (dx -10) onto position 0 jumps to 3,
        // the real c; moving forward (dx 10) onto position 4 jumps to 1, the real a.
        BaseReadPaperActivity.LoopScrollListener loop = new BaseReadPaperActivity.LoopScrollListener(5, layoutManager);
        first[0] = 0;
        loop.onScrolled(recorder, -10, 0);
        assertEquals(3, jumped[0]);
        first[0] = 4;
        loop.onScrolled(recorder, 10, 0);
        assertEquals(1, jumped[0]);
        // A drag stops the auto-scroll.
        listener.onScrollStateChanged(page.recyclerView, RecyclerView.SCROLL_STATE_DRAGGING);
        // The DRAGGING state clears the timer's scheduled flag.
        assertFalse(page.autoScrollTimer.scheduled.get());
    }
}
