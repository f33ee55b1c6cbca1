/*
 * Reads a page URL and a title from the launch intent, shows the title and loads the page with
 * scripts, DOM storage and pinch zoom enabled. A WebViewClient shows the progress bar when each
 * page starts and hides it when it finishes. The back arrow and the system Back key both go
 * through onBackPressed.
 */
package com.app.ui.main.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;

/**
 * Shows the page at the "DATA" extra under the "DATA1" title; links open inside the same view and
 * Back steps through the page history first.
 */
public class WebViewActivity extends AppBaseActivity {

    ImageView iv_back;
    TextView tv_title;
    ProgressBar pb_data;
    WebView web_view;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_web_view;
    }

    /**
     * Returns "" both when there are no extras and when the key is missing, so initializeComponent
     * only has to test isValidString.
     */
    public String getWebUrl() {
        if (getIntent().getExtras() != null) {
            return getIntent().getExtras().getString("DATA", "");
        }
        return "";
    }

    public String getWebTitle() {
        if (getIntent().getExtras() != null) {
            return getIntent().getExtras().getString("DATA1", "");
        }
        return "";
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        pb_data = findViewById(R.id.pb_data);
        web_view = findViewById(R.id.web_view);

        // The guards let a layout without the back arrow or the title still work, since
        // findViewById then returns null.
        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
        if (tv_title != null) {
            tv_title.setText(getWebTitle());
        }

        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays the page out at its own width and zooms out to fit
        // the screen; zoom stays available by pinch, with the on-screen buttons hidden.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to another app.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                updateProgress(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                updateProgress(View.GONE);
            }
        });

        String url = getWebUrl();
        if (isValidString(url)) {
            web_view.loadUrl(url);
        } else {
            showCustomToast("Invalid Url.");
        }
    }

    private void updateProgress(int visibility) {
        if (pb_data != null) {
            updateViewVisibility(pb_data, visibility);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a Back press before initializeComponent has found the view.
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
