/*
 * Fires a task periodically from a single background scheduler thread, and each firing posts the
 * task to the main looper. startPeriodic replaces any earlier schedule, cancelTask stops it, and
 * shutdown also ends the thread.
 */
package com.meltara.speech.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 调度器，按固定间隔周期性触发任务，并切回主线程执行。
 */
public class PeriodicTaskScheduler {
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> future = null;
    public Runnable task = null;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 将任务投递到主线程执行。
     */
    private void runOnMain() {
        mainHandler.post(task);
    }

    /**
     * 启动周期性任务，首次延迟 100ms，之后按间隔重复执行；调度器已关闭时不启动。
     */
    public void startPeriodic(long intervalMillis) {
        // Cancelling first keeps at most one periodic schedule alive.
        cancelTask();

        // Once shutdown has run, startPeriodic does nothing.
        if (executor == null || executor.isShutdown()) return;
        // With an interval of 1000 ms, posts happen at about 100, 1100 and 2100 ms; only the post
        // runs on the scheduler thread, and the task itself runs on the main thread.
        future = executor.scheduleAtFixedRate(this::runOnMain, 100, intervalMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * 关闭调度器并取消执行中的任务，释放线程资源。
     */
    public void shutdown() {
        cancelTask();
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * 取消当前的周期性任务，不关闭调度器。
     */
    public void cancelTask() {
        // cancel(false) does not interrupt a firing already in progress.
        if (future != null) future.cancel(false);
    }
}
