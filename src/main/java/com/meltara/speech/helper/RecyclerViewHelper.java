package com.meltara.speech.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHelper {

    /**
     * A linear list (horizontal when asked) that snaps one page at a time.
     */
    public static void setup(Context context, RecyclerView recyclerView, Object unused, boolean horizontal) {
        // reverseLayout is false, so items run left to right or top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        // Settles on one item after each fling. Calling setup twice on the same list throws
        // IllegalStateException, because it already has a fling listener.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }
}
