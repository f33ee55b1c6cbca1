package com.app.ui.main.web_player;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView from the player layout; VideoEnabledWebChromeClient moves its fullscreen video in and out.
 */
public class VideoEnabledWebView extends WebView {

    /**
     * The three constructors match WebView's, so the view can be inflated from an XML layout.
     */
    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
