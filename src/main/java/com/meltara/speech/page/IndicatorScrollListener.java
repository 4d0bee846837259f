/*
 * Keeps the carousel's radio-button indicators in step with the page shown, and stops auto-scroll
 * when the user drags. It reads the host's guideImages count and autoScrollTimer. It expects the
 * list to be padded with one fake page at each end, as initGuideList builds it.
 */
package com.meltara.speech.page;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndicatorScrollListener extends RecyclerView.OnScrollListener {

    public final RadioGroup indicatorGroup;

    public final LinearLayoutManager layoutManager;

    public final BaseReadPaperActivity host;

    public IndicatorScrollListener(BaseReadPaperActivity host, LinearLayoutManager layoutManager, RadioGroup indicatorGroup) {
        this.host = host;
        this.layoutManager = layoutManager;
        this.indicatorGroup = indicatorGroup;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            View view;
            // 将列表位置换算为指示器位置（列表首尾各有一页假数据）
            int vp = layoutManager.findFirstVisibleItemPosition();
            // With n real pages, position 0 maps to n-1, anything above n maps to 0, and the rest
            // map to position-1. For n=3 that gives 0→2, 2→1 and 4→0.
            if (vp == 0) {
                vp = host.guideImages.size() - 1;
            } else if (vp > host.guideImages.size()) {
                vp = 0;
            } else {
                vp = vp - 1;
            }
            view = indicatorGroup.getChildAt(vp);
            // Buttons are found by index and checked through the generated id assigned in
            // initGuideList.
            indicatorGroup.check(view.getId());
            for (int i = 0; i < indicatorGroup.getChildCount(); i++) {
                indicatorGroup.getChildAt(i).requestLayout();
            }
            indicatorGroup.requestLayout();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // A drag cancels the pending auto-scroll, and nothing here posts it again.
            host.autoScrollTimer.cancelPending();
        }
    }
}
