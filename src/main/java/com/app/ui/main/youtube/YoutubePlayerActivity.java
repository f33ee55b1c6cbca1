/*
 * Takes the video id from the "DATA" URL with getYouTubeId, wraps it in a full-size embed iframe
 * with autoplay and inline playback, and loads that HTML into the WebView. The WebView's pause,
 * resume and destroy follow the activity's lifecycle.
 */
package com.app.ui.main.youtube;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.R;
import com.app.appbase.AppBaseActivity;

/**
 * Plays the YouTube video whose full URL is in the "DATA" extra, through the embed player in a
 * WebView.
 */
public class YoutubePlayerActivity extends AppBaseActivity {

    WebView youtube_player_view;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_youtube_player;
    }

    public String getVideoUrl() {
        if (getIntent().getExtras() != null) {
            return getIntent().getExtras().getString("DATA", "");
        }
        return "";
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        youtube_player_view = findViewById(R.id.youtube_player_view);
        WebSettings settings = youtube_player_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without this the embed's autoplay=1 would wait for a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        youtube_player_view.setWebChromeClient(new WebChromeClient());

        String videoId = getYouTubeId(getVideoUrl());
        // An id that isValidString rejects stops here with an error and leaves the WebView empty.
        if (!isValidString(videoId)) {
            showErrorMsg("Invalid video url.");
            return;
        }
        String html = "<html><body style=\"margin:0;background:#000\">"
                + "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + videoId
                + "?autoplay=1&playsinline=1\" frameborder=\"0\" allow=\"autoplay; encrypted-media\""
                + " allowfullscreen></iframe></body></html>";
        // The base URL becomes the inline page's origin instead of a blank one.
        youtube_player_view.loadDataWithBaseURL("https://www.youtube.com", html, "text/html", "utf-8", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the WebView halt and restart the video along with the
        // activity.
        if (youtube_player_view != null) {
            youtube_player_view.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (youtube_player_view != null) {
            youtube_player_view.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView releases its page and player when the activity goes away.
        if (youtube_player_view != null) {
            youtube_player_view.destroy();
        }
        super.onDestroy();
    }
}
