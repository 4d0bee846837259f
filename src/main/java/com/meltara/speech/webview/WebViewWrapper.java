/*
 * Wraps a single WebView that fills the layout and has JavaScript and DOM storage turned on. Its
 * page-start, page-finish and error events become calls on a replaceable Client, which receives
 * the wrapper rather than the inner WebView. ClientAdapter is installed once, in the constructor,
 * and reads the client field at each event. A later setClient therefore applies from the next
 * event on, without touching the WebView. Scroll checks, touch listeners and URL loads go straight
 * to the inner view.
 */
package com.meltara.speech.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A FrameLayout holding one WebView; page events go to a {@link Client}.
 */
public class WebViewWrapper extends FrameLayout {

    public final WebView webView;

    /**
     * Starts as a Client whose methods do nothing, so events that arrive before setClient reach an
     * empty handler.
     */
    public Client client = new Client();

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new ClientAdapter());
        // MATCH_PARENT in both directions makes the WebView take the wrapper's full size.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Must not be null, because ClientAdapter calls the client at every page event without
     * checking it.
     */
    public void setClient(Client client) {
        this.client = client;
    }

    public void setTouchListener(View.OnTouchListener listener) {
        webView.setOnTouchListener(listener);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // A parent that asks the wrapper whether it can scroll gets the WebView's answer instead
        // of the FrameLayout's.
        return webView.canScrollVertically(direction);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Page events of the wrapped WebView; subclasses override what they need.
     */
    public static class Client {

        public void onPageStarted(WebViewWrapper view, String url, Bitmap favicon) {
        }

        public void onPageFinished(WebViewWrapper view, String url) {
        }

        public void onReceivedError(WebViewWrapper view, int errorCode, String description, String failingUrl) {
        }
    }

    /**
     * Forwards the WebView's events to the current client.
     */
    private class ClientAdapter extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Passes WebViewWrapper.this, so clients only ever see the wrapper and never the inner
            // WebView.
            client.onPageStarted(WebViewWrapper.this, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(WebViewWrapper.this, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(WebViewWrapper.this, errorCode, description, failingUrl);
        }
    }
}
