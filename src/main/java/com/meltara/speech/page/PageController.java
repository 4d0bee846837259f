package com.meltara.speech.page;

import android.view.View;

/**
 * Joins a page's hint view with the action its reminder and "show more" controls run.
 */
public class PageController {

    public final View hintView;
    public final ActionController actionController;

    public PageController(View hintView, ActionController actionController) {
        this.hintView = hintView;
        this.actionController = actionController;
    }

    /**
     * Implemented per page. execute() is the one entry point both controls call.
     */
    public interface ActionController {
        void execute();
    }
}
