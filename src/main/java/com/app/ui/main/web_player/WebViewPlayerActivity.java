/*
 * Shows the URL from the "DATA" intent extra in a video-capable web view. The
 * VideoEnabledWebChromeClient built in initializeComponent gets the normal and video layouts, the
 * progress bar and the web view. Its fullscreen callback switches the window in and out of
 * fullscreen with the screen kept on. Back presses go first to that client, then to the web view's
 * history, and only then close the activity. getHTML is a separate path that loads an iframe page
 * and swaps the chrome client for chromeClient.
 */
package com.app.ui.main.web_player;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.R;
import com.app.appbase.AppBaseActivity;

public class WebViewPlayerActivity extends AppBaseActivity {

    private VideoEnabledWebView webView;
    private ProgressBar pb_data;
    private VideoEnabledWebChromeClient webChromeClient;

    public String getWebUrl() {
        if (getIntent().getExtras() != null) {
            return getIntent().getExtras().getString("DATA");
        }
        return "";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_web_player;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        webView = (VideoEnabledWebView) findViewById(R.id.webView);
        webView.setBackgroundColor(Color.BLACK);
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        pb_data = (ProgressBar) findViewById(R.id.pb_data);
        // The empty override does not call super, so the parent's progress handling never runs.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, pb_data, webView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering fullscreen hides the status bar, keeps the screen awake and dims the
                // system bars; leaving clears both flags and shows the system UI again.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }

            }
        });
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(getWebUrl());
    }

    // Loads a hard-coded YouTube video into the web view through an embedded iframe
    public void getHTML()
    {
        String hardCodedVideoID = "https://www.youtube.com/watch?v=kZj2iMIdhpY&ab_channel=TroomTroomPT".substring(32);
        hardCodedVideoID = "http://www.youtube.com/embed/" + hardCodedVideoID;

        // The iframe is sized in density-independent units: on a 1080-pixel-wide screen at density
        // 3 the width is 360 and the height 360*3/5 = 216, and the iframe gets width 340.
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = (int) (metrics.widthPixels / metrics.density);
        int height = (width * 3) / 5;
        webView.getSettings().setJavaScriptEnabled(true);
        // This replaces the VideoEnabledWebChromeClient on the web view, so its fullscreen
        // toggling no longer applies, although onBackPressed still consults the webChromeClient
        // field.
        webView.setWebChromeClient(chromeClient);

        try {
            webView.loadData("<html><body><iframe class=\"youtube-player\" "
                    + "type=\"text/html5\" width=\"" + (width - 20) + "\" height=\"" + height
                    + "\" src=\"" + hardCodedVideoID + "\" frameborder=\"0\""
                    + "\"allowfullscreen\"></iframe></body></html>", "text/html5","utf-8");
        } catch (Exception e) {
            // Any exception while loading is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A true result means the chrome client consumed the press; webChromeClient is assigned in
        // initializeComponent, so that must have run first.
        if (!webChromeClient.onBackPressed()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // When the web view hands over a full-screen custom view that is a FrameLayout focused
            // on a VideoView, the video is detached from the frame and started directly.
            if (view instanceof FrameLayout) {
                FrameLayout frame = (FrameLayout) view;
                if (frame.getFocusedChild() instanceof VideoView) {
                    VideoView video = (VideoView) frame.getFocusedChild();
                    frame.removeView(video);
                    video.start();
                }
            }
        }
    };


}
