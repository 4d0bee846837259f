package com.meltara.speech.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The one stack of open ad pages; every BaseActivity adds itself in onCreate and leaves in onDestroy.
 */
public class ActivityStack {

    /**
     * Kept in opening order. A page added twice appears twice, and remove drops only its first
     * entry.
     */
    public final List<Activity> activities = new ArrayList<>();

    public static class Holder {
        public static final ActivityStack INSTANCE = new ActivityStack();
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    /**
     * @return true when the page was on the stack
     */
    public boolean remove(Activity activity) {
        return activities.remove(activity);
    }

    /**
     * Finishes every page; each one leaves the stack in its own onDestroy.
     */
    public void finishAll() {
        // Loops over a copy, so the stack may change while pages are being finished.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Called when the ad closes: the pages are finished, and the last one to go ends the ad.
     */
    public void clear() {
        finishAll();
    }
}
