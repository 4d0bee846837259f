/*
 * Runs a task repeatedly on the main thread at delayMillis intervals. Each run is wrapped in a
 * DelayedRepeatTask that reposts itself while scheduled is true; postDebounced replaces any
 * earlier chain, and cancelPending ends it.
 */
package com.meltara.speech.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 在主线程按固定间隔重复执行任务的 Handler，直到被取消。
 */
public class DebouncedHandler extends Handler {
    public long delayMillis;
    /**
     * Read by DelayedRepeatTask before each run and again before reposting, so clearing it stops
     * the chain.
     */
    public AtomicBoolean scheduled = new AtomicBoolean(false);
    /**
     * The wrapper currently posted; it is replaced on every repost so that removeCallbacks targets
     * the live one.
     */
    public Runnable pending;

    /**
     * 默认间隔为 100ms。
     */
    public DebouncedHandler() {
        this(100);
    }

    /**
     * 使用指定毫秒数作为执行间隔。
     */
    public DebouncedHandler(long delayMillis) {
        super(Looper.getMainLooper());
        this.delayMillis = delayMillis;
    }

    /**
     * 延迟后开始重复执行任务，如果已有正在调度的任务则先取消。
     */
    public void postDebounced(Runnable task) {
        // 如果已有待执行的，取消旧的
        if (scheduled.get()) {
            // Clearing the old chain first prevents two chains from running the same handler at
            // once.
            cancelPending();
        }

        scheduled.set(true);
        DelayedRepeatTask wrappedTask = new DelayedRepeatTask(this, task);
        pending = wrappedTask;
        // The first run comes after delayMillis, for example 100 ms, and each later run comes 100
        // ms after the previous one finishes.
        postDelayed(wrappedTask, delayMillis);
    }

    /**
     * 停止重复执行并移除待执行的回调。
     */
    public void cancelPending() {
        scheduled.set(false);
        if (pending != null) {
            removeCallbacks(pending);
            pending = null;
        }
    }
}
