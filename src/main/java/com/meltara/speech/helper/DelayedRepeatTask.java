/*
 * Performs one step of DebouncedHandler's repeat chain: it runs the task, then posts a fresh copy
 * of itself while the owner's scheduled flag stays set.
 */
package com.meltara.speech.helper;

public class DelayedRepeatTask implements Runnable {
    public final Runnable task;
    public final DebouncedHandler owner;

    public DelayedRepeatTask(DebouncedHandler owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        if (owner.scheduled.get()) {

            task.run();

            // The flag is checked again after the run because the task itself may have called
            // cancelPending.
            if (owner.scheduled.get()) {
                owner.pending = new DelayedRepeatTask(owner, task);
                owner.postDelayed(owner.pending, owner.delayMillis);
            }
        } else {
            owner.pending = null;
        }
    }
}
